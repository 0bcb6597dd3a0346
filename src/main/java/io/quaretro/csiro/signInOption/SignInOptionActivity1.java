/*
 * Runs the sign-in options screen: the LinkedIn and email buttons open other activities, and the
 * Twitter button runs its whole login here. A Twitter login goes client.authorize, then
 * verifyTwitterWithServer, which sends the Twitter token and secret to the backend and stores the
 * returned user, session and event settings in preferences, then updatePlayerIdTODB, then
 * finalCall1, which routes to profile creation or to the main screens. When started with a
 * non-empty "specificevent" extra, onCreate also prepares the local database and runs initView,
 * onAuthSuccess, loadData and loadDataFromServer, then onDataSyncCompleted and displayMain, which
 * links map locations to stored exhibitors, speakers and sponsors and saves them. The buttons
 * share one click timestamp, and isBioEmpty carries the routing choice from the server reply to
 * the player-id callback.
 */
package io.quaretro.csiro.signInOption;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.authhelper.OnTalteTraAuthListener;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DBHelper;
import com.taltetra.quaretro.database.DBTableNames;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import io.quaretro.csiro.CreateProfileActivity1;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookMarkFragment;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The two listener interfaces let SyncServerData report back through onDataSyncCompleted and
 * onDataSyncFailed; onAuthSuccess is also called directly from initView, not only by an auth
 * helper.
 */
