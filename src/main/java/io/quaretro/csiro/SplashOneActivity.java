/*
 * Decides which screen the app opens and prepares shared state on the way. onCreate first calls
 * callSBFApp, which may already start the next screen. It then sets the locale, sends push tags,
 * stores the group id, loads cached event data, shows the event logo and copies the theme colour.
 * The preference strings "eventid", "userid", "usercategory", "eventlogo" and "eventtheme" drive
 * every branch. QuaretroApplication holds the loaded event data, feeds, sponsors and link map for
 * other screens. Navigation ends in the 500 ms Handler of displaySplashDuration or in getSyncData,
 * and both read "eventid" again when they run.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DBHelper;
import com.taltetra.quaretro.database.DBTableNames;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.onesignal.OneSignal;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.model.SocialModel;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.webservice.QuaretroAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launch screen. Reads the stored event and user preferences and routes to FirstActivity,
 * QuaretroLauncherActivity or QuaretroActivity. Every route calls finish(), so this activity is
 * never returned to.
 */
public class SplashOneActivity extends AppCompatActivity {

    /**
     * splash_bg is shown when no event is stored; splash_anim_bg with splash_logo replaces it once
     * an event id exists.
     */
    RelativeLayout splash_anim_bg;
    ImageView splash_bg, splash_logo;
    /**
     * isDataExisted stays false unless an event id is stored and loadDataFromDB returns true.
     */
    boolean isDataExisted, isSynced;
    Sponsors sponsors;
    SocialFeeds mSocialFeeds = new SocialFeeds();
    Speakers speakers = new Speakers();
    Speakers speakers1 = new Speakers();
    /**
     * Assigned in onCreate; loadNewSponosrData returns early while it is still null.
     */
    RestApi restApi;
    private SocialLinks socialLinks;
    /**
     * Filled by loadSocialLinksFromDB: the map holds one entry per link type plus "eventid", and
     * the string collects "type=link&" pairs.
     */
    HashMap<String, String> mQueryMap;
    String mAppendURL;

