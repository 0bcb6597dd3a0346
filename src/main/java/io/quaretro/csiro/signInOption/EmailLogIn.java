/*
 * Lets a user sign in to an event with an email address: the address is checked locally, then sent
 * to the server in one of two modes chosen by Constant.OPEN_REGISTRATION. In open mode the reply
 * already holds the user and session, which are saved at once. Otherwise the server returns a
 * token, and the screen either hands off to SignInOtp or, when a specific event was passed in,
 * polls verifyTokenForAutologin every three seconds while the activity is resumed. Both success
 * paths save the session to PrefUtil and static fields, send OneSignal tags, call ChatMannager and
 * report the OneSignal player id. The player id callback then calls finalCall, which reads
 * isBioEmpty to pick the next screen, so isBioEmpty must be set before updatePlayerIdTODB runs.
 */
package io.quaretro.csiro.signInOption;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidadvance.topsnackbar.TSnackbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.RequestModel;
import com.onesignal.OneSignal;

import io.quaretro.csiro.CreateProfileActivity1;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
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

public class EmailLogIn extends AppCompatActivity {
    MontserratEditText et_magic_email;
    MontserratTextView txt_one_emailLogin;
    LinearLayout back_lin_add_address;
    ImageView send_arrow;
    Bundle bundle;
    /**
     * Extra passed by the launching screen; when it is non-empty, a successful magic email starts
     * polling instead of opening SignInOtp, and onResume starts polling as well.
     */
    String SpecificEvent = "";
    ProgressBar mg_pro;
    MontserratTextView login_txt;
    RestApi restApi;
    boolean isClear = false;
    /**
     * Token from the sendMagicEmail reply; it is passed to SignInOtp or read by the polling
     * runnable on each tick.
     */
    String token = "";
    private boolean isTimerRunning = false;
    boolean isAlreadyCallingApi = false;
    /**
     * Holds the polling executor; null means no polling is scheduled, and startTimer and stopTimer
     * rely on that.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Time of the last accepted arrow tap, in elapsedRealtime milliseconds, used to drop repeated
     * taps.
     */
    private long mLastClickTime = 0;
    /**
     * Set by the login handlers before updatePlayerIdTODB runs and read by its callback: true
     * sends the user to CreateProfileActivity1.
     */
    boolean isBioEmpty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is fetched again before each request below, so this first value is replaced
        // whenever a call is made.
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_email_log_in);
        this.bundle = getIntent().getExtras();
        // Extras exist only when the launching intent carried some; otherwise SpecificEvent keeps
        // its empty default.
        if (this.bundle != null) {
            try {
                this.SpecificEvent = this.bundle.getString("specificevent");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.et_magic_email = (MontserratEditText) findViewById(R.id.et_magic_email);
        this.txt_one_emailLogin = (MontserratTextView) findViewById(R.id.txt_one_emailLogin);
        this.back_lin_add_address = (LinearLayout) findViewById(R.id.back_lin_add_address);
        this.send_arrow = (ImageView) findViewById(R.id.send_arrow);
        this.back_lin_add_address.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EmailLogIn.this.onBackPressed();
            }
        });
        this.mg_pro = (ProgressBar) findViewById(R.id.mg_pro);
        this.login_txt = (MontserratTextView) findViewById(R.id.login_txt);
        // The saved event theme colour is parsed by Color.parseColor, which throws on a string it
        // cannot read. MULTIPLY blends it into the spinner drawable, and SRC_IN replaces the
        // arrow's own colour with it.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String themeColor = PrefUtil.getString(getApplicationContext(), "eventtheme");
            this.login_txt.setTextColor(Color.parseColor(themeColor));
            this.mg_pro.getIndeterminateDrawable().setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.MULTIPLY);
            this.send_arrow.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
        }
        if (!PrefUtil.getString(getApplicationContext(), "eventname").isEmpty()) {
            String eventname = PrefUtil.getString(getApplicationContext(), "eventname");
            this.txt_one_emailLogin.setText(eventname);
        }
        // Lets the keyboard's Next key submit the form as the arrow does, but without the
        // one-second guard.
        this.et_magic_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME "next" action is handled; other keyboard actions fall through to the
                // default handling.
                if (actionId != EditorInfo.IME_ACTION_NEXT) {
                    return false;
                }
                EmailLogIn.this.loadData();
                return true;
            }
        });
        this.send_arrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps less than 1000 ms apart are ignored. For example, with a tap accepted at
                // 5000 ms, a tap at 5600 gives 600 < 1000 and is dropped, and a tap at 6100 gives
                // 1100 and is accepted.
                if (SystemClock.elapsedRealtime() - EmailLogIn.this.mLastClickTime >= 1000) {
                    EmailLogIn.this.mLastClickTime = SystemClock.elapsedRealtime();
                    EmailLogIn.this.loadData();
                }
            }
        });
        this.et_magic_email.requestFocus();
        // The keyboard is opened 500 ms after onCreate, once the email field has asked for focus.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CommonHelperClass.showKeyBoard(EmailLogIn.this);
            }
        }, 500);
    }

    /**
     * Shown by loadData when the field is empty; showSnack1 below is the same bar with the
     * invalid-address message.
     */
    private void showSnack() {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Email can't be blank", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbar.show();
    }

    private void showSnack1() {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Email is not valid", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Validates the field, then sends it by the path Constant.OPEN_REGISTRATION selects. The empty
     * check reads the raw text but the pattern check trims it, so a field of three spaces passes
     * the first check, fails the pattern and shows the invalid-address bar.
     */
    private void loadData() {

        System.out.println("magic link working");
        if (this.et_magic_email.getText().toString().isEmpty()) {
            showSnack();
            return;
        } else if (Patterns.EMAIL_ADDRESS.matcher(this.et_magic_email.getText().toString().trim()).matches()) {
            // The spinner stays visible until an error branch or the Try Again or Cancel dialog
            // buttons hide it, or until the screen is left.
            this.mg_pro.setVisibility(View.VISIBLE);
            CommonHelperClass.hideSoftKeyboard(EmailLogIn.this);
            String appUserId = QuaretroApplication.APP_USER_ID;
            String eventCode = PrefUtil.getString(getApplicationContext(), "eventcode");
            String eventID = PrefUtil.getString(getApplicationContext(), "eventid");
            this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // Open registration logs in straight away from this reply. The other branch only
            // starts a magic link or OTP flow and gets a token back.
            if (Constant.OPEN_REGISTRATION) {

                restApi.openLogin(this.et_magic_email.getText().toString().trim(), eventID).enqueue(new Callback<ResponseBody>() {
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string;
                        try {
                            System.out.println("Magic link---->" + response.toString());
                            // Any status other than 200 hides the spinner and shows a toast. The
                            // body is read only on 200.
                            if (response.code() == 200) {
                                string = response.body().string();
                                System.out.println("EnterMagicLinkActivity.onResponse");
                            } else {
                                EmailLogIn.this.mg_pro.setVisibility(View.GONE);
                                Toast.makeText(EmailLogIn.this, "Valid email is required", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (java.lang.Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            // The reply must hold a user object, a token object and a non-empty
                            // eventdetails array. A missing key throws before any login state is
                            // stored, and the empty catch below ends the handler.
                            JSONObject obj = new JSONObject(string);
                            JSONObject jsonObject = obj.getJSONObject("user");
                            JSONObject jsonObject1 = obj.getJSONObject("token");

                            JSONArray jsonArray = obj.getJSONArray("eventdetails");
                            JSONObject jsonObjectEvent = jsonArray.getJSONObject(0);

                            // Only the first eventdetails entry is used, and its id and theme
                            // colour are saved for later screens.
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, jsonObjectEvent.getString("eventid"));//app event id


                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, jsonObjectEvent.getString("themecolor"));

                            jsonObject.getString("email");
                            QuaretroApplication.APP_USER_ID = jsonObject.getString("appuserid");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, jsonObject.getString("appuserid"));//app user id
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, jsonObject.getString("username"));//app username
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, jsonObject.getString("usercategory"));//usercategory
                            // isBioEmpty is true only when isnetworking is exactly "0", ignoring
                            // case. For example, "0" gives true and leads to
                            // CreateProfileActivity1, while "1", "" or "null" give false.
                            if (!jsonObject.getString("isnetworking").isEmpty() && !jsonObject.getString("isnetworking").equalsIgnoreCase("null") && jsonObject.getString("isnetworking").equalsIgnoreCase("0")) {
                                isBioEmpty = true; //go on CreateProfile Activity
                            } else {
                                isBioEmpty = false;
                            }
                            try {
                                System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che" + jsonObject.getString("isnetworking"));
                            } catch (java.lang.Exception e5) {
                                e5.printStackTrace();
                            }
                            // The saved flag is "1" only for "1", ignoring case. Every other
                            // value, "null" included, is saved as "0".
                            if (jsonObject.getString("isnetworking").equalsIgnoreCase("1")) {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                            } else {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                            }
                            System.out.println("OpenMagicLinkActivity.onLoginSuccess" + PrefUtil.getString(EmailLogIn.this.getApplicationContext(), "userid"));
                            // The session token is kept both in PrefUtil and in
                            // TalteTraApplication's static fields, alongside the logged-in flag.
                            String token = jsonObject1.getString("session_token");
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, token);
                            TalteTraApplication.SESSION_TOKEN = token;
                            TalteTraApplication.IS_LOGIN = true;
                            // The two-argument overload sends only the user id and event id tags.
                            EmailLogIn.this.sendOneSignalTags(jsonObject.getString("appuserid"), PrefUtil.getString(EmailLogIn.this.getApplicationContext(), "eventid"));
                            EmailLogIn.this.createSocketConnection();
                            // finalCall is reached only from the updatePlayerIdTODB callbacks. If
                            // getting the OneSignal id or building that request throws, the catch
                            // below swallows it and no navigation happens.
                            try {
                                String oneSignalId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                updatePlayerIdTODB(oneSignalId);
                            } catch (java.lang.Exception e6) {
                                e6.printStackTrace();
                            }
                        } catch (java.lang.Exception e7) {
                        }
                    }

                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            } else {
                // eventCode and eventID come from preferences saved earlier in the event flow.
                this.restApi.sendMagicEmail(this.et_magic_email.getText().toString().trim(), eventCode, eventID, "inherit").enqueue(new Callback<ResponseBody>() {
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {

                                // The untrimmed field text is stored, while the request itself was
                                // sent the trimmed text.
                                Constant.USER_INPUTTED_EMAIL = EmailLogIn.this.et_magic_email.getText().toString();

                                String string = response.body().string();
                                System.out.println("magic mail response ====>");

                                JSONObject obj = new JSONObject(string);
                                // A 200 reply without a token key changes nothing, and the spinner
                                // stays up.
                                if (obj.has("token")) {
                                    EmailLogIn.this.token = obj.getString("token");
                                    Constant.ch = "ok";

                                    // Marks a login in progress; startMagicLinkForAdmin clears it
                                    // once a reply carries appuserid.
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN, "yes");

                                    // With no specific event, the email and token go to SignInOtp
                                    // and this screen closes. Otherwise this screen keeps polling
                                    // until verification succeeds.
                                    if (EmailLogIn.this.SpecificEvent.equals("")) {
                                        Intent intent = new Intent(EmailLogIn.this, SignInOtp.class);
                                        intent.putExtra("email", EmailLogIn.this.et_magic_email.getText().toString().trim());
                                        intent.putExtra("token", EmailLogIn.this.token);
                                        EmailLogIn.this.startActivity(intent);
                                        EmailLogIn.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        EmailLogIn.this.finish();
                                    } else {
                                        EmailLogIn.this.startTimer();
                                    }
                                }
                            } else {
                                // A non-200 status shows the not-registered dialog, whose buttons
                                // decide whether the user retries or leaves.
                                EmailLogIn.this.mg_pro.setVisibility(View.GONE);
                                EmailLogIn.this.showDialog();
                            }
                        } catch (java.lang.Exception e) {
                            e.printStackTrace();
                        }
                    }


                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }
        } else {
            showSnack1();
        }
    }

    /**
     * The flag is set even when polling already runs. The null check stops a second executor from
     * being created when onResume and a magic email reply both start polling. The first tick fires
     * at once, then one every 3 s: 0, 3, 6 s and so on.
     */
    private void startTimer() {
        this.isTimerRunning = true;
        if (this.scheduledExecutorService != null) {
            return;
        }
        this.scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        this.scheduledExecutorService.scheduleAtFixedRate(getNewRunnable(), 0, 3, TimeUnit.SECONDS);
    }

    /**
     * Shutting down stops further ticks. Nulling the field lets the next startTimer, for example
     * from onResume, build a fresh executor.
     */
    private void stopTimer() {
        this.isTimerRunning = false;
        ScheduledExecutorService scheduledExecutorService = this.scheduledExecutorService;
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            this.scheduledExecutorService.shutdown();
            this.scheduledExecutorService = null;
        }
    }

    /**
     * Runs on the executor thread and reads the email field, the saved event id and the current
     * token fresh on each tick.
     */
    private Runnable getNewRunnable() {
        return new Runnable() {
            public void run() {
                EmailLogIn.this.startMagicLinkForAdmin(EmailLogIn.this.et_magic_email.getText().toString().trim(), PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID), EmailLogIn.this.token);
            }
        };
    }

    /**
     * Pairs with onPause so polling runs only while the screen is visible. It also runs after
     * onCreate, so ticks can start before sendMagicEmail has returned a token.
     */
    protected void onResume() {
        super.onResume();
        if (!this.SpecificEvent.equals("")) {
            startTimer();
        }
    }

    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * userEmail and eventId are only logged; the request sends just the token and "1". A non-200
     * reply or a read error returns quietly, and the next tick tries again.
     */
    private void startMagicLinkForAdmin(String userEmail, String eventId, String token) {
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        System.out.println("OpenMagicLinkActivity.startMagicLinkForAdmin" + userEmail + "and" + eventId);
        this.restApi.verifyTokenForAutologin(token, "1").enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string;
                try {
                    if (response.code() == 200) {
                        string = response.body().string();
                        System.out.println("EnterMagicLinkActivity.onResponse");
                    } else {
                        response.code();
                        return;
                    }
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(string);
                    JSONObject jsonObject = obj.getJSONObject("user");
                    JSONObject jsonObject1 = obj.getJSONObject("token");

                    JSONArray jsonArray = obj.getJSONArray("eventdetails");
                    JSONObject jsonObjectEvent = jsonArray.getJSONObject(0);

                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, jsonObjectEvent.getString("eventid"));//app event id


                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, jsonObjectEvent.getString("themecolor"));

                    jsonObject.getString("email");

                    // A reply carrying appuserid ends polling and clears the stored email and the
                    // in-progress marker before the id itself is checked.
                    if (jsonObject.has("appuserid")) {

                        EmailLogIn.this.stopTimer();

                        Constant.USER_INPUTTED_EMAIL = "";
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN, "");

                        // An empty id or the literal "null" counts as missing and shows the error
                        // dialog instead of logging in.
                        if (jsonObject.getString("appuserid") != null && !jsonObject.getString("appuserid").isEmpty() && !jsonObject.getString("appuserid").equalsIgnoreCase("null")) {
                            QuaretroApplication.APP_USER_ID = jsonObject.getString("appuserid");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, jsonObject.getString("appuserid"));//app user id
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, jsonObject.getString("username"));//app username
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, jsonObject.getString("usercategory"));//usercategory

                            // KEYCREATEPROFILE1 remembers the email of the last user sent to
                            // profile creation. For a new email, such as a first login with
                            // nothing stored, isBioEmpty becomes true and that email is stored.
                            // When the same email returns, isnetworking decides as in the
                            // open-login path.
                            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).isEmpty() && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(jsonObject.getString("email"))) {
                                isBioEmpty = false;
                                if (!jsonObject.getString("isnetworking").isEmpty() && !jsonObject.getString("isnetworking").equalsIgnoreCase("null") && jsonObject.getString("isnetworking").equalsIgnoreCase("0")) {
                                    isBioEmpty = true; //go on CreateProfile Activity
                                } else {
                                    isBioEmpty = false;
                                }
                            } else {
                                isBioEmpty = true;
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, jsonObject.getString("email"));
                            }
                            try {
                                System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che" + jsonObject.getString("isnetworking"));
                            } catch (java.lang.Exception e5) {
                                e5.printStackTrace();
                            }
                            if (jsonObject.getString("isnetworking").equalsIgnoreCase("1")) {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                            } else {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                            }
                            System.out.println("OpenMagicLinkActivity.onLoginSuccess" + PrefUtil.getString(EmailLogIn.this.getApplicationContext(), "userid"));
                            String token = jsonObject1.getString("session_token");
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, token);
                            TalteTraApplication.SESSION_TOKEN = token;
                            TalteTraApplication.IS_LOGIN = true;
                            // This overload also tags usertype, read from the "usercategory"
                            // preference.
                            EmailLogIn.this.sendOneSignalTags(jsonObject.getString("appuserid"), PrefUtil.getString(EmailLogIn.this.getApplicationContext(), "eventid"), PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));
                            EmailLogIn.this.createSocketConnection();
                            try {
                                String oneSignalId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                updatePlayerIdTODB(oneSignalId);
                            } catch (java.lang.Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            EmailLogIn.this.shoErrorDialog1("");
                        }
                    } else {
                        EmailLogIn.this.shoErrorDialog1("");
                    }
                } catch (java.lang.Exception e6) {
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Non-cancelable error dialog. The cancel button is hidden, and Ok dismisses the dialog and
     * closes this screen.
     */
    private void shoErrorDialog1(String msg) {
        AnimationSet animation = (AnimationSet) OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog d = new Dialog(this, R.style.alert_dialog2);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);
        d.setContentView(R.layout.layout_dialog);
        d.show();
        d.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);
        ((TextView) d.findViewById(R.id.title_logout)).setText("Something went wrong.");
        TextView okBtn = (TextView) d.findViewById(R.id.confirm_dialog_btn);
        TextView cnclBtn = (TextView) d.findViewById(R.id.cancel_dialog_btn);
        cnclBtn.setVisibility(View.GONE);
        okBtn.setText("Ok");
        // The Ok button takes the event theme colour only when one is saved.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            okBtn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                d.dismiss();
                EmailLogIn.this.finish();
            }
        });
        cnclBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                d.dismiss();
            }
        });
    }

    /**
     * Not-registered dialog. Try Again hides the spinner and reopens the keyboard so the address
     * can be edited, and Cancel closes the screen.
     */
    private void showDialog() {
        AnimationSet animation = (AnimationSet) OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog d = new Dialog(this, R.style.alert_dialog2);

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);
        d.setContentView(R.layout.layout_dialog);
        d.show();
        d.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);
        ((TextView) d.findViewById(R.id.title_logout)).setText("You are not registered for this event.Please contact event organizers.");
        TextView okBtn = (TextView) d.findViewById(R.id.confirm_dialog_btn);
        TextView cnclBtn = (TextView) d.findViewById(R.id.cancel_dialog_btn);
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            okBtn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        cnclBtn.setText("Cancel");
        okBtn.setText("Try Again!");
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                d.dismiss();
                EmailLogIn.this.mg_pro.setVisibility(View.GONE);
                CommonHelperClass.showKeyBoard(EmailLogIn.this);
            }
        });
        cnclBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                d.dismiss();
                EmailLogIn.this.mg_pro.setVisibility(View.GONE);
                EmailLogIn.this.finish();
            }
        });
    }

    /**
     * Only calls ChatMannager.instance().
     */
    private void createSocketConnection() {
        ChatMannager.instance();
    }

    /**
     * Builds the tag object and hands it to OneSignal.sendTags. The three-argument overload below
     * adds usertype.
     */
    private void sendOneSignalTags(String userId, String eventId) {
        JSONObject data = new JSONObject();
        try {
            data.put("appuserid", userId);
            data.put("eventid", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", data.toString());
        OneSignal.sendTags(data);
    }

    private void sendOneSignalTags(String userId, String eventId, String usertype) {
        JSONObject data = new JSONObject();
        try {
            data.put("appuserid", userId);
            data.put("eventid", eventId);
            data.put("usertype", usertype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", data.toString());
        OneSignal.sendTags(data);
    }

    /**
     * The keyboard is hidden before finishing. The back arrow in the layout also routes here.
     */
    public void onBackPressed() {
        CommonHelperClass.hideSoftKeyboard(EmailLogIn.this);
        finish();
    }

    /**
     * Integer.valueOf and Integer.parseInt throw NumberFormatException when the saved event id or
     * APP_USER_ID is not numeric. The exception reaches the caller's catch, so no request is sent
     * and finalCall is not reached.
     */
    private void updatePlayerIdTODB(String onesignalId) {
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PatchPlayerID playerID = new PatchPlayerID();
        playerID.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        playerID.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        playerID.setPlayerid(onesignalId);
        RequestModel<PatchPlayerID> dfResource = new RequestModel<>();
        dfResource.add(playerID);
        // The single player id record is wrapped in a RequestModel before it is sent.
        this.restApi.updatePlayerID(dfResource).enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // finalCall runs for any response code and in onFailure too.
                try {
                    // Navigation runs once this call completes, whatever its result, since the
                    // login state is already saved.
                    if (response.code() == 200) {
                        System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                    }
                    EmailLogIn.this.finalCall(EmailLogIn.this.isBioEmpty);
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
                EmailLogIn.this.finalCall(EmailLogIn.this.isBioEmpty);
            }
        });
    }

    /**
     * Picks the next screen. emptyBio true opens CreateProfileActivity1. Otherwise a saved
     * eventlogo also opens CreateProfileActivity1, and an empty eventlogo goes to
     * QuaretroLauncherActivity. For example, false with logo "" goes to the launcher, and false
     * with any saved logo goes to profile creation.
     */
    private void finalCall(boolean emptyBio) {
        if (emptyBio) {
            Intent intent = new Intent(this, CreateProfileActivity1.class);
            intent.putExtra("fromHome", "home");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return;
        }
        if (emptyBio || !PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
            Intent intent2 = new Intent(this, CreateProfileActivity1.class);
            intent2.putExtra("fromHome", "home");
            startActivity(intent2);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {

            // Hands QuaretroLauncherActivity to CommonHelperClass.navigateWithClearTask; this
            // branch does not call finish here.
            CommonHelperClass.navigateWithClearTask(EmailLogIn.this, QuaretroLauncherActivity.class);
        }
    }
}
