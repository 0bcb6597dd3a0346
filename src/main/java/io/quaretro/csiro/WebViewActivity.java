/*
 * Fetches the same per-event web-content record as the fragment version, but as a standalone
 * activity built on the fragment_web layout. onCreate binds the views and applies the theme colour
 * to the toolbar and, on API 21 and up, to the status bar. It wires the menu icon to act as back
 * and then calls loadData. When the record carries a website URL, this activity finishes and hands
 * the URL to an external viewer. Otherwise it renders the HTML content in the text layout or shows
 * the empty state.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity extends AppCompatActivity {
    Toolbar toolbar;
    MontserratTextView header_title,no_data_sposnor,no_data_details_sponsor,txt;
    ImageView menu_icon, global_search_icon;

    WebView web_view;
    RelativeLayout web_rela, empty_rela,text_rela;
    ProgressBar pbar;
    RestApi restApi;
    String url = "",text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reusing the fragment's layout means every view ID below matches the one WebFragment
        // looks up.
        setContentView(R.layout.fragment_web);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        header_title = (MontserratTextView) findViewById(R.id.header_title);
        txt=  (MontserratTextView) findViewById(R.id.txt);

        no_data_sposnor= (MontserratTextView) findViewById(R.id.no_data_sposnor);

        no_data_details_sponsor= (MontserratTextView) findViewById(R.id.no_data_details_sponsor);
        menu_icon = (ImageView) findViewById(R.id.menu_icon);
        global_search_icon = findViewById(R.id.global_search_icon);
        web_view = findViewById(R.id.web_view);
        web_rela= findViewById(R.id.web_rela);
        pbar = findViewById(R.id.pbar);
        empty_rela= findViewById(R.id.empty_rela);
        text_rela= findViewById(R.id.text_rela);

        header_title.setText(Constant.WEBVIEW_NAME);

        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));

            // setStatusBarColor exists from API 21; the translucent-status flag must be cleared
            // and system-bar drawing enabled for the colour to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window =getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));
            }


        }

        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Here the toolbar's menu icon closes the screen through the back action
                    // instead of opening navigation.
                    WebViewActivity.this.onBackPressed();
                }
            });
        }


        loadData();


    }
    /**
     * Sends the same request as the fragment and handles its reply on the main thread, where
     * Retrofit delivers Android callbacks, so views are updated directly.
     */
    private void loadData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // For example, a stored event id of 42 becomes "(eventid=42)".
        String filter = "(eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")";


        Call<ResponseBody> result = restApi.webData(filter, Utils.getAlDeviceDetails(getApplicationContext()),PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN));
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body on a non-2xx reply throws here and is turned into the empty
                    // state by the catch below.
                    String responce = response.body().string();
                    System.out.println("FirstActivity.onResponse"+responce);

                    JSONObject job = new JSONObject(responce);

                    JSONArray query = job.getJSONArray("resource");
                    if (query.length() == 0) {
                        showEmptyState();
                    } else {
                        pbar.setVisibility(View.GONE);
                        empty_rela.setVisibility(View.GONE);


                        // Only the first entry of "resource" is read; getString throws when a key
                        // is missing.
                        JSONObject clsData = query.getJSONObject(0);
                        url = clsData.getString("websiteurl");
                        text = clsData.getString("htmlcontent");

                        // The literal text "null" in any case counts as no URL, so the HTML branch
                        // is tried next.
                        if (!url.equalsIgnoreCase("null") && !url.isEmpty()) {

                            // Website URLs open in an external browser instead of this screen
                            WebViewActivity.this.finish();
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // FLAG_ACTIVITY_NEW_TASK lets the viewer start in its own task while
                            // this activity is already finishing.
                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(myIntent);

                        }
                        else if (!text.equalsIgnoreCase("null") && !text.isEmpty()) {

                            web_rela.setVisibility(View.GONE);
                            text_rela.setVisibility(View.VISIBLE);

                            // API 24 and later take the mode-flag overload; older versions use the
                            // single-argument call.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                txt.setText(Html.fromHtml(clsData.getString("htmlcontent"), Html.FROM_HTML_MODE_COMPACT));
                                txt.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                txt.setText(Html.fromHtml(clsData.getString("htmlcontent")));
                                txt.setMovementMethod(LinkMovementMethod.getInstance());
                            }

                        }else {
                            showEmptyState();
                        }
                    }

                    // Stored only when the try block runs to here, so the next request reports
                    // "webview" as the last screen.
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "webview");



                } catch (Exception e)
                {
                    e.printStackTrace();
                    showEmptyState();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures print their trace and leave the empty message
                // visible.
                t.printStackTrace();
                showEmptyState();
            }
        });
    }

    /** Hides the page and the HTML text and shows the empty message. */
    private void showEmptyState() {
        web_rela.setVisibility(View.GONE);
        text_rela.setVisibility(View.GONE);
        empty_rela.setVisibility(View.VISIBLE);
        pbar.setVisibility(View.GONE);
        // Both empty-state texts are built from the same name, for example "No X" for a name X.
        no_data_sposnor.setText("No " + Constant.WEBVIEW_NAME);
        no_data_details_sponsor.setText(Constant.WEBVIEW_NAME + " " + getString(R.string.empty_webview));
    }
}