    /**
     * These flags keep only the first link of each network in socialModel. They are fields, so
     * they stay set for the life of this activity and a later call to loadSocialLinksFromDB does
     * not replace those links.
     */
    boolean already_twitter = false;
    boolean already_facebook = false;
    boolean already_instagram = false;
    SocialModel socialModel = new SocialModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later the layout extends under a transparent status bar; older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        System.out.println("Userid---->" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID));
        System.out.println("Eventid---->" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID));
        System.out.println("group id--->" + 1004);

        // Runs before any layout or database load, so its cache check sees only what
        // QuaretroApplication already holds. The rest of onCreate still runs even after it has
        // started another activity and called finish().
        callSBFApp();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        try {
            // Failures while switching the locale are printed and ignored, which leaves the device
            // locale in place.
            LocalisationLanguages();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Tags are sent and the push subscription enabled only when all three values are
            // stored. An exception anywhere in this block also skips storing the group id below.
            if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty() &&
                    !PrefUtil.getString(getApplicationContext(), "userid").isEmpty() &&
                    !PrefUtil.getString(getApplicationContext(), "usercategory").isEmpty()) {
                sendOneSignalTags1(PrefUtil.getString(getApplicationContext(), "userid"), PrefUtil.getString(getApplicationContext(), "eventid"),
                        PrefUtil.getString(getApplicationContext(), "usercategory"));
                OneSignal.setSubscription(true);
            }
            System.out.println("SplashOneActivity.onCreate build event id ");
            // Runs on every launch, so the build's GROUP_ID overwrites any group id stored before.
            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYGROUPID, BuildConfig.GROUP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces the activity_first layout that LocalisationLanguages set, so the splash views
        // looked up below come from this layout.
        setContentView(R.layout.activity_splash_one);

        try {
            {
                new DataBaseHelper(SplashOneActivity.this).isDataBaseExisted(SplashOneActivity.this);
                // Without an event id the database is not read and isDataExisted stays false; an
                // exception from the load also leaves it false.
                if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
                    isDataExisted = QuaretroApplication.loadDataFromDB();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Background loads start only after a successful database read. The schedules are then
        // read and set back on the same event data object.
        if (isDataExisted) {
            QuaretroApplication.loadSchedulesInBackground(2);
            QuaretroApplication.loadSpeakersInBackground();
            Schedules schedules = QuaretroApplication.getEventData().getSchedules();
            QuaretroApplication.getEventData().setSchedules(schedules);
        }
        splash_bg = (ImageView) findViewById(R.id.splash_bg);
        splash_anim_bg = (RelativeLayout) findViewById(R.id.splash_anim_bg);
        splash_logo = (ImageView) findViewById(R.id.splash_logo);

        // With an event id, the event config for it is read and the static background is swapped
        // for the animated one. The logo is fetched by the file id stored under "eventlogo", but
        // only when that id is non-empty.
        if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
            DBAccessHelper.instance(QuaretroApplication.getAppContext()).getEventConfig(PrefUtil.getString(getApplicationContext(), "eventid"));
            splash_bg.setVisibility(View.GONE);
            splash_anim_bg.setVisibility(View.VISIBLE);
            if (!PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
                Glide.with(getApplicationContext()).load("https://api.vendor.example/api/v2/files/" + PrefUtil.getString(getApplicationContext(), "eventlogo") + "?api_key=YOUR_API_KEY")
                        .into(splash_logo);
            }
        }
        // QuaretroApplication.APP_USER_ID changes only when a user id is stored; otherwise it
        // keeps the value it held.
        if (!PrefUtil.getString(getApplicationContext(), "userid").isEmpty()) {
            System.out.println("SplashOneActivity.onCreate user" + PrefUtil.getString(getApplicationContext(), "userid"));
            System.out.println("SplashOneActivity.onCreate user sess" + !PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEY_SESSION_TOKEN).isEmpty());
            QuaretroApplication.APP_USER_ID = PrefUtil.getString(getApplicationContext(), "userid");

        }
        try {
            // The stored theme colour string is copied into the static Const.MATISSE_COLOR, so
            // code that reads it afterwards uses the event's colour. Without a stored theme it
            // stays unchanged.
            if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
                String cl = PrefUtil.getString(getApplicationContext(), "eventtheme");
                System.out.println("SplashOneActivity.onCreate cl" + Const.MATISSE_COLOR);
                Const.MATISSE_COLOR = cl;
                System.out.println("SplashOneActivity.onCreate cl" + Const.MATISSE_COLOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routing rules. No event id opens FirstActivity. An event without a stored logo or theme goes
     * to QuaretroLauncherActivity and clears the task. With both stored, non-empty cached speakers
     * and social feeds move on after a 500 ms delay; otherwise getSyncData runs first.
     */
    private void callSBFApp() {
        if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
            System.out.println("SplashOneActivity.onCreate" + PrefUtil.getString(getApplicationContext(), "usercategory"));
            if (!PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty() &&
                    !PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {

                // Speakers and social feeds must both be non-null and non-empty. For example,
                // cached speakers with zero feeds still go through getSyncData, which loads only
                // speakers before navigating.
                if (QuaretroApplication.getEventData().getSpeakers() != null && QuaretroApplication.getEventData().getSpeakers().size() > 0 &&
                        QuaretroApplication.getInstance().getSocialFeeds() != null && QuaretroApplication.getInstance().getSocialFeeds().size() > 0) {
                    displaySplashDuration();
                } else {
                    new getSyncData().execute();
                }


            } else {
                CommonHelperClass.navigateWithClearTask(SplashOneActivity.this, QuaretroLauncherActivity.class);
            }
        } else {
            startActivity(new Intent(this, FirstActivity.class));
            // Cross-fades instead of using the default activity animation; every route in this
            // class uses the same pair.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * Clears all stored preferences first, then deletes the database only if it exists and
     * contains the event table. Any exception is printed, and preferences already cleared stay
     * cleared.
     */
    private void killDb() {
        try {
            PrefUtil.clearAll(TalteTraApplication.getAppContext());
            DataBaseHelper dataBaseHelper = new DataBaseHelper(SplashOneActivity.this);
            // A local variable, separate from the isDataExisted field.
            boolean isDataExisted = dataBaseHelper.isDataBaseExisted(SplashOneActivity.this);
            boolean tableExisted = DBHelper.getInstance(this).isTableExisted(DBTableNames.EVENT_TAB.tableName());
            if (isDataExisted && tableExisted) {
                dataBaseHelper.deleteDatabase();
                System.out.println("db deleted successfully--");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user id, event id and user type to OneSignal as tags under the keys appuserid,
     * eventid and usertype. If a put throws, the tags added before it are still sent.
     */
    private void sendOneSignalTags1(String appuserid, String eventid, String usertype) {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", appuserid);
            tags.put("eventid", eventid);
            tags.put("usertype", usertype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    /**
     * Maps the default locale string to an app language. "en", "en_US", "en_IN" and the other
     * listed English forms give English, while "pt", "pt_PT" and "pt_" give Portuguese. Anything
     * else, for example "pt_BR" or "fr_FR", falls back to English. Locale.toString() joins
     * language and country with an underscore, which is why the comparisons use that form.
     */
    private void LocalisationLanguages() {
        String locale = Locale.getDefault().toString();
        if (locale.equals("en") || locale.equals("en_") || locale.equals("en_US") || locale.equals("en_EN") || locale.equals("en_IN")) {
            String languageToLoad = "en";
            Locale appLocale = new Locale(languageToLoad);
            // Replaces both the JVM default locale and the base context's resource configuration,
            // so later resource lookups in this activity use the chosen language.
            Locale.setDefault(appLocale);
            Configuration config = new Configuration();
            config.locale = appLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

            // Each branch sets activity_first as the content view, and onCreate later replaces it
            // with the splash layout.
            setContentView(R.layout.activity_first);
        } else if (locale.equals("pt") || locale.equals("pt_PT") || locale.equals("pt_")) {
            String languageToLoad = "pt";
            Locale appLocale = new Locale(languageToLoad);
            Locale.setDefault(appLocale);
            Configuration config = new Configuration();
            config.locale = appLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);

        } else {
            String languageToLoad = "en";
            Locale appLocale = new Locale(languageToLoad);
            Locale.setDefault(appLocale);
            Configuration config = new Configuration();
            config.locale = appLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);
        }
    }

    /**
     * Requests the event's social feeds using mQueryMap, so loadSocialLinksFromDB must have run
     * first for the map to hold the links and event id. A non-empty result replaces the
     * application's feeds. Every outcome except a non-200 status then runs getSyncData, which
     * navigates.
     */
    private void loadFeeds() {

        String url = "https://app.vendor.example/parser/" + mAppendURL;

        QuaretroAPI.getInstance().getService(QuaretroAPI.Api2.class).getSocialFeeds(mQueryMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                System.out.println();
                try {
                    // Any status other than 200 only shows a toast, and this callback starts no
                    // navigation.
                    if (response.code() == 200) {
                        String responseoutput = response.body().string();
                        System.out.println("feed fragment.onResponse" + responseoutput);
                        ObjectMapper objectMapper = new ObjectMapper();
                        // An empty JSON array where an object is expected is read as null instead
                        // of failing.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode tree = objectMapper.readTree(responseoutput);
                        // Only the "data" node is mapped. If it is absent, get returns null, the
                        // toString call throws, and the catch below still starts getSyncData.
                        SocialFeeds socialFeeds = objectMapper.readValue(tree.get("data").toString(), SocialFeeds.class);

                        // A null or empty result leaves the previously held feeds in place.
                        if (socialFeeds != null && socialFeeds.size() > 0) {
                            QuaretroApplication.getInstance().setSocialFeeds(socialFeeds);
                        }
                        // If the application holds no feeds yet, this size call throws and the
                        // catch still runs getSyncData, so navigation continues.
                        System.out.println("SplashOneActivity.onResponse dd" + QuaretroApplication.getInstance().getSocialFeeds().size());
                        new getSyncData().execute();
                    } else {
                        Toast.makeText(SplashOneActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    new getSyncData().execute();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                System.out.println();
                new getSyncData().execute();
            }
        });
    }

    /**
     * Loads speakers off the main thread, then opens QuaretroActivity, or FirstActivity if the
     * event id has been cleared by then. Each execute() starts its own task and its own
     * navigation.
     */
    class getSyncData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread, so it must not touch views; navigation waits for
            // onPostExecute on the main thread.
            loadSpeakersFromDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
                Intent intent = new Intent(SplashOneActivity.this, QuaretroActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();

            } else {
                Intent intent = new Intent(SplashOneActivity.this, FirstActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }
    }

    /**
     * Reads the stored social links and fills socialModel with the first Twitter, Facebook and
     * Instagram link. It also builds mQueryMap and mAppendURL for loadFeeds. Nothing changes when
     * the database returns null.
     */
    private void loadSocialLinksFromDB() {
        socialLinks = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSocialLinks();
        if (socialLinks != null) {
            if (mQueryMap == null) {
                mQueryMap = new HashMap<String, String>();
            }
            for (SocialLink socialLink : socialLinks) {
                String link = socialLink.getLink();
                String linkType = socialLink.getLinktype();
                // Only non-empty links with a non-empty type reach socialModel. Types compare
                // without case, so "Twitter" and "twitter" both match.
                if (!link.isEmpty() && !linkType.isEmpty()) {
                    if (linkType.equalsIgnoreCase("twitter")) {
                        if (!already_twitter) {
                            socialModel.setTwitter(link);
                            already_twitter = true;
                        }
                    } else if (linkType.equalsIgnoreCase("facebook")) {
                        if (!already_facebook) {
                            socialModel.setFacebook(link);
                            already_facebook = true;
                        }
                    } else if (linkType.equalsIgnoreCase("instagram")) {
                        if (!already_instagram) {
                            socialModel.setInstagram(link);
                            already_instagram = true;
                        }
                    }
                }
                // Every link is added here, including empty ones and other types. A later link of
                // the same type replaces the earlier map entry but is still appended to the
                // string. For example, links twitter=a and facebook=b give
                // "twitter=a&facebook=b&".
                mQueryMap.put(linkType, link);
                if (TextUtils.isEmpty(mAppendURL)) {
                    mAppendURL = linkType + "=" + link + "&";
                } else {
                    mAppendURL = mAppendURL + linkType + "=" + link + "&";
                }
            }
            // Added after the links, so it overrides any link whose type is "eventid".
            mQueryMap.put("eventid", PrefUtil.getString(getApplicationContext(), "eventid"));
            Set set = mQueryMap.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry mentry = (Map.Entry) iterator.next();
                System.out.println(" all keyyyyyyy " + mentry.getKey() + " : " + mentry.getValue());
            }
            // mQueryMap is created only when null, so repeated calls keep adding to the same map
            // before it is handed to the application.
            QuaretroApplication.getInstance().setHashMap(mQueryMap);

        }
    }

    /**
     * Fetches sponsors for the stored event and stores them in the application. getSyncData then
     * starts in every case: on success, on a parse error and on network failure.
     */
    private void loadNewSponosrData() {
        // Before onCreate assigns restApi, nothing is requested and getSyncData is not started.
        if (restApi == null) {
            return;
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "";

        if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
            // With event id 42 the filter is "(eventid=42)"; with no event id an empty filter is
            // sent.
            filter = ("(eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")");
        }

        restApi.getNewSponsorData(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    System.out.print(response);
                    sponsors = new Sponsors();
                    // Any status reaches this parse. A body that does not map to Sponsors, or no
                    // body at all, ends in the catch, which still starts getSyncData.
                    String responseoutput = response.body().string();
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode tree = objectMapper.readTree(responseoutput);
                    System.out.print(tree);
                    // Maps the whole body, not a "data" node as loadFeeds does.
                    sponsors = objectMapper.readValue(responseoutput, Sponsors.class);
                    QuaretroApplication.getInstance().setSponsors(sponsors);
                    new getSyncData().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    new getSyncData().execute();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                new getSyncData().execute();
            }
        });
    }

    /**
     * Takes the same route as displaySplashDuration, but immediately instead of after the delay.
     */
    private void displaySplashDuration1() {
        if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
            startActivity(new Intent(SplashOneActivity.this, QuaretroActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();

        } else {
            startActivity(new Intent(SplashOneActivity.this, FirstActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * Waits 500 ms, then opens QuaretroActivity if an event id is still stored, otherwise
     * FirstActivity.
     */
    private void displaySplashDuration() {
        // new Handler() with no argument uses the calling thread's Looper, here the main thread
        // from onCreate, so the Runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
                    Intent intent = new Intent(SplashOneActivity.this, QuaretroActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    Intent intent = new Intent(SplashOneActivity.this, FirstActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
            }
        }, 500);
    }

    /**
     * Replaces the speakers field with loadSpeakersData(). When that list is non-empty, it appends
     * the result of a second loadSpeakersData() call. If both calls return the same 3 speakers,
     * the field ends with 6 entries. A null or empty first result stays in the field as it is.
     */
    private void loadSpeakersFromDB() {
        DBAccessHelper.instance(QuaretroApplication.getAppContext());
        if (speakers == null) {
            speakers = new Speakers();
        }
        speakers = QuaretroApplication.loadSpeakersData();
        if (speakers != null && speakers.size() > 0) {
            speakers.addAll(QuaretroApplication.loadSpeakersData());
        } else {
            System.out.println("OverviewFragment.loadSpeakersFromDB no spekaer");
        }
    }
}
