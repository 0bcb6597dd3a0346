/*
 * Runs a one-time passcode sign-in screen that has two routes to a login. In the first, the user
 * types the emailed passcode and it is checked against the server together with the token passed
 * in the launching intent. In the second, a background poller asks the server every three seconds
 * whether that same token has already been confirmed, for an automatic login. Both routes parse
 * the same response shape and store the user, event and session in PrefUtil and static fields.
 * They then tag the device for push, touch the chat manager, upload the push player id, and
 * navigate only from that upload's callback. The poller's executor and isTimerRunning flag are
 * shared by startTimer, stopTimer, onResume, onDestroy and the autologin callback. isBioEmpty is
 * written by the response handlers and read later when choosing the next screen. A second,
 * password-style path also exists: validate, then AuthHelper, then SyncServerData, then
 * onLoginSuccess, which loads event details and opens profile creation.
 */
package io.quaretro.csiro.signInOption;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidadvance.topsnackbar.TSnackbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.authhelper.AuthHelper;
import com.taltetra.authhelper.OnTalteTraAuthListener;
import com.taltetra.authhelper.requests.LoginRequest;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnLoginListener;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.onesignal.OneSignal;

import io.quaretro.csiro.CreateProfileActivity1;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.profile.CreateProfileActivity;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.RealtimeBlurView;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for two callback APIs: OnTalteTraAuthListener receives the AuthHelper
 * token result started in validate, and OnLoginListener receives the SyncServerData login result
 * started in onAuthSuccess.
 */
