/*
 * Screen that lists the users returned for the "myscans" query, with pull-to-refresh and an export
 * action. onCreate binds the views and reads the user and event ids from preferences. It tints the
 * toolbar, empty-state icon, export button and status bar with the stored theme colour, wires the
 * listeners and makes the first load. loadMyScanData fetches the list and switches between the
 * list and the empty view. callExportApi asks the server to export the scans and confirms success
 * with a toast. Retrofit delivers these callbacks on the Android main thread, so they update views
 * directly.
 */
package io.quaretro.csiro;

import android.animation.LayoutTransition;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.ScansList;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.adpater.MyScanAdapter;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyScanActivity extends AppCompatActivity
{


    RecyclerView scan_recycler;
    RestApi restApi;
    ProgressDialog progressDialog;
    LinearLayout back_lin_add_address;
    MontserratTextView export_btn, contact_size, no_scan_txt;
    ScansList scansList;
    MyScanAdapter myScanAdapter;
    /**
     * These fields are read by callExportApi. loadMyScanData declares its own local ids, taken
     * from different sources.
     */
    String userid = "", eventid = "";
    RelativeLayout toolbar_profile, main_rela, empty_rela;
    ImageView empty_qr;
    SwipeRefreshLayout swipe_recyler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_scan);


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        export_btn = (MontserratTextView) findViewById(R.id.export_btn);
        no_scan_txt = (MontserratTextView) findViewById(R.id.no_scan_txt);
        contact_size = (MontserratTextView) findViewById(R.id.contact_size);
        swipe_recyler = (SwipeRefreshLayout) findViewById(R.id.swipe_recyler);

        toolbar_profile = (RelativeLayout) findViewById(R.id.toolbar_profile);
        empty_rela = (RelativeLayout) findViewById(R.id.empty_rela);
        empty_qr = (ImageView) findViewById(R.id.empty_qr);
        back_lin_add_address = (LinearLayout) findViewById(R.id.back_lin_add_address);
        main_rela = (RelativeLayout) findViewById(R.id.main_rela);
        // This enables animation of size changes inside main_rela. getLayoutTransition() returns
        // non-null only if main_rela has a LayoutTransition, for example one set through
        // android:animateLayoutChanges in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            ((ViewGroup) findViewById(R.id.main_rela)).getLayoutTransition()
                    .enableTransitionType(LayoutTransition.CHANGING);
        }

        progressDialog = new ProgressDialog(MyScanActivity.this);
        progressDialog.setMessage("Please wait while exporting..");
        // Being cancelable, the dialog can be closed with the back key while the export is still
        // running. The callback then dismisses it again.
        progressDialog.setCancelable(true);

        // If reading preferences fails, the error is printed and the ids stay as empty strings,
        // which callExportApi then sends unchanged.
        try
        {
            userid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERID);
            eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        scan_recycler = (RecyclerView) findViewById(R.id.scan_recycler);
        scan_recycler.setHasFixedSize(true);
        scan_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        scansList = new ScansList();


        // A pull reloads the whole list. Stopping the spinner is left to the request callbacks.
        swipe_recyler.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {

                loadMyScanData();


            }
        });


        back_lin_add_address.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // This runs only when a theme is stored. Color.parseColor throws IllegalArgumentException
        // on a string it does not recognise, so the stored value must be a form such as "#1E88E5".
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty())
        {
            String themeColor = PrefUtil.getString(getApplicationContext(), "eventtheme");
            toolbar_profile.setBackgroundColor(Color.parseColor(themeColor));

            empty_qr.setColorFilter(Color.parseColor(themeColor), android.graphics.PorterDuff.Mode.SRC_IN);

            export_btn.getBackground().setColorFilter(Color.parseColor(themeColor), android.graphics.PorterDuff.Mode.SRC_IN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // finally change the color
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
                // and FLAG_TRANSLUCENT_STATUS cleared, which is why the two flag calls come first.
                window.setStatusBarColor(Color.parseColor(themeColor));
            }
        }

        export_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Connectivity is checked first. When offline, only a toast is shown and no
                // request is made.
                if (Utils.isConnected())
                {
                    callExportApi();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),
                            getApplicationContext().getString(R.string.no_internet_msg),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        loadMyScanData();
    }

    /**
     * Shows the dialog, then requests the export with the ids read in onCreate. Every outcome
     * dismisses the dialog. Only status 200 shows the confirmation toast, and any other status
     * closes it silently.
     */
    private void callExportApi()
    {


        progressDialog.show();


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);


        restApi.exportScans(userid, eventid).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {

                try
                {
                    if (response.code() == 200)
                    {


                        progressDialog.dismiss();

                        Toast.makeText(getApplicationContext(), "Contacts have been emailed to you", Toast.LENGTH_SHORT).show();

                    }
                    else
                    {

                        progressDialog.dismiss();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {

                progressDialog.dismiss();
            }
        });

    }

    /**
     * Reloads the list. The local eventid and userid hide the fields of the same names, and userid
     * comes from QuaretroApplication.APP_USER_ID rather than the preference that onCreate reads.
     */
    private void loadMyScanData()
    {
        String eventid = "", userid = "";


        try
        {
            // Reads the event id under the literal key "eventid", while onCreate uses
            // TalteTraApplication.KEYEVENTID.
            eventid = PrefUtil.getString(getApplicationContext(), "eventid");


            userid = QuaretroApplication.APP_USER_ID;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);


        restApi.getNetworkUserForSuggestion(eventid, "myscans", userid).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {

                    scansList.clear();

                    if (response.code() == 200)
                    {


                        // The refresh spinner is stopped here only on 200. On any other status it
                        // keeps spinning.
                        if (swipe_recyler.isRefreshing())
                        {

                            swipe_recyler.setRefreshing(false);
                        }

                        ResponseBody body = response.body();


                        try
                        {


                            String jsonString = body.string();

                            System.out.println("my scna list" + jsonString);

                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                            JsonNode data = objectMapper.readTree(jsonString);
                            // If "users" is absent, get returns null and the toString below
                            // throws. The inner catch prints the error, and the adapter and views
                            // keep their previous state.
                            JsonNode resources = data.get("users");

                            ScansList list = objectMapper.readValue(resources.toString(), ScansList.class);

                            // A new adapter is made on every successful load and set before the
                            // size check, so an empty result also replaces the rows shown before.
                            myScanAdapter = new MyScanAdapter(list, MyScanActivity.this);
                            scan_recycler.setAdapter(myScanAdapter);


                            if (list != null && list.size() > 0)
                            {

                                // The count picks the wording: 1 gives "1 contact found" and 3
                                // gives "3 contacts found".
                                if (list.size() == 1)
                                {
                                    contact_size.setText(list.size() + " " + "contact found");
                                }
                                else
                                {
                                    contact_size.setText(list.size() + " " + "contacts found");
                                }
                                empty_rela.setVisibility(View.GONE);
                                contact_size.setVisibility(View.VISIBLE);
                                scan_recycler.setVisibility(View.VISIBLE);
                                export_btn.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                // With no entries, only the empty view stays visible, and the
                                // export button is hidden so nothing empty can be exported.
                                empty_rela.setVisibility(View.VISIBLE);
                                scan_recycler.setVisibility(View.GONE);
                                export_btn.setVisibility(View.GONE);
                                contact_size.setVisibility(View.GONE);
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // Any transport failure stops the spinner and shows the no-internet message,
                // whatever the actual cause.
                swipe_recyler.setRefreshing(false);
                Toast.makeText(getApplicationContext(),
                        getApplicationContext().getString(R.string.no_internet_msg),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        finish();
        // Called after finish so the transition applies to this exit: fade_in animates the
        // activity being returned to, and top_to_bottom1 animates this one leaving.
        MyScanActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
    }
}