public class SignInOptionActivity1 extends AppCompatActivity implements OnTalteTraAuthListener, OnDataSyncComplete {
    /**
     * Drives the custom Twitter flow: customLoginTwitter calls authorize and fetchTwitterEmail
     * calls requestEmail on it. It is assigned in onCreate, so it is null until then.
     */
    private TwitterAuthClient client;
    /**
     * Results from activities started for Twitter login are forwarded to this button in
     * onActivityResult.
     */
    private TwitterLoginButton twitterLoginButton;
    RelativeLayout linkedIn, twitter;
    MontserratTextView emailLogin;
    RelativeLayout newImage_login;
    MontserratTextView login_to_acc_txt;
    ImageView magic_icon;
    ProgressBar social_login_progress;
    Bundle bundle;
    /**
     * An empty string means no specific event. A non-empty value turns on database setup and data
     * loading in onCreate, clears all preferences when the screen is closed, and is passed on to
     * the email login screen.
     */
    String SpecificEvent = "";
    /**
     * Set in onCreate and set again in verifyTwitterWithServer and updatePlayerIdTODB; displayMain
     * uses whichever instance was assigned last.
     */
    RestApi restApi;
    String social_type;
    /**
     * isDataExisted is set only in onCreate, from loadDataFromDB, and only when an event id is
     * stored; otherwise it stays false. loadDataFromServer takes the cached path only when both
     * flags are true.
     */
    boolean isSynced,isDataExisted;
    /**
     * displayMain replaces this with the copy read from the database before attaching server
     * locations to it.
     */
    InteractiveMaps interactiveMaps = new InteractiveMaps();
    boolean isActivityOpened = false;
    /**
     * Holder object whose only job here is to carry the interactive maps into
     * insertInteractiveMapLocations.
     */
    Event myEvent = new Event();
    /**
     * One timestamp shared by every button and by onBackPressed. A tap on any of them within 1000
     * ms of the last accepted tap on any other is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Decided in verifyTwitterWithServer and read later in updatePlayerIdTODB's callbacks. True
     * sends the user to CreateProfileActivity1; false sends them to the event screens.
     */
    boolean isBioEmpty = false;

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is configured before setContentView so that the Twitter login button in the
        // layout finds it initialised. Keys and secret come from string resources.
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_KEY), getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET)))
                .debug(true)
                .build();
        Twitter.initialize(config);

        setContentView(R.layout.activity_sign_in_option1);
        // Extras are null when the activity is started without any; SpecificEvent then keeps its
        // default "".
        bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                SpecificEvent = bundle.getString("specificevent", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        twitterLoginButton = findViewById(R.id.default_twitter_login_button);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        social_login_progress = findViewById(R.id.social_login_progress);
        // This default-button callback only records the social type. The visible Twitter row goes
        // through customLoginTwitter and its own callback instead.
        twitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                social_type = "twitter";
            }

            @Override
            public void failure(TwitterException exception) {
                Toast.makeText(SignInOptionActivity1.this, "Authentication failed!", Toast.LENGTH_LONG).show();
                social_type = "twitter";

            }
        });
        client = new TwitterAuthClient();
        linkedIn = findViewById(R.id.login_btn_linkedIn);
        twitter = findViewById(R.id.login_btn_twitter);
        emailLogin = findViewById(R.id.login_btn_email);
        login_to_acc_txt = findViewById(R.id.login_to_acc_txt);
        magic_icon = findViewById(R.id.magic_icon);
        newImage_login = findViewById(R.id.newImage_login);
        // The "eventtheme" preference holds a colour string for Color.parseColor, which throws
        // IllegalArgumentException if the string cannot be parsed. The theme tints the heading
        // text, the email button background (SRC_IN replaces its colour) and the banner.
        if (!PrefUtil.getString(this, "eventtheme").isEmpty()) {
            String eventTheme = PrefUtil.getString(this, "eventtheme");
            login_to_acc_txt.setTextColor(Color.parseColor(eventTheme));
            emailLogin.getBackground().setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
            newImage_login.setBackgroundColor(Color.parseColor(eventTheme));

        }
        linkedIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // Worked example: last accepted tap at 5000 ms. A tap at 5600 gives 600 < 1000 and
                // is ignored. A tap at 6100 is accepted and moves the timestamp to 6100. Because
                // the timestamp is shared, tapping Twitter 500 ms after LinkedIn is also ignored.
                mLastClickTime = SystemClock.elapsedRealtime();
                // Opens LinkedInOAuth without forwarding "specificevent", unlike the email path.
                Intent lin = new Intent(SignInOptionActivity1.this, LinkedInOAuth.class);
                startActivity(lin);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                customLoginTwitter(v);
            }
        });
        emailLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent email = new Intent(SignInOptionActivity1.this, EmailLogIn.class);
                // Passes the event context on so the email flow can follow the same specific-event
                // rules.
                email.putExtra("specificevent", SpecificEvent);
                startActivity(email);
            }
        });
        RelativeLayout cross_rela1Log = findViewById(R.id.cross_rela1Log);
        cross_rela1Log.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With a specific event, closing wipes every stored preference before going back.
                // Because this records a fresh timestamp first, the debounce check in
                // onBackPressed then returns early, so the wipe happens only once per close.
                if (!SpecificEvent.equals("")) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    PrefUtil.clearAll(TalteTraApplication.getAppContext());
                }
                onBackPressed();

            }
        });

        if (!SpecificEvent.equals("")) {
            //Event dataBase Calls
            try {
                DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
                boolean isDBExist = dataBaseHelper.isDataBaseExisted(this);
                DBHelper dbHelper = DBHelper.getInstance(this);
                boolean isTableExists = dbHelper.isTableExisted(DBTableNames.EVENT_TAB.tableName());
                // If the database and the event tab table both exist, only new user-table columns
                // are added. Otherwise the database is created. Any exception is printed and
                // startup continues.
                if (isDBExist && isTableExists) {
                    DBAccessHelper dbAccessHelper = DBAccessHelper.instance(this);
                    dbAccessHelper.addNewColumnsToUserTable(this);
                } else {
                    dataBaseHelper.createDataBase();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // From API 21, setStatusBarColor takes effect only when the window draws system bar
            // backgrounds and is not translucent, so both flags are set first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.fb_color));
            }

            // Cached event data is loaded only when an event id is stored. The result tells
            // loadData and onDataSyncCompleted whether local data can be used.
            if (!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()) {
                isDataExisted = QuaretroApplication.loadDataFromDB();
            }
            // Starts the synchronous chain initView, displaySplashDuration, onAuthSuccess,
            // loadData.
            initView();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the preference wipe. A back press within 1000
        // ms of the last accepted tap skips the wipe.
        super.onBackPressed();
        if (!SpecificEvent.equals("")) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            PrefUtil.clearAll(TalteTraApplication.getAppContext());
        }
    }

    /**
     * ColorStateList picks the first state set that matches. A checked view gets the theme colour;
     * an enabled, unchecked one matches {state_enabled} and gets #202020. Only the first list is
     * set on the email button's text.
     */
    public void setBottomNavMenuItemThemeColors(int color) {
        int defaultNavColors1 = Color.parseColor("#202020");
        int defaultNavColors2 = Color.parseColor("#737373");
        int states[][] = {{android.R.attr.state_checked}, {android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {android.R.attr.state_focused}, {android.R.attr.state_pressed}};
        int colors[] = {color, defaultNavColors1, defaultNavColors1, defaultNavColors1, defaultNavColors1};
        int defaultColors[] = {color, defaultNavColors2, defaultNavColors2, defaultNavColors2, defaultNavColors2};
        ColorStateList navMenuItemColorStateListHome = new ColorStateList(states, colors);
        ColorStateList navMenuItemColorStateListHome2 = new ColorStateList(states, defaultColors);

        emailLogin.setTextColor(navMenuItemColorStateListHome);
    }

    /**
     * Reads the session's user name and prints a marker line; nothing else is done with the
     * session.
     */
    public void login(TwitterSession session) {
        String userName = session.getUserName();
        System.out.println("Twitter triggered");
    }

    public void customLoginTwitter(View view) {
        // On success, the token and secret are read from the session manager's active session
        // rather than from the result object.
        client.authorize(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                TwitterSession twitterSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
                TwitterAuthToken authToken = twitterSession.getAuthToken();
                String token = authToken.token;
                String secret = authToken.secret;

                // new Handler() binds to the calling thread's looper, so verification runs on that
                // thread on a later loop turn. fetchTwitterEmail starts straight away and runs
                // alongside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        verifyTwitterWithServer(token, secret);
                    }
                });
                fetchTwitterEmail(twitterSession);
            }

            @Override
            public void failure(TwitterException e) {
                Toast.makeText(SignInOptionActivity1.this, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("twitter result triggered");
        // Make sure that the loginButton hears the result from any
        // Activity that it triggered.
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Does not start a login itself. With no active session it only replaces the button's
     * callback, whose success branch keeps the session in a local variable. With a session it
     * shows a toast.
     */
    public void defaultLoginTwitter() {
        TwitterSession twitterSession = getTwitterSession();
        if (twitterSession == null) {
            twitterLoginButton.setCallback(new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    TwitterSession twitterSession = result.data;

                }

                @Override
                public void failure(TwitterException exception) {
                    System.out.println("failed twitter--->" + exception.toString());
                    Toast.makeText(SignInOptionActivity1.this, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, "User already authenticated", Toast.LENGTH_SHORT).show();

        }
    }

    public void fetchTwitterEmail(final TwitterSession twitterSession) {
        // On success only the user id, screen name and email are printed. Failure shows the same
        // toast as a failed authentication, even though authorisation already succeeded.
        client.requestEmail(twitterSession, new Callback<String>() {
            @Override
            public void success(Result<String> result) {
                String email = result.data;
                String userName = twitterSession.getUserName();
                String userid = String.valueOf(twitterSession.getUserId());
                System.out.println("User Id : " + userid + "\nScreen Name : " + userName + "\nEmail Id : " + email);

            }

            @Override
            public void failure(TwitterException exception) {
                Toast.makeText(SignInOptionActivity1.this, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });


    }

    private TwitterSession getTwitterSession() {
        // Returns null when no Twitter user is signed in.
        return TwitterCore.getInstance().getSessionManager().getActiveSession();
    }


    public void verifyTwitterWithServer(String token, String tokenSecret) {
        // The stored event id is sent as is and may be empty. The backend reply then decides the
        // event in use.
        String eventid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
        System.out.println("eventid--->" + eventid);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> responseBodyCall = restApi.verifySocialLogin("twitter", eventid, token, tokenSecret);
        responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A 200 body is expected to hold "user", a "token" object with
                    // "session_token", and an "eventdetails" array. Any missing key throws
                    // JSONException, which lands in the outer catch and shows the not-registered
                    // dialog.
                    if (response.code() == 200) {
                        social_login_progress.setVisibility(View.GONE);
                        String responseString = response.body().string();
                        System.out.println("Twitter.onResponse---->" + response.code());

                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject jsonObjectUser = jsonObject.getJSONObject("user");
                        JSONObject tokenObject = jsonObject.getJSONObject("token");
                        JSONArray eventDetailsArray = jsonObject.getJSONArray("eventdetails");
                        // Only the first event of the array is used. Its id and theme colour
                        // overwrite the stored ones, so later reads of "eventid" see the server's
                        // value.
                        JSONObject eventDetailsObj = eventDetailsArray.getJSONObject(0);
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventDetailsObj.getString("eventid"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, eventDetailsObj.getString("themecolor"));

                        String mailId = jsonObjectUser.getString("email");
                        if (jsonObjectUser.has("appuserid")) {
                            Constant.USER_INPUTTED_EMAIL = "";
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN, "");
                            // org.json's getString never returns null: it throws if the key is
                            // missing and returns "null" for a JSON null. The literal "null" check
                            // is what rejects a null id.
                            if (jsonObjectUser.getString("appuserid") != null &&
                                    !jsonObjectUser.getString("appuserid").isEmpty() &&
                                    !jsonObjectUser.getString("appuserid").equalsIgnoreCase("null")) {

                                QuaretroApplication.APP_USER_ID = jsonObjectUser.getString("appuserid");
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, jsonObjectUser.getString("appuserid"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, jsonObjectUser.getString("username"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, jsonObjectUser.getString("usercategory"));
                                // KEYCREATEPROFILE1 holds the email of the last user sent to
                                // profile creation. Same email (case ignored): profile creation
                                // repeats only when "isnetworking" is "0". New email, for example
                                // stored "a@x" against server "b@x": isBioEmpty becomes true and
                                // "b@x" is stored.
                                if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).isEmpty()&&
                                        PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(jsonObjectUser.getString("email"))){
                                    isBioEmpty = false;
                                    if ((!jsonObjectUser.getString("isnetworking").isEmpty()) &&
                                            (!jsonObjectUser.getString("isnetworking").equalsIgnoreCase("null")) &&
                                            (jsonObjectUser.getString("isnetworking").equalsIgnoreCase("0"))) {
                                        isBioEmpty = true;
                                    } else {
                                        isBioEmpty = false;
                                    }
                                }else {
                                    isBioEmpty = true;
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, jsonObjectUser.getString("email"));
                                }
                                try {
                                    System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che" + jsonObjectUser.getString("isnetworking"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Normalises the stored flag: exactly "1" (case ignored) is kept
                                // as "1"; anything else, including "null" or "", is stored as "0".
                                if (jsonObjectUser.getString("isnetworking").equalsIgnoreCase("1")) {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                                } else {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                                }

                                System.out.println("OpenMagicLinkActivity.onLoginSuccess" + PrefUtil.getString(getApplicationContext(), "userid"));
                                // The session token and logged-in flag are written both to
                                // preferences and to static fields, so they remain available
                                // across restarts and for code that reads the static fields.
                                String session = tokenObject.getString("session_token");
                                PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, session);
                                TalteTraApplication.SESSION_TOKEN = session;
                                TalteTraApplication.IS_LOGIN = true;

                                // The event id comes from preferences that were just overwritten
                                // by the server reply above.
                                sendOneSignalTags(jsonObjectUser.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"),
                                        PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));
                                //creating socket connection with chat server
                                createSocketConnection();
                                // Navigation out of this screen happens once the player id
                                // update completes; if the OneSignal state or user id is
                                // unavailable the exception is printed and no navigation occurs.
                                try {
                                    OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
                                    String userId = status.getSubscriptionStatus().getUserId();
                                    updatePlayerIdTODB(userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // An appuserid that is empty or "null" shows the generic error
                                // dialog, which closes this screen when dismissed.
                                shoErrorDialog1("");
                            }
                        } else {
                            // A user object with no appuserid key is handled the same way as an
                            // empty one.
                            shoErrorDialog1("");
                        }
                    } else if (response.code() == 500) {
                        // A 500 reply carries {"error":{"message":...}}. The message is used as
                        // the dialog type, so "expired" and "option" pick specific texts and any
                        // other message shows the not-registered text.
                        String responseString = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject jsonObjectError = jsonObject.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + jsonObjectError.getString("message"));
                        System.out.println("EnterPasscodeActivity.onResponse" + responseString);
                        String errorMessage = jsonObjectError.getString("message");
                        showLoginError(errorMessage);
                        TwitterConfig config = new TwitterConfig.Builder(SignInOptionActivity1.this)
                                .logger(new DefaultLogger(Log.DEBUG))
                                .twitterAuthConfig(new TwitterAuthConfig("", ""))
                                .debug(true)
                                .build();
                        Twitter.initialize(config);
                    } else {
                        // Any status other than 200 or 500 asks the user to try another sign-in
                        // option.
                        showLoginError("option");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or I/O failures fall back to the not-registered text.
                    showLoginError("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows no dialog; only a line is printed.
                System.out.println("Test failure--->");
            }
        });
    }

    private void updatePlayerIdTODB(String playerId) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PatchPlayerID playerID = new PatchPlayerID();
        // Event id and user id are stored as strings and parsed here. An empty or non-numeric
        // value throws NumberFormatException, which the caller's try block in
        // verifyTwitterWithServer catches and prints, and no navigation follows.
        playerID.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        playerID.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        playerID.setPlayerid(playerId);
        RequestModel<PatchPlayerID> patchPlayerIDRequestModel = new RequestModel<>();
        // The backend takes a list, so the single record is wrapped in a RequestModel.
        patchPlayerIDRequestModel.add(playerID);
        Call<ResponseBody> responseBodyCall = restApi.updatePlayerID(patchPlayerIDRequestModel);
        responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Every outcome, success, other status codes and network failure, leads to
                    // finalCall1. Registering the player id never blocks navigation. isBioEmpty is
                    // read from the field when the callback runs.
                    if (response.code() == 200) {
                        System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                        finalCall1(isBioEmpty);
                    } else {
                        finalCall1(isBioEmpty);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finalCall1(isBioEmpty);
            }
        });

    }

    /**
     * The parameter shadows the field of the same name; callers pass the field's current value.
     */
    private void finalCall1(boolean isBioEmpty) {
        if (isBioEmpty) {
            // Only the profile-creation branch records KEYLOGIN and finishes this activity.
            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLOGIN, "LoginSuccess");
            Intent quaretro = new Intent(this, CreateProfileActivity1.class);
            quaretro.putExtra("fromHome", "home");
            startActivity(quaretro);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else if (!isBioEmpty) {
            // Picks the launcher activity when no event logo is stored, and QuaretroActivity
            // otherwise.
            if (PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
                CommonHelperClass.navigateWithClearTask(this, QuaretroLauncherActivity.class);
            } else {
                CommonHelperClass.navigateWithClearTask(this, QuaretroActivity.class);
            }
        }
    }

    private void sendOneSignalTags(String userId, String eventId,String userType) {
        // A JSONException from put is only printed, and whatever tags were added so far are still
        // sent. org.json's put with a null value removes the key, so a null argument just leaves
        // that tag out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appuserid", userId);
            jsonObject.put("eventid", eventId);
            jsonObject.put("usertype",userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", jsonObject.toString());
        OneSignal.sendTags(jsonObject);
    }

    /**
     * Variant built from the application's static user and event ids, without a user type tag.
     */
    private void sendOneSignalTags() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appuserid", QuaretroApplication.getAppUserId());
            jsonObject.put("eventid", TalteTraApplication.EVENT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", jsonObject.toString());
        OneSignal.sendTags(jsonObject);
    }

    private void shoErrorDialog1(String data) {
        // The dialog cannot be cancelled, so only its button closes it. The modal_in animation is
        // started on the content view after show.
        AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(SignInOptionActivity1.this,
                R.anim.modal_in);
        Dialog dialog = new Dialog(SignInOptionActivity1.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(set);
        TextView title = dialog.findViewById(R.id.title_logout);
        title.setText("Something went wrong.");
        // The view found by confirm_dialog_btn becomes the visible "Ok" button, and the other
        // button is hidden. Either one dismisses the dialog and finishes the activity.
        TextView cancel_btn = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView ok_btn = dialog.findViewById(R.id.cancel_dialog_btn);
        ok_btn.setVisibility(View.GONE);
        cancel_btn.setText("Ok");
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            cancel_btn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void showLoginError(String type) {
        AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(SignInOptionActivity1.this,
                R.anim.modal_in);
        Dialog dialog = new Dialog(SignInOptionActivity1.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(set);
        TextView title = dialog.findViewById(R.id.title_logout);
        // Type matching ignores case, so "EXPIRED" also picks the passcode-expired text. An empty
        // string or any other value shows the not-registered message.
        if ((!type.isEmpty()) && (type.equalsIgnoreCase("expired"))) {
            title.setText(R.string.passcode_expired);
        } else if ((!type.isEmpty()) && (type.equalsIgnoreCase("option"))) {
            title.setText(R.string.try_with_other_options);
        } else {
            title.setText("You are not registered for this event." + "Please contact event organizers.");
        }
        TextView cancel_btn = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView ok_btn = dialog.findViewById(R.id.cancel_dialog_btn);
        ok_btn.setVisibility(View.GONE);
        cancel_btn.setText(R.string.try_again);
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            cancel_btn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        // Unlike shoErrorDialog1, this button keeps the activity open so the user can try again;
        // it also hides the progress bar.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                social_login_progress.setVisibility(View.GONE);
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void createSocketConnection() {
        // Calls ChatMannager.instance() only for its side effects; the returned value is
        // discarded.
        ChatMannager.instance();
    }

    /**
     * Show error message if internet is not available
     *
     * @param layout  screen layout
     * @param message error message
     */
    private void showNoInternetError(View layout, String message) {
        // An indefinite snackbar stays until dismissed. Its RETRY action does nothing beyond the
        // snackbar's own dismissal when the action is tapped.
        Snackbar snackbar = Snackbar
                .make(layout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View mainView = snackbar.getView();
        TextView mainTextView = (TextView) (mainView).findViewById(R.id.snackbar_text);
        mainTextView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    private void displaySplashDuration() {
        // Calls onAuthSuccess directly and synchronously; no wait or delay happens here.
        onAuthSuccess();
    }

    private void initView() {
        displaySplashDuration();
    }

    /**
     * @see OnTalteTraAuthListener function
     */
    @Override
    public void onAuthSuccess() {

        // Both lines are logged at error level so they show up in filtered logs; getTime
        // timestamps the end of the chain.
        Log.e(getLocalClassName(), "Auth successful");
        Log.e("AUTH CALL:::", "authentication call end time: " + getTime());
        //proceed to load remaining data
        loadData();
    }

    /**
     * @see OnTalteTraAuthListener function
     */
    @Override
    public void onAuthFail() {
    }

    public String getTime() {
        // "hh" is a 12-hour field with no AM/PM marker, so a time of 14:05:09 is printed as
        // "02:05:09".
        long date = System.currentTimeMillis();
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.setTimeInMillis(date);
        return DateFormat.format("dd-MM-yyyy hh:mm:ss", c).toString();

    }

    private void loadData() {
        // Background loads from cached data start only when onCreate found local data. The server
        // sync below always runs.
        if (isDataExisted) {
            QuaretroApplication.loadSchedulesInBackground(2);
            QuaretroApplication.loadSpeakersInBackground();
        }
        loadDataFromServer();
    }

    private void loadDataFromServer() {
        Event event = new Event();
        SyncServerData syncServerData = SyncServerData.instance(QuaretroApplication.getAppContext());
        // Cached path: sync calls start without a listener, and onDataSyncCompleted is called at
        // once with the in-memory event data. Online path: this activity registers first, so
        // onDataSyncCompleted or onDataSyncFailed arrives later. Offline with no cache: nothing
        // runs, and the screen does not advance.
        if (isSynced && isDataExisted) {
            syncServerData.loadEventData();

            // TextUtils.isEmpty is true for null too, so user and chat fetches are skipped until a
            // user id is known.
            if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                syncServerData.fetchUserData(QuaretroApplication.APP_USER_ID);
                syncServerData.fetchChat(QuaretroApplication.APP_USER_ID);
            }
            onDataSyncCompleted(QuaretroApplication.getEventData());
        } else if (NetworkUtils.isInternetAvailable(this)) {
            syncServerData.setOnDataSyncComplete(this);
            syncServerData.loadEventData();
            if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                syncServerData.fetchUserData(QuaretroApplication.APP_USER_ID);
                syncServerData.fetchChat(QuaretroApplication.APP_USER_ID);
            }
        }
    }

    @Override
    public void onDataSyncCompleted(Event event) {
        // Records that a sync finished, on both the fresh-data and cached-data paths.
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", true);
        //load bookmarks from db
        if (!isDataExisted) {
            BookMarkFragment.loadBookmarks();
            // On a first load, a null event stops here and displayMain is not called. Config and
            // tabs are copied only when both are present, and schedules are built only from them.
            if (event != null) {
                EventConfig dbEventConfig = event.getEventConfig();
                EventTabs dbEventTabs = event.getEventTabs();
                if (dbEventConfig != null && dbEventTabs != null) {
                    QuaretroApplication.getEventData().setEventConfig(dbEventConfig);
                    QuaretroApplication.getEventData().setEventTabs(dbEventTabs);
                    //initialize application data like schedules
                    QuaretroApplication.loadTrackScheduleData();
                }
                displayMain();
            }
        } else {
            // With cached data, schedules are rebuilt only if missing, and displayMain always
            // runs.
            if (QuaretroApplication.getEventData() != null && QuaretroApplication.getEventData().getSchedules() == null) {
                //initialize application data like schedules
                QuaretroApplication.loadTrackScheduleData();
            }
            displayMain();
        }
    }

    private void displayMain() {
        // Builds a filter such as "(eventid=42)" from the stored event id.
        String filterEventId = "(eventid=" + PrefUtil.getString(this, TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> call1 = restApi.interactiveMapLocations(filterEventId);
        call1.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    final ResponseBody responseString = response.body();
                    DBAccessHelper dbAccessHelper = DBAccessHelper.instance(TalteTraApplication.getAppContext());
                    // Server locations are attached to the maps already in the database, not to
                    // new map objects.
                    interactiveMaps = dbAccessHelper.getInteractiveMaps();
                    System.out.println("SyncServerData.onResponsellllll......" + responseString);
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature, an empty JSON array where an object is expected is
                        // read as null instead of failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = DataParsingHelper.convertResponseToJsonNode(response.body());
                        JsonNode jsonNodeArr = jsonNode.get("resource");
                        // The people that the links name, as the event's sync stored them.
                        Exhibitors allExhibitors = DBAccessHelper.instance(TalteTraApplication.getAppContext()).getExhibitors();
                        // Each null guard swaps in an empty collection, so the matching loops
                        // below run zero times instead of failing.
                        if (allExhibitors == null) allExhibitors = new Exhibitors();
                        Speakers allSpeakers = DBAccessHelper.instance(TalteTraApplication.getAppContext()).getSpeakers();
                        if (allSpeakers == null) allSpeakers = new Speakers();
                        Sponsors allSponsors = QuaretroApplication.getInstance().getSponsors();
                        if (allSponsors == null) allSponsors = new Sponsors();
                        for (JsonNode jsonNode1 : jsonNodeArr) {
                            int interactivemapid = jsonNode1.get("interactivemapid").asInt();
                            // Each resource element carries its map id and four nested arrays:
                            // locations, plus exhibitor, sponsor and speaker link rows for that
                            // map.
                            InteractiveMapLocations interactiveMapLocations = mapper.readValue(jsonNode1.get("interactivemap_locations_by_interactivemapid").toString(), InteractiveMapLocations.class);
                            InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = mapper.readValue(jsonNode1.get("interactivemaplocation_exhibitor_link_by_interactivemapid").toString(), InteractiveMapLocationExhibitorIds.class);
                            InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = mapper.readValue(jsonNode1.get("interactivemaplocation_sponsor_link_by_interactivemapid").toString(), InteractiveMapLocationSponsorIds.class);
                            InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = mapper.readValue(jsonNode1.get("interactivemaplocation_speaker_link_by_interactivemapid").toString(), InteractiveMapLocationSpeakerIds.class);
                            // A server map is used only if a local map has the same id (stored as
                            // a string, parsed here). The loop stops at the first match, and
                            // server maps with no local match are skipped.
                            if (interactiveMaps != null && interactiveMaps.size() > 0) {
                                int size = interactiveMaps.size();
                                for (int i = 0; i < size; i++) {
                                    InteractiveMap interactiveMap = interactiveMaps.get(i);
                                    if (Integer.parseInt(interactiveMap.getInteractivemapid()) == interactivemapid) {
                                        for (InteractiveMapLocation interactiveMapLocation : interactiveMapLocations) {
                                            // Every location receives the whole map's link lists,
                                            // unfiltered; the loops below build the per-location
                                            // resolved lists.
                                            interactiveMapLocation.setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);
                                            Exhibitors exhibitors = new Exhibitors();
                                            Speakers speakers = new Speakers();
                                            Sponsors sponsors = new Sponsors();
                                            for (InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId : interactiveMapLocationExhibitorIds) {
                                                // Worked example: location 7 with exhibitor link
                                                // rows (7,3), (9,4), (7,5) resolves to exhibitors 3
                                                // and 5. A location with no matching row does not
                                                // get setExhibitors called and keeps its previous
                                                // list.
                                                if (Integer.parseInt(interactiveMapLocationExhibitorId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Exhibitor exhibitor : allExhibitors) {
                                                        if (exhibitor.getExhibitorid() == (Integer.parseInt(interactiveMapLocationExhibitorId.getExhibitorid()))) {
                                                            exhibitors.add(exhibitor);
                                                        }
                                                    }
                                                    interactiveMapLocation.setExhibitors(exhibitors);
                                                }
                                            }
                                            for (InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId : interactiveMapLocationSpeakerIds) {
                                                // Same matching as for exhibitors, but against the
                                                // speakers loaded from the database.
                                                if (Integer.parseInt(interactiveMapLocationSpeakerId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Speaker speaker : allSpeakers) {
                                                        if (speaker.getSpeakerid() == (Integer.parseInt(interactiveMapLocationSpeakerId.getSpeakerid()))) {
                                                            speakers.add(speaker);
                                                        }
                                                    }
                                                    interactiveMapLocation.setSpeakers(speakers);
                                                }
                                            }
                                            for (InteractiveMapLocationSponsorId interactiveMapLocationSponsorId : interactiveMapLocationSponsorIds) {
                                                if (Integer.parseInt(interactiveMapLocationSponsorId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    // Sponsors come from the application's cached list
                                                    // and are held in the getResource() list, unlike
                                                    // exhibitors and speakers.
                                                    for (Sponsor sponsor : allSponsors.getResource()) {
                                                        if (sponsor.getSponsorid() == (Integer.parseInt(interactiveMapLocationSponsorId.getSponsorid()))) {
                                                            sponsors.getResource().add(sponsor);
                                                        }
                                                    }
                                                    interactiveMapLocation.setSponsors(sponsors);
                                                }
                                            }
                                        }

                                        // Replaces the matched map's locations with the server's,
                                        // now enriched.
                                        interactiveMap.setInteractiveMapLocations(interactiveMapLocations);
                                        break;
                                    }
                                }


                            }
                        }
                        // Every map is written back, including local maps with no server entry,
                        // which keep their old locations.
                        myEvent.setInteractiveMaps(interactiveMaps);
                        DBAccessHelper dbAccessHelper1 = DBAccessHelper.instance(TalteTraApplication.getAppContext());
                        dbAccessHelper1.insertInteractiveMapLocations(myEvent);

                    } catch (IOException e) {
                        // A parse failure is only printed, and nothing is written to the database.
                        e.printStackTrace();

                    }
                } else {
                    System.out.println("SyncServerData.onResponse eroororr");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged; the screen keeps its current state.
                Log.e("interactiveMapLocations", t.getLocalizedMessage());

            }
        });
    }

    @Override
    public void onDataSyncFailed() {
    }
}