public class SignInOtp extends AppCompatActivity implements OnLoginListener,
        OnTalteTraAuthListener{
    OtpView et_pass1;
    ProgressBar mg_pro1;
    MontserratTextView txt_one;
    LinearLayout back_lin_add_address_pass;
    MontserratTextView login_txt;
    MontserratTextView login_btn_email;
    MontserratTextView resend_otp_text;
    MontserratTextView problem_signIn_text;
    MontserratTextView contact_admin;
    MontserratTextView otp_timer;
    LinearLayout activity_parent_dialog,option_lin,admin_lin;
    RealtimeBlurView blurView_otp;
    ProgressBar admin_loader;
    RelativeLayout magic_rela;
    /**
     * email and token come from the launching intent and are reused by the passcode check, the
     * resend request and every autologin poll; pass is filled only by validate.
     */
    String email = "",pass = "",token = "";
    int ch = 0;
    MontserratTextView qr_btn;
    private boolean isTimerRunning = false;
    /**
     * Holds the autologin poller; null means no poller exists, which is what lets startTimer
     * create a fresh one after stopTimer.
     */
    private ScheduledExecutorService scheduledExecutorService;
    RestApi restApi;
    /**
     * Set to true in onCreate right before the first startTimer call.
     */
    boolean isAlreadyCallingApi = false;
    /**
     * Computed by whichever verify response succeeds, then read inside the player-id callback to
     * pick the next screen, so it must be set before updatePlayerIdTODB is called.
     */
    boolean isBioEmpty = false;
    boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_sign_in_otp);
        et_pass1 = findViewById(R.id.et_pass1);
        mg_pro1 = findViewById(R.id.mg_pro1);
        back_lin_add_address_pass = findViewById(R.id.back_lin_add_address_pass);
        txt_one = findViewById(R.id.txt_one);
        login_txt  = findViewById(R.id.login_txt);
        login_btn_email = findViewById(R.id.login_btn_email);
        resend_otp_text = findViewById(R.id.resend_otp_text);
        problem_signIn_text = findViewById(R.id.problem_signIn_text);
        otp_timer = findViewById(R.id.otp_timer);
        blurView_otp = findViewById(R.id.blurView_otp);
        blurView_otp.setVisibility(View.GONE);
        qr_btn =  findViewById(R.id.qr_btn);
        contact_admin = findViewById(R.id.contact_admin);
        option_lin = findViewById(R.id.option_lin);
        admin_lin  = findViewById(R.id.admin_lin);
        admin_loader  = findViewById(R.id.admin_loader);
        activity_parent_dialog = findViewById(R.id.activity_parent_dialog);
        magic_rela  = findViewById(R.id.new_otp_relative_layout);
        // Shows the stored event name as the heading when one was saved earlier; otherwise the
        // layout's own text stays.
        if(!(PrefUtil.getString(getApplicationContext(),"eventname").isEmpty())){
            txt_one.setText(PrefUtil.getString(getApplicationContext(),"eventname"));
        }
        // The stored theme must be a colour string Color.parseColor accepts, such as a #RRGGBB
        // value, or onCreate throws IllegalArgumentException; the same precondition holds in
        // timer, showLoginError and shoErrorDialog1.
        if(!PrefUtil.getString(SignInOtp.this, "eventtheme").isEmpty()){
            String theme1 = PrefUtil.getString(SignInOtp.this, "eventtheme");
            login_txt.setTextColor(Color.parseColor(theme1));
            resend_otp_text.setTextColor(Color.parseColor(theme1));
            problem_signIn_text.setTextColor(Color.parseColor(theme1));
            // SRC_IN replaces the button background colour with the theme while keeping its shape;
            // MULTIPLY on the spinners tints their existing drawable.
            login_btn_email.getBackground().setColorFilter(Color.parseColor(theme1), PorterDuff.Mode.SRC_IN);
            mg_pro1.getIndeterminateDrawable().setColorFilter(Color.parseColor(theme1), android.graphics.PorterDuff.Mode.MULTIPLY);
            contact_admin.getBackground().setColorFilter(Color.parseColor(theme1), PorterDuff.Mode.SRC_IN);
            admin_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(theme1), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        // This button only nudges the user; verification is started by the OTP view's completion
        // listener, not by a tap here.
        login_btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SignInOtp.this, "Check your OTP", Toast.LENGTH_LONG).show();
            }
        });
        // getStringExtra returns null when the extra is absent, so email and token can be null
        // here and would then be sent as null to the server calls.
        if(getIntent() != null){
            email = getIntent().getStringExtra("email");
            token = getIntent().getStringExtra("token");
            System.out.println("new OTP--->"+email);
            isAlreadyCallingApi  = true;
            // The flag is set just above, so this reduces to starting the poller unless it is
            // already running; onResume then sees isTimerRunning true and does not start a second
            // one.
            if (isAlreadyCallingApi && !isTimerRunning) {
                startTimer();
            }
        }
        // Starts the first 30-second resend lockout as the screen opens, since a passcode was just
        // sent.
        timer();
        // The resend text stays disabled while a countdown runs, so a new request and countdown
        // can only begin after the previous countdown finished.
        resend_otp_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOtp();
                timer();

            }
        });
        // Tapping the blurred backdrop closes the help sheet opened by problem_signIn_text.
        blurView_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideActivityDialog(activity_parent_dialog);

            }
        });
        problem_signIn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActivityDialog(activity_parent_dialog);

            }
        });
        // Swaps the sheet's option list for the contact-admin panel inside the same sheet;
        // showActivityDialog swaps it back the next time the sheet opens.
        contact_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ch = 0;
                if(ch == 0) {
                    option_lin.setVisibility(View.GONE);
                    admin_lin.setVisibility(View.VISIBLE);
                }
            }
        });
        // Fires once every OTP cell is filled, so the user never presses a button to submit;
        // validate1 re-reads the full text from the view.
        et_pass1.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                validate1();
                System.out.println("otp triggered");
            }
        });
        back_lin_add_address_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
    /**
     * Locks the resend option for 30 seconds while showing whole seconds left. For example, at
     * 25,400 ms remaining onTick shows "0:25", and at 9,800 ms it shows "0:9" because the value is
     * not zero-padded. When the countdown finishes, the option is re-enabled and recoloured with
     * the theme, or left grey if no theme is stored.
     */
    private void timer(){
        resend_otp_text.setEnabled(false);
        resend_otp_text.setTextColor(getResources().getColor(R.color.grey));
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                otp_timer.setText("0:" + millisUntilFinished / 1000);
            }
            public void onFinish() {
                otp_timer.setText("0:00");
                resend_otp_text.setEnabled(true);
                if(!PrefUtil.getString(SignInOtp.this, "eventtheme").isEmpty()) {
                    String theme = PrefUtil.getString(SignInOtp.this, "eventtheme");
                    resend_otp_text.setTextColor(Color.parseColor(theme));
                }
            }
        }.start();

    }

    /**
     * Checks the passcode only when the input is non-empty and an event id is stored. With no
     * stored event id, the "option" dialog asks the user to try another sign-in method instead of
     * calling the server.
     */
    private void validate1() {
        if(et_pass1.getText().toString().isEmpty()){
            showSnack();
            CommonHelperClass.showKeyBoard(SignInOtp.this);
        }else {

            System.out.println("OpenMagicLinkActivity.validate"+email+"and"+pass);
            CommonHelperClass.hideSoftKeyboard(SignInOtp.this);

            if(!(PrefUtil.getString(getApplicationContext(), "eventid").isEmpty())) {
                // The passcode is trimmed before sending; the token is the one from the launching
                // intent, not anything typed.
                startVerifyMagicLink( et_pass1.getText().toString().trim(),PrefUtil.getString(getApplicationContext(), "eventid"),email,token);

            }
            else {
                showLoginError("option");
            }
        }
    }

    /**
     * Shows the blur overlay, slides the help sheet up, and always resets it to the option list so
     * a previously opened admin panel does not reappear.
     */
    private void showActivityDialog(LinearLayout activity_parent_dialog) {
        blurView_otp.setVisibility(View.VISIBLE);
        Animation slide_up = AnimationUtils.loadAnimation(this,R.anim.botom_to_top_anim);
        activity_parent_dialog.startAnimation(slide_up);
        activity_parent_dialog.setVisibility(View.VISIBLE);
        option_lin.setVisibility(View.VISIBLE);
        if(admin_lin.getVisibility() == View.VISIBLE){
            admin_lin.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showActivityDialog: the blur is removed first so the backdrop stops catching taps,
     * then the sheet animates down and both panels are hidden.
     */
    private void hideActivityDialog(LinearLayout activity_parent_dialog) {
        blurView_otp.setVisibility(View.GONE);
        Animation slide_up = AnimationUtils.loadAnimation(this,R.anim.top_to_bottom);
        activity_parent_dialog.startAnimation(slide_up);
        ch = 1;
        admin_lin.setVisibility(View.GONE);
        activity_parent_dialog.setVisibility(View.GONE);
    }

    /**
     * Sends the token and typed passcode to verifyTokenForPasscode; the response is handled on
     * Retrofit's main-thread callback, so views can be touched directly.
     */
    private void startVerifyMagicLink(String passcode, String eventid,String email,String token) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        mg_pro1.setVisibility(View.VISIBLE);
        System.out.println("OpenMagicLinkActivity.startVexrifyMagicLink gg"+" o "+eventid+" o "+email);
        restApi.verifyTokenForPasscode(token, passcode).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The spinner is hidden here only on 200; on the other paths it stays
                            // visible until the OK button of the error dialog hides it.
                            if(response.code() == 200){
                                mg_pro1.setVisibility(View.GONE);
                                String responseStr = response.body().string();
                                System.out.println("EnterMagicLinkActivity.onResponse");
                                JSONObject jsonObject = new JSONObject(responseStr);
                                JSONObject userObject = jsonObject.getJSONObject("user");
                                JSONObject tokenObject = jsonObject.getJSONObject("token");
                                JSONArray event = jsonObject.getJSONArray("eventdetails");
                                // Only the first entry of eventdetails is used; an empty array
                                // makes getJSONObject(0) throw, which lands in the catch and shows
                                // the generic invalid-passcode dialog.
                                JSONObject eventObject = event.getJSONObject(0);
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID,eventObject.getString("eventid"));
                                // The trailing getString on email discards its value but throws
                                // JSONException when the user object has no email, sending the
                                // flow to the catch before any user data is stored.
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME,eventObject.getString("themecolor"));               userObject.getString("email");
                                if(userObject.has("appuserid")){
                                    Constant.USER_INPUTTED_EMAIL = "";
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN,"");
                                    // org.json's getString returns a JSON null as the text "null",
                                    // which is why that text is rejected along with an empty id.
                                    if (userObject.getString("appuserid")!=null && !userObject.getString("appuserid").isEmpty() && !userObject.getString("appuserid").equalsIgnoreCase("null")
                                    ){
                                        QuaretroApplication.APP_USER_ID = userObject.getString("appuserid");
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID,userObject.getString("appuserid"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME,userObject.getString("username"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY,userObject.getString("usercategory"));
                                        if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCREATEPROFILE1).isEmpty()
                                                && PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(userObject.getString("email"))){
                                            isBioEmpty = false;
                                            if(!userObject.getString("isnetworking").isEmpty() &&
                                                    !userObject.getString("isnetworking").equalsIgnoreCase("null") &&
                                                    userObject.getString("isnetworking").equalsIgnoreCase("0")
                                            ){
                                                isBioEmpty = true;
                                            }else {
                                                isBioEmpty = false;
                                            }
                                        }else {
                                            isBioEmpty = true;
                                            PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCREATEPROFILE1,userObject.getString("email"));
                                        }
                                        try{
                                            System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che"+userObject.getString("isnetworking"));
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        // Any isnetworking value other than "1", including "null"
                                        // or an empty string, is stored as "0".
                                        if(userObject.getString("isnetworking").equalsIgnoreCase("1")){
                                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"1");
                                        }else {
                                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"0");
                                        }
                                        System.out.println("OpenMagicLinkActivity.onLoginSuccess"+ PrefUtil.getString(getApplicationContext(), "userid"));
                                        // The poller is stopped before storing the session so a
                                        // later autologin response is dropped by its
                                        // isTimerRunning check instead of running this flow a
                                        // second time.
                                        stopTimer();
                                        String sessionToken = tokenObject.getString("session_token");
                                        // The session is kept in both preferences and static
                                        // fields: the preferences outlive the process, while the
                                        // static fields are what the running app reads
                                        // immediately.
                                        PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, sessionToken);
                                        TalteTraApplication.SESSION_TOKEN = sessionToken;
                                        TalteTraApplication.IS_LOGIN = true;
                                        sendOneSignalTags(userObject.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"), PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));
                                        createSocketConnection();
                                        // Navigation happens only from updatePlayerIdTODB's
                                        // callback. If OneSignal throws here, the login is stored
                                        // but the screen stays put.
                                        try {
                                            String playerId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                            updatePlayerIdTODB(playerId);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }else {
                                        shoErrorDialog1("");
                                    }

                                }else {
                                    shoErrorDialog1("");
                                }
                            }else if(response.code() == 500){
                                // On 500 the server's error.message is passed to showLoginError,
                                // which only recognises "expired" and "option"; any other message
                                // is shown as "Passcode is invalid".
                                String responseError = response.errorBody().string();
                                JSONObject jsonObject2 = new JSONObject(responseError);
                                JSONObject errorObjetc = jsonObject2.getJSONObject("error");
                                System.out.println("EnterPasscodeActivity.onResponse"+errorObjetc.getString("message"));
                                et_pass1.clearComposingText();
                                System.out.println("EnterPasscodeActivity.onResponse"+responseError);
                                showLoginError(errorObjetc.getString("message"));
                            } else{
                                        // Any status besides 200 and 500 falls back to asking the
                                        // user to try another sign-in option.
                                        showLoginError("option");
                                        et_pass1.clearComposingText();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure or missing field in a 200 body also ends here, so
                            // a malformed success response appears to the user as an invalid
                            // passcode.
                            showLoginError("");
                        }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Requests a new passcode email for the same address using the event code and id stored in
     * preferences; the role text is passed to the server unchanged.
     */
    private void resendOtp() {
        mg_pro1.setVisibility(View.VISIBLE);
        String eventCode = "";
        String eventId = "";
        eventCode = PrefUtil.getString(getApplicationContext(), "eventcode");
        eventId = PrefUtil.getString(getApplicationContext(), "eventid");
        String role = "inherit";
        restApi.sendMagicEmail(email, eventCode, eventId, role)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            if(response.code() == 200){
                                // The body is parsed only to confirm it is JSON; nothing from it
                                // is kept. The spinner is hidden on every onResponse outcome,
                                // including a parse exception.
                                mg_pro1.setVisibility(View.GONE);
                                String responseStr = response.body().string();
                                System.out.println("Resend OTP---->"+responseStr);
                                new JSONObject(responseStr);
                            }
                            else {
                                mg_pro1.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            mg_pro1.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

    }

    /**
     * Replaces the locally stored bookmarks for one user at one event. For example, event 12 and
     * user 34 give the filter "(eventid=12) and (appuserid=34)". The "resource" node is mapped to
     * Bookmarks, the database table is flushed, and the new set is inserted.
     */
    private void getBookMarkData(String user_id,String event_id) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(eventid="+event_id+") and (appuserid="+user_id+")";
        restApi.getUserBookmarkData(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.print(response);
                        String responseStr = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + responseStr);
                        JsonNode tree = null;
                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature, an empty JSON array where an object is expected
                        // becomes null instead of failing the mapping.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        tree = mapper.readTree(responseStr);
                        JsonNode pathNode = tree.get("resource");
                        Bookmarks bookmarks;
                        bookmarks = mapper.readValue(pathNode.toString(),
                                Bookmarks.class);
                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushBookmarks();
                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertBookmarks(bookmarks);
                        // Clears the in-memory bookmark copy held by the shared event data so it
                        // no longer differs from the rows just written.
                        QuaretroApplication.getEventData().setBookmarks(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", t.getLocalizedMessage() + "");
            }
        });

    }

    /**
     * Picks the screen after a passcode or autologin success. When the bio is not flagged empty
     * and no event logo is stored, it clears the task and opens QuaretroLauncherActivity; every
     * other case opens CreateProfileActivity1 with fromHome set and finishes this screen so Back
     * does not return to it.
     */
    private void finalCall1(boolean isBioEmpty) {
        if(isBioEmpty){
            Intent i = new Intent(SignInOtp.this, CreateProfileActivity1.class);
            i.putExtra("fromHome","home");
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            finish();
        }else if(!isBioEmpty && PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()){
            CommonHelperClass.navigateWithClearTask
                    (SignInOtp.this, QuaretroLauncherActivity.class);
        }else {
            Intent i = new Intent(SignInOtp.this, CreateProfileActivity1.class);
            i.putExtra("fromHome","home");
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            finish();
        }
    }
    /**
     * Tags this device in OneSignal with the user id, event id and user category so pushes can be
     * aimed by those keys; it is called right after the ids are stored in preferences.
     */
    private void sendOneSignalTags(String user_id,String event_id, String user_category) {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", user_id);
            tags.put("eventid", event_id);
            tags.put("usertype", user_category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    /**
     * The keyboard is hidden after the default back handling so it does not stay open over the
     * previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonHelperClass.hideSoftKeyboard(SignInOtp.this);
    }

    /**
     * Shows a top-anchored snackbar on the activity's content view and raises the keyboard so the
     * user can type the missing passcode.
     */
    private void showSnack() {
        CommonHelperClass.showKeyBoard(this);
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Please enter passcode to login", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }
    /**
     * Password-style login: it stores the typed code in pass, then asks AuthHelper to refresh the
     * auth token with this activity as listener. The result arrives in onAuthSuccess or
     * onAuthFail.
     */
    private void validate() {
        if(et_pass1.getText().toString().isEmpty()){
            showSnack();
            CommonHelperClass.showKeyBoard(SignInOtp.this);
        }else {

            System.out.println("OpenMagicLinkActivity.validate"+email+"and"+pass);
            CommonHelperClass.hideSoftKeyboard(this);
            pass = et_pass1.getText().toString().trim();
            mg_pro1.setVisibility(View.VISIBLE);
            AuthHelper authHelper = AuthHelper.getInstance(this);
            authHelper.setAuthListener(this);
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setEventid(PrefUtil.getString(getApplicationContext(), "eventid"));
            loginRequest.setEmail(email);
            loginRequest.setPassword(pass);
            authHelper.refreshToken(loginRequest, this);

        }
    }

    @Override
    public void onAuthSuccess() {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Login auth Success!", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // After auth succeeds, the user login runs through SyncServerData with the same email,
        // pass and stored event id; its outcome arrives in onLoginSuccess or onLoginFailed.
        SyncServerData syncServerData1 = SyncServerData.instance(QuaretroApplication.getAppContext());
        syncServerData1.setLoginListener(this);
        syncServerData1.userLogin(email, pass, PrefUtil.getString(getApplicationContext(), "eventid"));
    }

    @Override
    public void onAuthFail() {
        showLoginError("auth fail");

    }
    /**
     * Captured as strings by concatenation so the event lookup callback below can compare and
     * store them; a null id would become the text "null".
     */
    String appUserId =  "";
    String event_id  = "";
    @Override
    public void onLoginSuccess(ResourceItem appUser) {
        if (appUser != null){
            appUserId =  ""+appUser.getAppuserid();
            event_id  =  ""+appUser.getEventid();
                        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                        // Loads the event record by id. Only an entry whose eventid equals the
                        // user's, ignoring case, is used; if none matches, nothing is stored and
                        // the screen stays.
                        String filter = "(eventid=" + event_id + ")";
                        restApi.eventid(filter).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        String responseStr = response.body().string();
                                        System.out.println("FirstActivity.onResponse" + responseStr);
                                        JSONObject rootObject = new JSONObject(responseStr);
                                        JSONArray resourceArray = rootObject.getJSONArray("resource");
                                        for (int i = 0; i < resourceArray.length(); i++) {
                                            JSONObject eventObject = resourceArray.getJSONObject(i);
                                            if (eventObject.getString("eventid").equalsIgnoreCase(event_id)) {
                                                // Event branding and code are saved before
                                                // navigation so the next screens can read logo,
                                                // theme and name from preferences.
                                                PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                        TalteTraApplication.KEYEVENTLOGO, eventObject.getString("eventicon"));
                                                PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                        TalteTraApplication.KEYEVENTCODE, eventObject.getString("eventcode"));
                                                PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                        TalteTraApplication.KEYEVENTMENULOGO, eventObject.getString("menulogo"));
                                                PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                        TalteTraApplication.KEYEVENTTHEME, eventObject.getString("themecolor"));
                                                PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                        TalteTraApplication.KEYEVENTNAME, eventObject.getString("eventname"));
                                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventObject.getString("eventid"));
                                                QuaretroApplication.APP_USER_ID = appUserId;
                                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, appUserId);
                                                sendOneSignalTags1(appUserId, event_id);
                                                QuaretroApplication.getEventData().setAppUser(appUser);
                                                createSocketConnection();
                                                // Both branches open CreateProfileActivity with
                                                // fromHome set and finish this screen; an empty or
                                                // missing biography takes the inline route, and any
                                                // other value goes through finalCall.
                                                if (appUser.getBiography() == null || appUser.getBiography().isEmpty()) {
                                                    Intent intent = new Intent(SignInOtp.this, CreateProfileActivity.class);
                                                    intent.putExtra("fromHome", "home");
                                                    startActivity(intent);
                                                    overridePendingTransition(android.R.anim.fade_in,
                                                            android.R.anim.fade_out);
                                                    finish();
                                                } else {
                                                    finalCall();
                                                }
                                            }
                                        }
                                    } else {
                                        // A non-200 event lookup is reported with the generic
                                        // invalid-passcode text.
                                        showLoginError("");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });

        }

    }

    @Override
    public void onLoginFailed() {
        showLoginError("");
    }
    /**
     * Shows a non-cancelable error dialog whose title depends on s, compared ignoring case. For
     * example, "expired" shows the expired text, "Option" shows the try-other-options text, and ""
     * or "auth fail" shows "Passcode is invalid". Its OK button hides the spinner left visible by
     * failed verifies and puts focus and the keyboard back on the passcode field.
     */
    private void showLoginError(String s) {
        final AnimationSet modalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog = new Dialog(this,R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // The modal-in animation is started on the dialog's content after show(), since the
        // window's views exist only once the dialog is shown.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modalInAnim);
        TextView titleText = dialog.findViewById(R.id.title_logout);
        if(!s.isEmpty() && s.equalsIgnoreCase("expired")){
            titleText.setText(R.string.passcode_expired);
        }else if(!s.isEmpty() && s.equalsIgnoreCase("option")){
            titleText.setText(R.string.try_with_other_options);
        }
        else{
            titleText.setText("Passcode is invalid");
        }
        TextView okButton = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancelButton = dialog.findViewById(R.id.cancel_dialog_btn);
        // Only the OK button is offered, so the dialog's single exit is the retry path.
        cancelButton.setVisibility(View.GONE);
        okButton.setText(R.string.try_again);
        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()){
            String theme = PrefUtil.getString(getApplicationContext(), "eventtheme");
            okButton.setBackgroundColor(Color.parseColor(theme));
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mg_pro1.setVisibility(View.GONE);
                CommonHelperClass.showKeyBoard(SignInOtp.this);
                et_pass1.requestFocus();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Obtains the ChatMannager instance after login so the chat side can start with the session
     * just stored.
     */
    private void createSocketConnection() {
        ChatMannager.instance();
    }
    /**
     * Same tagging as sendOneSignalTags but without the user type, used by the password-style
     * login path.
     */
    private void sendOneSignalTags1(String user_id,String event_id) {
        JSONObject tags = new JSONObject();

        try {
            tags.put("appuserid", user_id);
            tags.put("eventid", event_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    /**
     * finish() removes this screen from the back stack so Back from profile creation does not
     * return to the passcode entry.
     */
    private void finalCall() {
        Intent i=new Intent(SignInOtp.this, CreateProfileActivity.class);
        i.putExtra("fromHome","home");
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        finish();
    }
    /**
     * Sends the OneSignal player id for this user and event, wrapped as the single item of a
     * RequestModel. Both the stored "eventid" and APP_USER_ID must be numeric text, or the number
     * parsing throws. That exception reaches the caller's catch, so no request is sent and no
     * navigation happens. Navigation happens from onResponse whatever the status code, and from
     * onFailure too, so the upload result never blocks the login.
     */
    private void updatePlayerIdTODB(String playerId) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PatchPlayerID patchPlayerID = new PatchPlayerID();
        patchPlayerID.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        patchPlayerID.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        patchPlayerID.setPlayerid(playerId);
        RequestModel<PatchPlayerID> body = new RequestModel<>();
        body.add(patchPlayerID);
        restApi.updatePlayerID(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                    }
                    finalCall1(isBioEmpty);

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
     * Shown when a verify response has no usable appuserid. Pressing OK dismisses the dialog and
     * finishes the activity, returning the user to the previous screen.
     */
    private void shoErrorDialog1(String s) {
        final AnimationSet modalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog = new Dialog(this,R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modalInAnim);
        TextView titleText = dialog.findViewById(R.id.title_logout);
        titleText.setText("Something went wrong.");
        TextView okButton = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancelButton = dialog.findViewById(R.id.cancel_dialog_btn);
        cancelButton.setVisibility(View.GONE);
        okButton.setText("Ok");

        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()){
            String theme = PrefUtil.getString(getApplicationContext(), "eventtheme");
            okButton.setBackgroundColor(Color.parseColor(theme));
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Starts the autologin poller once. The flag is set even when an executor already exists, so
     * the flag reflects intent and the null check alone prevents a second executor.
     */
    private void startTimer() {
        isTimerRunning = true;
        if (scheduledExecutorService != null)
            return;
        // Each tick only enqueues an asynchronous request and returns, so ticks do not wait for
        // responses and several polls can be in flight at once.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // This schedules a runnable task every 3 seconds
        scheduledExecutorService.scheduleAtFixedRate(getNewRunnable(), 0, 3, TimeUnit.SECONDS);
    }

    /**
     * Shuts the poller down and clears the reference so that a later startTimer() can create a new
     * executor. It is called once a login or autologin response is handled, or when the screen is
     * destroyed.
     */
    private void stopTimer() {
        // Clearing the flag first makes any autologin response still in flight return early in
        // startMagicLinkForAdmin.
        isTimerRunning = false;
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }
    private Runnable getNewRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // The event id is re-read from preferences on each tick, so a value stored by a
                // verify response is picked up by later polls.
                startMagicLinkForAdmin(email, PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID),token);
            }
        };
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (!isTimerRunning) {
            startTimer();
        }
    }

    @Override
    protected void onDestroy() {
        // The poller is shut down before the activity is torn down so no further requests are
        // queued for a destroyed screen.
        stopTimer();
        super.onDestroy();
    }
    /**
     * Asks the server whether the intent's token has been confirmed elsewhere, for an autologin;
     * the eventCode parameter appears only in the log line. A non-200 reply, or any exception
     * thrown before stopTimer runs, leaves the poller running, so the check repeats on the next
     * tick.
     */
    private void startMagicLinkForAdmin(String email, String eventCode,String token) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        System.out.println("OpenMagicLinkActivity.startMagicLinkForAdmin"+email+"and"+eventCode);
        restApi.verifyTokenForAutologin(token, "1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Drops responses that arrive after stopTimer, for example after a typed passcode
                // already logged the user in.
                if (!isTimerRunning) return;
                try {
                    if(response.code()==200){
                        String responseStr = response.body().string();
                        System.out.println("EnterMagicLinkActivity.onResponse");
                        JSONObject jsonObject = new JSONObject(responseStr);
                        JSONObject userObject = jsonObject.getJSONObject("user");
                        JSONObject tokenObject = jsonObject.getJSONObject("token");
                        JSONArray event = jsonObject.getJSONArray("eventdetails");
                        JSONObject eventObject = event.getJSONObject(0);
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID,eventObject.getString("eventid"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME,eventObject.getString("themecolor"));               userObject.getString("email");
                        if(userObject.has("appuserid")){
                            // Polling stops as soon as the response names a user, before the id is
                            // checked, so an empty or "null" id ends the polling with the error
                            // dialog rather than retrying.
                            stopTimer();
                            Constant.USER_INPUTTED_EMAIL = "";
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN,"");
                            if (userObject.getString("appuserid")!=null && !userObject.getString("appuserid").isEmpty() && !userObject.getString("appuserid").equalsIgnoreCase("null")
                            ){
                                QuaretroApplication.APP_USER_ID = userObject.getString("appuserid");
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID,userObject.getString("appuserid"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME,userObject.getString("username"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY,userObject.getString("usercategory"));
                                // Uses the same profile-needed rule as the passcode path: with a
                                // matching stored email the flag is true only when isnetworking is
                                // "0", and a new email sets it to true and is stored.
                                if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCREATEPROFILE1).isEmpty()
                                        && PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(userObject.getString("email"))){
                                    isBioEmpty = false;
                                    if(!userObject.getString("isnetworking").isEmpty() &&
                                            !userObject.getString("isnetworking").equalsIgnoreCase("null") &&
                                            userObject.getString("isnetworking").equalsIgnoreCase("0")
                                    ){
                                        isBioEmpty = true;
                                    }else {
                                        isBioEmpty = false;
                                    }
                                }else {
                                    isBioEmpty = true;
                                    PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYCREATEPROFILE1,userObject.getString("email"));
                                }
                                try{
                                    System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che"+userObject.getString("isnetworking"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                if(userObject.getString("isnetworking").equalsIgnoreCase("1")){
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"1");
                                }else {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"0");
                                }
                                System.out.println("OpenMagicLinkActivity.onLoginSuccess"+ PrefUtil.getString(getApplicationContext(), "userid"));
                                String sessionToken = tokenObject.getString("session_token");
                                PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, sessionToken);
                                TalteTraApplication.SESSION_TOKEN = sessionToken;
                                TalteTraApplication.IS_LOGIN = true;
                                sendOneSignalTags(userObject.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"), PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));
                                createSocketConnection();
                                // Navigation happens only from updatePlayerIdTODB's callback.
                                // If OneSignal throws here, the login is stored but the screen
                                // stays put.
                                try {
                                    String playerId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                    updatePlayerIdTODB(playerId);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                shoErrorDialog1("");
                            }

                        }else {
                            // A confirmed token with no appuserid stops polling and shows the
                            // error dialog, whose OK closes this screen.
                            stopTimer();
                            shoErrorDialog1("");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
