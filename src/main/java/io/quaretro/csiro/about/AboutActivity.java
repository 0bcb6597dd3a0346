/*
 * Shows the current event's first About entry and quietly refreshes the stored About data in the
 * background. onCreate takes the entry from the in-memory event data, or from the local database
 * when that list is empty. If an entry exists, its HTML is rendered twice: as linkified text in a
 * TextView and, with a font wrapper, in a WebView. Otherwise an empty-state message is shown
 * instead. When the device is online, an AsyncTask enqueues a REST call whose response replaces
 * both the database copy and the in-memory list; the screen is not redrawn, so new content appears
 * the next time it is created.
 */
package io.quaretro.csiro.about;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.about.About;
import com.taltetra.quaretro.event.about.Abouts;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.BetterLinkMovementMethod;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends AppCompatActivity {

    /**
     * First entry of the event's Abouts, or null when neither source has any; null selects the
     * empty-state layout in onCreate.
     */
    About about;
    /**
     * WebView links starting with this prefix go to the dialer instead of being loaded in the
     * page.
     */
    private static final String TEL_PREFIX = "tel:";
    MontserratTextView mDescTv;
    WebView mAboutWebView;
    RestApi restApi;

    ImageView navigation_button;
    MontserratTextView profile_title;
    RelativeLayout toolbar_profile,empty_rela;
    MontserratTextView empty_txt;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        setContentView(R.layout.activity_about);
        mDescTv = findViewById(R.id.about_desc_tv);
        mAboutWebView = findViewById(R.id.about_wv);
        empty_txt = findViewById(R.id.empty_txt);

        navigation_button = findViewById(R.id.navigation_button);
        toolbar_profile = findViewById(R.id.toolbar_profile);
        empty_rela = findViewById(R.id.empty_rela);
        profile_title = findViewById(R.id.profile_title);
        navigation_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // When event data is null, about stays null and the database fallback is not tried, so the
        // empty state shows even if the database has entries.
        if (QuaretroApplication.getEventData() != null) {
            Abouts abouts = QuaretroApplication.getEventData().getAbouts();
            if(abouts!= null && abouts.size() > 0)
                about = abouts.get(0);
            else
                loadAboutFromDB();
        }

        // A non-empty theme colour tints the toolbar and status bar; Color.parseColor throws on
        // strings it cannot parse, such as a name without a leading '#' that it does not know.
        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
                String themeColor = PrefUtil.getString(getApplicationContext(), "eventtheme");

                toolbar_profile.setBackgroundColor(Color.parseColor(themeColor));

                // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
                // and the translucent flag cleared, and the API exists only from Lollipop on.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = AboutActivity.this.getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.parseColor(themeColor));
                }
        }

        if(about!=null){
            mAboutWebView.setVisibility(View.VISIBLE);
            empty_rela.setVisibility(View.GONE);
            String aboutTitle = about.getAbout();
            String aboutDesc = about.getAbouthtml();
            // From Android N, compact mode with div line breaks is requested; older versions only
            // have the single-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mDescTv.setText(Html.fromHtml(aboutDesc, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV));
            } else {
                mDescTv.setText(Html.fromHtml(aboutDesc));
            }
            // Text that already has tags keeps its anchors via linkifyHtml, while plain text gets
            // bare web addresses turned into links by Linkify.WEB_URLS.
            if(CommonHelperClass.hasHTMLTags(aboutDesc)) {
                BetterLinkMovementMethod.linkifyHtml(mDescTv).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        // Returning true marks the click as handled even when the intent fails,
                        // for example when no app can open the URL; the exception is swallowed.
                        try {
                            if(!TextUtils.isEmpty(url)) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                QuaretroActivity.instance().startActivity(browserIntent);
                            }
                        } catch (Exception e) {
                        }
                        return true;
                    }
                });
            } else {
                BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, mDescTv).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        try {
                            if(!TextUtils.isEmpty(url)) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                QuaretroActivity.instance().startActivity(browserIntent);
                            }
                        } catch (Exception e) {
                        }
                        return true;
                    }
                });
            }
            // The raw HTML is wrapped with the font file and black text colour before loading; a
            // null base URL means relative links have no origin.
            String newSummary= CommonHelperClass.getFormattedHtmlTextWithFont(aboutDesc, "Montserrat-Regular.otf", "#000000");
            mAboutWebView.loadDataWithBaseURL(null, newSummary, "text/html", "UTF-8",null);
            // ACTION_DIAL only pre-fills the number and never places a call; any other URL loads
            // in this same WebView, and returning true stops the default handling from loading it
            // again.
            WebViewClient client = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith(TEL_PREFIX)) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse(url));
                        startActivity(dialIntent);
                        return true;
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
            };
            mAboutWebView.setWebViewClient(client);
            // The toolbar title is replaced only when the entry has a non-empty title; otherwise
            // the layout's default text stays.
            try{
                if(!TextUtils.isEmpty(aboutTitle)) {
                    profile_title.setText(aboutTitle);
                }
            } catch (Exception e) {
            }
        } else {
            mAboutWebView.setVisibility(View.GONE);
            empty_rela.setVisibility(View.VISIBLE);
            empty_txt.setText("About will appear here as soon as they are added.");
        }
        // Refresh runs only when online; THREAD_POOL_EXECUTOR keeps it from queuing behind other
        // AsyncTasks on the default serial executor.
        if (NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext()))
            new getSyncAbout().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Wraps loadDataAgain; the pre and post hooks add nothing beyond the superclass.
     */
    class getSyncAbout extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Retrofit's enqueue returns at once, so this task ends before the response arrives
            // and the callback does the real work.
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    /**
     * Builds the filter from the stored event id, e.g. id 42 gives "(eventid=42)", and sends it
     * with device details, the raw id and the last-screen preference.
     */
    private void loadDataAgain()
    {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String deviceDetails = Utils.getAlDeviceDetails(getApplicationContext());
        String values = "(" + "eventid" + "=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        String eventId = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
        String lastscreenpref = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN);

        // With no service instance, nothing is requested and stored data is left as it is.
        if (restApi != null) {
            retrofit2.Call<ResponseBody> call = restApi.getNewForAbout(values, deviceDetails, eventId, lastscreenpref);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Only HTTP 200 is handled; any other status is dropped without logging.
                        if (response.code() == 200) {
                            System.out.print(response);
                            // A ResponseBody can be read only once, so the string is kept and
                            // parsed from here.
                            String aboutJson = response.body().string();
                            System.out.println("NewExhibitorFragment.onResponse" + aboutJson);

                            ObjectMapper mapper = new ObjectMapper();
                            // Treat an empty JSON array as a null object
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            // The entries are expected under "resource". If that key is absent,
                            // aboutsNode is null and the exception is caught below.
                            JsonNode aboutsNode = mapper.readTree(aboutJson).get("resource");
                            // The "resource" node is re-serialised and bound to Abouts as a whole.
                            Abouts newAbouts = mapper.readValue(aboutsNode.toString(), Abouts.class);


                                // The stored list is replaced rather than merged; if the insert
                                // fails after the flush, the table stays empty until a later
                                // refresh succeeds.
                                DBAccessHelper.instance(getApplicationContext()).flushAbouts();
                                DBAccessHelper.instance(getApplicationContext()).insertAbouts(newAbouts);

                                // Only the in-memory list changes here; the views built in
                                // onCreate keep showing the old entry.
                                QuaretroApplication.getEventData().setAbouts(null);
                                QuaretroApplication.getEventData().setAbouts(newAbouts);

                                // Records this screen, which the next request sends as its
                                // last-screen value.
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "about");


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures are only logged; stored data stays unchanged.
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                }
            });
        }
    }
    /**
     * Leaves about null when the database has no entries.
     */
    private void loadAboutFromDB() {
        Abouts abouts = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getAbouts();
        if(abouts!= null && abouts.size() > 0)
            about = abouts.get(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * finish must come before overridePendingTransition for the fade and slide-down exit animation
     * to apply.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
    }
}
