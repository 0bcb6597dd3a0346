/*
 * Lists the schedule sessions for the event id stored in preferences and hands the tapped session
 * back to the caller. onCreate reads the event id and theme colour from PrefUtil and an optional
 * header string from the launching intent. fetchSchedulesData then requests the "scheduleSession"
 * array asynchronously, and a 200 response is parsed into my_list, which setAdapter shows through
 * a TrackNameAdapter. Tapping a row returns its date, title, id and track name with RESULT_OK and
 * closes the screen. Pull-to-refresh repeats the fetch.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.adpater.TrackNameAdapter;
import io.quaretro.csiro.model.TrackModel;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackChooserActivity extends AppCompatActivity {
    RecyclerView track_recyler;
    ImageView menu_icon;
    /**
     * my_list is cleared and refilled by each successful fetch and passed to the adapter. dup_list
     * holds the adapter's list at tap time.
     */
    List<TrackModel> my_list, dup_list;
    RelativeLayout loading_rela;
    ProgressBar pbar;
    SwipeRefreshLayout swipe_refresh;
    /**
     * These keep their empty defaults unless preferences or intent extras overwrite them.
     */
    String bundleResponse = "", eventid = "", color ="", main_txt = "";
    RestApi restApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_track_chooser);
        my_list = new ArrayList<>();
        track_recyler = findViewById(R.id.track_recyler);
        menu_icon = findViewById(R.id.menu_icon);
        loading_rela = findViewById(R.id.loading_rela);
        pbar = findViewById(R.id.pbar);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        track_recyler.setHasFixedSize(true);
        track_recyler.setLayoutManager(new LinearLayoutManager (this));
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);

        track_recyler.addItemDecoration(verticalDecoration);

        // eventid is assigned first, so it is already set if Color.parseColor throws on an empty
        // or malformed colour. In that case the progress bar keeps its default tint.
        try {
            eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
            color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // main_txt is built only when a "data" extra is present. It joins three extras with " | ",
        // so date "d1", track "Main" and title "Intro" give "d1 | Main | Intro". An absent extra
        // appears as "null" through string concatenation.
        if(getIntent()!=null && getIntent().getStringExtra("data")!=null) {
            bundleResponse = getIntent().getStringExtra("data");
            main_txt = getIntent().getStringExtra("date")+" | "
                    +getIntent().getStringExtra("track_name")+" | "
                    +getIntent().getStringExtra("title");
        }

        if(Utils.isConnected()) {

            fetchSchedulesData(eventid);   //Response data are displayed in fetchSchedulesData
        }
            else
        {
            // With no connection the loader is hidden and the swipe layout is revealed, so the
            // user can pull to retry.
            loading_rela.setVisibility(View.GONE);
            swipe_refresh.setVisibility(View.VISIBLE);
            Toast.makeText(TrackChooserActivity.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }






        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called after finish, this swaps the default close animation for these two
                // resources.
                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);

            }
        });


        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The spinner is stopped later by the fetch callbacks, either on a 200 response or
                // on failure.
                swipe_refresh.setRefreshing(true);
                if (Utils.isConnected()) {
                    fetchSchedulesData(eventid);

                } else {
                    swipe_refresh.setRefreshing(false);
                    Toast.makeText(TrackChooserActivity.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }
        });






    } //end onCreate

    /**
     * Sends the "scheduleSession" request for the given event id. Retrofit on Android runs these
     * callbacks on the main thread, which is why they can touch the views directly.
     */
    private void fetchSchedulesData(String eventId) {

        // The service is fetched again on each call, so a swipe refresh uses the instance
        // TalteTraAPI returns at that moment.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call = restApi.fetchSchedules("scheduleSession", eventId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                // Only a 200 or a failure hides the loader and stops the refresh spinner. Any other
                // code or a parse error leaves the spinner running and the list unchanged.
                if (response.code() == 200) {
                    loading_rela.setVisibility(View.GONE);
                    swipe_refresh.setVisibility(View.VISIBLE);
                    if (swipe_refresh.isRefreshing()) {
                        swipe_refresh.setRefreshing(false);
                    }
                    // Clearing first makes a refresh replace the list rather than append to it.
                    my_list.clear();
                    // An OkHttp body can be read only once, so the full text is taken here and
                    // reused for parsing.
                    String res = response.body().string();
                    System.out.println("FirstActivity.onResponse" + res);
                    JSONObject json = new JSONObject(res);
                    JSONArray js = json.getJSONArray("scheduleSession");
                    // An empty array skips setAdapter, so no new adapter is attached.
                    if (js.length() != 0) {

                        TrackModel trackModel;
                        for (int i = 0; i < js.length(); i++) {

                            JSONObject j_obj = js.getJSONObject(i);
                            // getString throws JSONException on a missing key. The catch below
                            // then ends the loop, leaving earlier items in my_list but never
                            // reaching setAdapter.
                            String sess_id = j_obj.getString("sessionid");
                            String track_name = j_obj.getString("trackname");
                            String track_date = j_obj.getString("scheduledate");
                            String session_title = j_obj.getString("title");
                            trackModel = new TrackModel(track_name, track_date, session_title, sess_id);
                            my_list.add(trackModel);
                        }

                        setAdapter();

                    }

                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }



            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers network and conversion failures. The loader is hidden and the spinner
                // stopped so the screen is not stuck loading.
                loading_rela.setVisibility(View.GONE);
                swipe_refresh.setVisibility(View.VISIBLE);
                swipe_refresh.setRefreshing(false);
                Toast.makeText(TrackChooserActivity.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call builds a fresh adapter over my_list with main_txt as its header text and registers
     * a row-tap listener.
     */
    private void  setAdapter()
    {

        TrackNameAdapter  trackNameAdapter = new TrackNameAdapter(my_list, this, main_txt);
        track_recyler.setAdapter(trackNameAdapter);

        track_recyler.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), track_recyler ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        try{
                            dup_list = new ArrayList<>();
                            // The position indexes the adapter's own list, so the result matches
                            // the row that was shown. Any exception is caught, and the screen
                            // stays open.
                            dup_list = trackNameAdapter.getTrackList();
                            Intent returnIntent =new Intent ();

                            returnIntent.putExtra("date", dup_list.get(position).getTrack_date());
                            returnIntent.putExtra("title", dup_list.get(position).getSession_title());
                            returnIntent.putExtra("id", dup_list.get(position).getSession_id());
                            returnIntent.putExtra("track_name", dup_list.get(position).getTrack_name());
                            // The result is set before finish so the caller receives RESULT_OK and
                            // these four extras.
                            setResult(RESULT_OK, returnIntent);
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );
    }

    /**
     * Back press sets no result, so the caller gets RESULT_CANCELED. It uses the same animation
     * pair as the menu icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
    }
}
