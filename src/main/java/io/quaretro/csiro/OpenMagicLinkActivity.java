/*
 * Drives the screen a user waits on after asking for a magic-link login, and handles that link
 * when it comes back as a deep link. While waiting, a single-thread scheduled executor keeps
 * enqueuing an auto-login check with the email and token from the launch extras. On success, the
 * user, session and event values are written to PrefUtil and to static fields, push tags are sent
 * and the player id is patched, and only that patch's callback navigates on. A deep link whose
 * query value follows the first "=" is verified either as a login or as an open-event lookup,
 * chosen by a stored login-initiated flag. A passcode path runs validate, then AuthHelper, then
 * SyncServerData and onLoginSuccess, while other buttons lead to the passcode screen, the QR
 * scanner, manual sign-in or an admin panel. The email, token, isBioEmpty and executor fields are
 * shared by these flows, so their writes must come before the reads that follow.
 */
package io.quaretro.csiro;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidadvance.topsnackbar.TSnackbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.authhelper.AuthHelper;
import com.taltetra.authhelper.OnTalteTraAuthListener;
import com.taltetra.authhelper.requests.LoginRequest;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnLoginListener;
import com.onesignal.OneSignal;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.friends.addcontacts.ScannerActivity;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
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

public class OpenMagicLinkActivity extends AppCompatActivity implements OnLoginListener, OnTalteTraAuthListener {
    MontserratTextView open_email_app,go_btn,passcode_txt,contact_admin,enter_pass_btn,qr_btn,alternate_login,sign_in_manually,show_email;
    ImageView back_mg;
    MontserratEditText go_edittext;
    RelativeLayout pbar_rela,magic_rela;
    ProgressBar pbar,admin_loader;
    LinearLayout prog_lin,activity_parent_dialog,enter_code_lin,option_lin,admin_lin;
    /**
     * Set to true on both deep-link branches in onCreate.
     */
    boolean isClear=false;
    RestApi restApi;
    /**
     * email and token come from the launch extras, and token may be null when only an email was
     * passed; startVerifyMagicLink overwrites email with the server's value, and validate fills
     * password from the passcode field.
     */
    String email="",password="",check="",token="";
    /**
     * Set to true only in onCreate, just before polling starts for an email passed as an extra.
     */
    boolean isAlreadyCallingApi=false;
    /**
     * Set to 0 when the admin panel opens and to 1 when the alternate-login sheet is hidden.
     */
    int ch=0;
    boolean isLogin;
    /**
     * Holds the polling executor while it runs and null after stopTimer, so startTimer can tell
     * whether one is already scheduled.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Gates the start calls in onCreate and onResume; it is set before the executor exists and
     * cleared by stopTimer.
     */
    private boolean isTimerRunning = false;
    /**
     * Wires every view and click handler first, then starts polling when an email extra is
     * present, and finally looks at the intent data; a deep link stops polling and verifies the
     * link instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each network method below fetches the service again before its call, so this assignment
        // only covers use before any of them runs.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // On API 21 and up the layout is drawn under a transparent status bar; both flags are
        // needed so the content extends into that area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_open_magic_link);
        magic_rela=findViewById(R.id.magic_rela);
        // getLayoutTransition returns null unless magic_rela has a LayoutTransition, for example
        // through animateLayoutChanges in the layout, so this line needs that in the XML; CHANGING
        // also animates size changes of children that stay visible.
        if (Build.VERSION.SDK_INT >= 16) {
            ViewGroup group = (ViewGroup) findViewById(R.id.magic_rela);
            LayoutTransition transition = group.getLayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }
        open_email_app=findViewById(R.id.open_email_app);
        go_btn=findViewById(R.id.go_btn);
        go_edittext=findViewById(R.id.go_edittext);
        passcode_txt=findViewById(R.id.passcode_txt);
        enter_code_lin=findViewById(R.id.enter_code_lin);
        prog_lin=findViewById(R.id.prog_lin);
        activity_parent_dialog=findViewById(R.id.activity_parent_dialog);
        alternate_login=findViewById(R.id.alternate_login);
        enter_pass_btn=findViewById(R.id.enter_pass_btn);
        qr_btn=findViewById(R.id.qr_btn);
        contact_admin=findViewById(R.id.contact_admin);
        option_lin=findViewById(R.id.option_lin);
        admin_lin=findViewById(R.id.admin_lin);
        sign_in_manually=findViewById(R.id.sign_in_manually);
        show_email=findViewById(R.id.show_email);
        back_mg=findViewById(R.id.back_mg);
        admin_loader=findViewById(R.id.admin_loader);

        // Clears any placeholder text, so the label stays empty unless the email extra below is
        // present.
        show_email.setText("");

        // Tints the themed views with the stored event color. Color.parseColor throws
        // IllegalArgumentException for strings it cannot read, such as a color without a leading
        // "#", so the stored value must be in a format it accepts. SRC_IN replaces each drawable's
        // color and keeps its shape, while MULTIPLY on the loader blends with the existing tint.
        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()){
            String color= PrefUtil.getString(getApplicationContext(), "eventtheme");
            magic_rela.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            contact_admin.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            enter_pass_btn.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            qr_btn.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            admin_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
        }

        // Any touch on the background closes an open alternate-login sheet. Returning false leaves
        // the event unconsumed, so child views still receive it.
        magic_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(activity_parent_dialog!=null){
                    if(activity_parent_dialog.getVisibility()==View.VISIBLE){
                        hideActivityDialog(activity_parent_dialog);
                    }
                }

                return false;
            }
        });

        back_mg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Manual sign-in replaces this screen instead of stacking on it, so back from the sign-in
        // options does not return here.
        sign_in_manually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(OpenMagicLinkActivity.this, SignInOptionActivity1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
                finish();
            }
        });

        // Polling starts only when the email extra is non-empty. The token extra is stored as is,
        // and the runnable sends it on every tick.
        if(getIntent().getStringExtra("email")!=null&&!getIntent().getStringExtra("email").isEmpty()){
            show_email.setText(getIntent().getStringExtra("email"));
            email=getIntent().getStringExtra("email");
            token=getIntent().getStringExtra("token");
            if(!show_email.getText().toString().isEmpty()){
                isAlreadyCallingApi=true;
                if(isAlreadyCallingApi){
                    if(!isTimerRunning){
                        startTimer();
                    }

                }
            }

        }

        // Opens the device's email app through the standard email-app category, so the user can
        // tap the link from there.
        open_email_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_APP_EMAIL);
                startActivity(intent);

            }
        });

        go_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        // Only the IME "next" action submits; returning true consumes it, so focus does not move,
        // and all other actions fall through to the default handling.
        go_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    validate();
                    return true;
                }
                return false;
            }
        });

        alternate_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivityDialog(activity_parent_dialog);
            }
        });

        // Polling stops before the passcode screen opens. The shown email and the token go with
        // it, and onResume restarts polling if the user comes back.
        enter_pass_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimer();
                Intent intent=new Intent(OpenMagicLinkActivity.this,EnterPasscodeActivity.class);
                intent.putExtra("email",show_email.getText().toString().trim());
                intent.putExtra("token",token);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
            }
        });



        // The scanner gets the "search" value "log" and the email field itself, not the label
        // text; polling stops while it is open.
        qr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimer();
                Intent intent =new Intent(OpenMagicLinkActivity.this, ScannerActivity.class);
                intent.putExtra("search","log");
                intent.putExtra("email",email);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
            }
        });

        // The admin panel replaces the option panel only when an email is shown; an empty label
        // makes the button do nothing.
        contact_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!show_email.getText().toString().trim().isEmpty()){

                    ch=0;
                    if (ch == 0) {
                        option_lin.setVisibility(View.GONE);
                        admin_lin.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Any exception here, for example a link with no "=" making index 1 out of bounds, shows
        // shoErrorDialog with an empty message, which is the expired-link text.
        try {
            Uri uri = getIntent().getData();
            System.out.println("OpenMagicLinkActivity.onCreate"+uri);
            if (uri != null) {
                stopTimer();
                // A stored "yes" (compared ignoring case) means a login was started earlier, so
                // the link is verified as a login; any other value treats the link as an
                // open-event invitation.
                if(!PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYINITIATEDLOGIN).isEmpty()&&PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYINITIATEDLOGIN).equalsIgnoreCase("yes")) {
                    isClear = true;
                    String str = uri.toString();
                    // The slug is the text between the first and second "=". For
                    // "...verify?token=abc" the split gives ["...verify?token", "abc"], so strSlug
                    // is "abc". A value that itself holds "=" is cut at that sign.
                    String[] str_deepLink = str.split("=");
                    String strSlug = str_deepLink[1];
                    // Both branches verify the same slug; the email label is cleared first when it
                    // exists, because the server's email replaces it.
                    if (show_email != null) {
                        show_email.setText("");
                        startVerifyMagicLink(strSlug);
                    } else{
                        startVerifyMagicLink(strSlug);
                    }

                }else{
                    isClear = true;
                    String str = uri.toString();
                    String[] str_deepLink = str.split("=");
                    String strSlug = str_deepLink[1];
                    openEventSearch(strSlug);

                }


            }
        }catch (Exception e){
            e.printStackTrace();
            shoErrorDialog("");
        }


    }

    // Polls the auto-login endpoint every 3 seconds until the link is confirmed
    private void startTimer() {
        // The flag is set before the guard, so a call while an executor already exists only marks
        // polling as running and schedules nothing more. The first tick runs at once, with delay
        // 0.
        isTimerRunning=true;
        if (scheduledExecutorService != null) {
            return;
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(getNewRunnable(), 0, 3, TimeUnit.SECONDS);
    }

    /**
     * A shut-down executor cannot be scheduled again, so the field is nulled to let the next
     * startTimer create a new one. Calls that were already enqueued still finish and run their
     * callbacks.
     */
    private void stopTimer() {
        isTimerRunning=false;
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }
    /**
     * The runnable reads email, token and the stored event id on every tick, so changes to those
     * values apply to the next poll. It runs on the executor thread and only enqueues a Retrofit
     * call, whose callback comes back on the main thread.
     */
    private Runnable getNewRunnable() {
        return new Runnable() {
            @Override
            public void run() {

                startMagicLinkForAdmin(email,PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID),token);

            }
        };
    }

    /**
     * Restarts polling after the passcode or QR screens stopped it. On the first launch onCreate
     * has already set the flag when an email extra was present, so no second executor is made.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!isTimerRunning){
            startTimer();
        }

    }

    /**
     * Polling stops before the activity is torn down, so no later tick enqueues calls for a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * Verifies a token, then checks that the response's eventid and email match the stored event
     * id and the given email, ignoring case; only then does it pass the token to
     * startMagicLinkForAdmin. An empty stored event id or email, or a missing key in the response,
     * which leaves "" as the value, ends in the unknown-event error. A 500 reads error.message
     * from the error body and shows shoErrorDialog with a non-empty message, which shows the
     * try-again-later text.
     */
    private void verifyEmailForSecurityForAdminLogin(String verifyTokn, String email) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.verifyTokenForSecurity(verifyTokn,"1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200){
                        String body=response.body().string();
                        System.out.println("EnterMagicLinkActivity.onResponse"+body);
                        JSONObject jsonObject=new JSONObject(body);
                        String eventId="",logged_email="";
                        if(jsonObject.has("eventid")){
                            eventId=jsonObject.getString("eventid");
                        }
                        if(jsonObject.has("email")){
                            logged_email=jsonObject.getString("email");
                        }
                        if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).isEmpty()&&!email.isEmpty()) {
                            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase(eventId)&&email.equalsIgnoreCase(logged_email)) {
                                startMagicLinkForAdmin(email,PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID),verifyTokn);

                            } else {
                                shoErrorDialog(getApplicationContext().getResources().getString(R.string.unknown_event_error));
                            }
                        }else{
                            shoErrorDialog(getApplicationContext().getResources().getString(R.string.unknown_event_error));
                        }
                    }else if(response.code()==500){
                        String errBody=response.errorBody().string();
                        JSONObject obj=new JSONObject(errBody);
                        JSONObject errObj=obj.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse"+errObj.getString("message"));
                        System.out.println("EnterPasscodeActivity.onResponse"+errBody);
                        shoErrorDialog("QR code is expired.");
                    }else{
                        shoErrorDialog("");
                    }


                }catch (Exception e){
                    e.printStackTrace();
                    shoErrorDialog("crash");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                shoErrorDialog("crash");
            }
        });
    }

    /**
     * Works like verifyEmailForSecurityForAdminLogin, but it compares against the shared
     * Constant.USER_INPUTTED_EMAIL instead of a parameter and, on a match, continues with
     * startVerifyMagicLink. Both the stored event id and that constant must be non-empty, or the
     * unknown-event error is shown.
     */
    private void verifyEmailForSecurity(String verifyTokn) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.verifyTokenForSecurity(verifyTokn,"1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200){
                        String body=response.body().string();
                        System.out.println("EnterMagicLinkActivity.onResponse"+body);
                        JSONObject jsonObject=new JSONObject(body);
                        String eventId="",logged_email="";
                        if(jsonObject.has("eventid")){
                             eventId=jsonObject.getString("eventid");
                        }
                        if(jsonObject.has("email")){
                             logged_email=jsonObject.getString("email");
                        }
                        if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).isEmpty()&&!Constant.USER_INPUTTED_EMAIL.isEmpty()) {
                            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase(eventId)&&Constant.USER_INPUTTED_EMAIL.equalsIgnoreCase(logged_email)) {
                                startVerifyMagicLink(verifyTokn);

                            } else {
                                shoErrorDialog(getApplicationContext().getResources().getString(R.string.unknown_event_error));
                            }
                        }else{
                            shoErrorDialog(getApplicationContext().getResources().getString(R.string.unknown_event_error));
                        }
                    }else if(response.code()==500){
                        String errBody=response.errorBody().string();
                        JSONObject obj=new JSONObject(errBody);
                        JSONObject errObj=obj.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse"+errObj.getString("message"));
                        System.out.println("EnterPasscodeActivity.onResponse"+errBody);
                        shoErrorDialog("QR code is expired.");
                    }else{
                        shoErrorDialog("");
                    }


                }catch (Exception e){
                    e.printStackTrace();
                    shoErrorDialog("crash");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                shoErrorDialog("crash");
            }
        });
    }

    /**
     * Looks up the event for an invitation link without logging anyone in. On 200 the first
     * element of "eventdetails" supplies six stored event values, then the task is cleared and the
     * launcher opens. A missing key or an empty array throws into the catch, which shows
     * try-again-later; onFailure is empty, so a network failure leaves the screen as it is.
     */
    private void openEventSearch(String verifyTokn) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.verifyTokenForOpenEvent(verifyTokn,"1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200){
                        String body=response.body().string();
                        System.out.println("EnterMagicLinkActivity.onResponse"+body);
                        JSONObject jsonObject=new JSONObject(body);
                        JSONObject eventObj=jsonObject.getJSONArray("eventdetails").getJSONObject(0);
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventObj.getString("eventid"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, eventObj.getString("eventicon"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, eventObj.getString("eventcode"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, eventObj.getString("menulogo"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME,eventObj.getString("themecolor"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, eventObj.getString("eventname"));
                        CommonHelperClass.navigateWithClearTask(OpenMagicLinkActivity.this,QuaretroLauncherActivity.class);

                    }else{
                        shoErrorDialog("");
                    }


                }catch (Exception e){
                    e.printStackTrace();
                    shoErrorDialog("crash");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Shows a one-button, non-cancelable dialog with a fixed message; OK dismisses it and finishes
     * the activity. The button takes Const.MATISSE_COLOR only when that value is non-empty.
     */
    private void showWrongEventDialog() {
        Animation anim = OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog1 = new Dialog(OpenMagicLinkActivity.this, R.style.alert_dialog2);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(false);
        dialog1.setContentView(R.layout.layout_dialog);
        dialog1.show();
        dialog1.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(anim);
        TextView logoutTxt = (TextView) dialog1.findViewById(R.id.title_logout);
        logoutTxt.setText("Requester email is required!");
        final TextView okbtn = (TextView) dialog1.findViewById(R.id.confirm_dialog_btn);
        final TextView cancelbtn = (TextView) dialog1.findViewById(R.id.cancel_dialog_btn);
        cancelbtn.setVisibility(View.GONE);
        if (!Const.MATISSE_COLOR.isEmpty()) {
            okbtn.setBackgroundColor(Color.parseColor(Const.MATISSE_COLOR));
        }
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                OpenMagicLinkActivity.this.finish();
            }
        });
    }

    /**
     * Runs on every polling tick. Only verifyTokn and "1" go into the request. Non-200 responses,
     * network failures and parse errors are all absorbed silently, so polling simply tries again
     * on the next tick.
     */
    private void startMagicLinkForAdmin(String email, String eventid, String verifyTokn) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        System.out.println("OpenMagicLinkActivity.startMagicLinkForAdmin"+email+"and"+eventid);
        restApi.verifyTokenForAutologin(verifyTokn,"1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String body=response.body().string();
                        System.out.println("EnterMagicLinkActivity.onResponse");
                        try {
                            JSONObject obj = new JSONObject(body);
                            JSONObject dataObj = obj.getJSONObject("user");
                            JSONObject tokenObj = obj.getJSONObject("token");
                            // The event id and theme are stored before appuserid is checked, so
                            // they are written even when the login below is then refused.
                            JSONObject eventObj = obj.getJSONArray("eventdetails").getJSONObject(0);
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventObj.getString("eventid"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, eventObj.getString("themecolor"));
                            // The value is discarded; the call only makes a response whose user
                            // has no "email" key throw into the silent inner catch.
                            dataObj.getString("email");
                            // A present appuserid key means the link was confirmed: polling stops,
                            // and both the shared typed email and the login-initiated flag are
                            // cleared, so a later deep link takes the open-event path.
                            if(dataObj.has("appuserid")){
                                stopTimer();
                                Constant.USER_INPUTTED_EMAIL="";
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN,"");
                                // org.json's getString returns the text "null" for a JSON null, so
                                // that literal is rejected along with the empty string before the
                                // id is stored.
                                if(dataObj.getString("appuserid")!=null&&!dataObj.getString("appuserid").isEmpty()&&!dataObj.getString("appuserid").equalsIgnoreCase("null")){
                                    QuaretroApplication.APP_USER_ID=dataObj.getString("appuserid");
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, dataObj.getString("appuserid"));
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, dataObj.getString("username"));
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, dataObj.getString("usercategory"));
                                    // KEYCREATEPROFILE1 holds the last email that logged in here.
                                    // For the same email, ignoring case, the profile screen comes
                                    // next only when isnetworking is "0"; for example "1" goes
                                    // straight on. A different or first email always sets
                                    // isBioEmpty and records that email.
                                    if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).isEmpty() && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(dataObj.getString("email"))) {
                                        isBioEmpty=false;
                                        if(!dataObj.getString("isnetworking").isEmpty()&&!dataObj.getString("isnetworking").equalsIgnoreCase("null")&&dataObj.getString("isnetworking").equalsIgnoreCase("0")){
                                            isBioEmpty=true;
                                        }else{
                                            isBioEmpty=false;
                                        }
                                    } else {
                                        isBioEmpty=true;
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, dataObj.getString("email"));
                                    }
                                    try {
                                        System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che"+dataObj.getString("isnetworking"));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    // Only "1", ignoring case, stores "1"; any other value,
                                    // including "null" or "", stores "0".
                                    if(dataObj.getString("isnetworking").equalsIgnoreCase("1")){
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                                    }else{
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                                    }
                                    System.out.println("OpenMagicLinkActivity.onLoginSuccess"+PrefUtil.getString(getApplicationContext(),"userid"));
                                    // The session token is stored and also copied into static
                                    // fields, so code that reads TalteTraApplication directly sees
                                    // the login at once.
                                    String sess_token= tokenObj.getString("session_token");
                                    PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, sess_token);
                                    TalteTraApplication.SESSION_TOKEN=sess_token;
                                    TalteTraApplication.IS_LOGIN = true;

                                    // Tags are read back by the literal keys "eventid" and
                                    // "usercategory", not through the KEY constants used for the
                                    // writes above.
                                    sendOneSignalTags(dataObj.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"),PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory") );
                                    createSocketConnection();
                                    try {
                                        // Navigation happens only through updatePlayerIdTODB's
                                        // callback. If OneSignal has no subscription state
                                        // yet, or the player id update throws, the exception is
                                        // caught here and the screen stays put.
                                        String oneSignalid = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                        updatePlayerIdTODB(oneSignalid);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else{
                                    shoErrorDialog1("");
                                }

                            }else{
                                shoErrorDialog1("");
                            }

                        }catch (Exception e){
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Left empty, so a network failure costs one tick and the next poll retries.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
    /**
     * The message argument does not change the text, which is always "Invalid login.". OK
     * dismisses the dialog and finishes the activity, and setCancelable(false) stops back or an
     * outside touch from closing it.
     */
    private void shoErrorDialog1(String message) {
        Animation anim = OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog1 = new Dialog(OpenMagicLinkActivity.this, R.style.alert_dialog2);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(false);
        dialog1.setContentView(R.layout.layout_dialog);
        dialog1.show();
        dialog1.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(anim);
        TextView logoutTxt = (TextView) dialog1.findViewById(R.id.title_logout);
        logoutTxt.setText("Invalid login.");
        final TextView okbtn = (TextView) dialog1.findViewById(R.id.confirm_dialog_btn);
        final TextView cancelbtn = (TextView) dialog1.findViewById(R.id.cancel_dialog_btn);
        cancelbtn.setVisibility(View.GONE);
        okbtn.setText("Ok");
        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()){
            okbtn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                OpenMagicLinkActivity.this.finish();
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });
    }

    /**
     * Starts the slide-up before making the sheet visible, shows the options, and hides the admin
     * panel, the alternate-login button and the open-email button while the sheet is up.
     */
    private void showActivityDialog(LinearLayout activity_parent_dialog2) {
        final Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.botom_to_top_anim);
        activity_parent_dialog2.startAnimation(animFadeIn);
        activity_parent_dialog2.setVisibility(View.VISIBLE);
        option_lin.setVisibility(View.VISIBLE);

        if(admin_lin.getVisibility()==View.VISIBLE){
            admin_lin.setVisibility(View.GONE);
        }
        alternate_login.setVisibility(View.GONE);
        open_email_app.setVisibility(View.GONE);
    }
    /**
     * Plays the slide-down, sets ch to 1, brings the alternate-login button back, collapses the
     * admin panel and hides the sheet.
     */
    private void hideActivityDialog(LinearLayout activity_parent_dialog2) {
        final Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
        activity_parent_dialog2.startAnimation(animFadeIn);
        ch=1;
        alternate_login.setVisibility(View.VISIBLE);
            admin_lin.setVisibility(View.GONE);

        activity_parent_dialog2.setVisibility(View.GONE);
    }



    /**
     * The empty check runs on the raw text, so a whitespace-only entry passes and becomes an empty
     * password after trim. On input, the code entry is swapped for the progress row and this
     * activity is registered as the auth listener before refreshToken, so onAuthSuccess or
     * onAuthFail receives the result.
     */
    private void validate() {

        if (go_edittext.getText().toString().isEmpty()) {
            showSnack();
            CommonHelperClass.hideSoftKeyboard(OpenMagicLinkActivity.this);
        } else {
            CommonHelperClass.hideSoftKeyboard(OpenMagicLinkActivity.this);
            System.out.println("OpenMagicLinkActivity.validate" + email);
            enter_code_lin.setVisibility(View.GONE);
            passcode_txt.setVisibility(View.GONE);
            prog_lin.setVisibility(View.VISIBLE);
            CommonHelperClass.hideSoftKeyboard(OpenMagicLinkActivity.this);
            password = go_edittext.getText().toString().trim();
            AuthHelper.getInstance(OpenMagicLinkActivity.this).setAuthListener(this);
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setEventid(PrefUtil.getString(getApplicationContext(), "eventid"));
            loginRequest.setEmail(email);
            loginRequest.setPassword(password);
            AuthHelper.getInstance(OpenMagicLinkActivity.this).refreshToken(loginRequest, OpenMagicLinkActivity.this);
        }
    }

    /**
     * Opens the keyboard so the user can type the missing passcode at once, and shows the prompt
     * as a top snackbar in the retry color.
     */
    private void showSnack() {
        CommonHelperClass.showKeyBoard(OpenMagicLinkActivity.this);
        TSnackbar tSnackbar = TSnackbar.make(findViewById(android.R.id.content), "Please enter passcode to login", TSnackbar.LENGTH_LONG);
        tSnackbar.setActionTextColor(Color.WHITE);
        View snackbarView = tSnackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        TextView textView = (TextView) snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        tSnackbar.show();
    }

    /**
     * Does a single check of a deep-link slug, unlike the polled admin call, and needs
     * "loginallowed" to be "1", otherwise the invalid-login dialog appears. The email field is
     * replaced by the server's value. If the user object lacks appuserid, no branch runs and the
     * screen stays as it is. A 500 or any other non-200 shows the expired-link text, an exception
     * shows try-again-later, and a network failure shows nothing.
     */
    private void startVerifyMagicLink(String verifyTokn) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        System.out.println("OpenMagicLinkActivity.startVerifyMagicLink"+"-----verify token");
        restApi.verifyTokenForlogin(verifyTokn).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String body=response.body().string();
                        System.out.println("EnterMagicLinkActivity.onResponse");
                        JSONObject obj = new JSONObject(body);
                        System.out.println("OpenMagicLinkActivity.onResponse----lohonalll"+obj.getString("loginallowed"));
                        if(obj.getString("loginallowed").equalsIgnoreCase("1")){
                            JSONObject dataObj = obj.getJSONObject("user");
                            JSONObject tokenObj = obj.getJSONObject("token");
                            JSONObject eventObj = obj.getJSONArray("eventdetails").getJSONObject(0);
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventObj.getString("eventid"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, eventObj.getString("themecolor"));
                            email=dataObj.getString("email");
                            if(dataObj.has("appuserid")){
                                Constant.USER_INPUTTED_EMAIL="";
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN,"");
                                if(dataObj.getString("appuserid")!=null&&!dataObj.getString("appuserid").isEmpty()&&!dataObj.getString("appuserid").equalsIgnoreCase("null")){
                                    QuaretroApplication.APP_USER_ID=dataObj.getString("appuserid");
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, dataObj.getString("appuserid"));
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, dataObj.getString("username"));
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, dataObj.getString("usercategory"));
                                    if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).isEmpty() && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(dataObj.getString("email"))) {
                                        isBioEmpty=false;
                                        if(!dataObj.getString("isnetworking").isEmpty()&&!dataObj.getString("isnetworking").equalsIgnoreCase("null")&&dataObj.getString("isnetworking").equalsIgnoreCase("0")){
                                            isBioEmpty=true;
                                        }else{
                                            isBioEmpty=false;
                                        }
                                    } else {
                                        isBioEmpty=true;
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, dataObj.getString("email"));
                                    }
                                    try {
                                        System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che"+dataObj.getString("isnetworking"));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    if(dataObj.getString("isnetworking").equalsIgnoreCase("1")){
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                                    }else{
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                                    }
                                    System.out.println("OpenMagicLinkActivity.onLoginSuccess"+PrefUtil.getString(getApplicationContext(),"userid"));
                                    String sess_token= tokenObj.getString("session_token");
                                    PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, sess_token);
                                    TalteTraApplication.SESSION_TOKEN=sess_token;
                                    TalteTraApplication.IS_LOGIN = true;

                                    sendOneSignalTags(dataObj.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"),PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory") );
                                    createSocketConnection();
                                    try {
                                        String oneSignalid = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                        updatePlayerIdTODB(oneSignalid);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else{
                                    shoErrorDialog1("");
                                }

                            }
                        }else{
                            shoErrorDialog1("");
                        }

                    }else if(response.code()==500){
                        String body=response.errorBody().string();
                        System.out.println("EnterMagicLinkActivity.onResponse===>err"+body);
                        shoErrorDialog("");
                    }else{
                        shoErrorDialog("");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    shoErrorDialog("crash");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * The stored event id and the static user id are parsed as integers, so a non-numeric value
     * throws NumberFormatException to the caller's catch. The one PatchPlayerID goes in a
     * RequestModel list. Any HTTP response, 200 or not, and any failure both lead to finalCall
     * with the isBioEmpty value the login parser set.
     */
    private void updatePlayerIdTODB(String oneSignalid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PatchPlayerID request = new PatchPlayerID();
        request.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        request.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        request.setPlayerid(oneSignalid);
        RequestModel<PatchPlayerID> requestBody = new RequestModel<>();
        requestBody.add(request);
        restApi.updatePlayerID(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                    }
                    finalCall(isBioEmpty);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finalCall(isBioEmpty);
            }
        });
    }

    /**
     * If activity_parent_dialog was not found, back only stops polling and neither closes the
     * sheet nor leaves the screen.
     */
    @Override
    public void onBackPressed() {
        stopTimer();
        if(activity_parent_dialog!=null){
            // Back first closes the alternate-login sheet if it is open; only a second press
            // leaves the screen. Polling is stopped either way, and restarted here if the
            // screen stays.
            if(activity_parent_dialog.getVisibility()==View.VISIBLE){
                hideActivityDialog(activity_parent_dialog);
                startTimer();
            }else{
                super.onBackPressed();
            }
        }
    }

    /**
     * Passes the same email, password and stored event id to SyncServerData with this activity as
     * the login listener, so the outcome arrives in onLoginSuccess or onLoginFailed.
     */
    @Override
    public void onAuthSuccess() {
        TSnackbar tSnackbar = TSnackbar.make(findViewById(android.R.id.content), "Login auth Success!", TSnackbar.LENGTH_LONG);
        tSnackbar.setActionTextColor(Color.WHITE);
        View snackbarView = tSnackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        SyncServerData server = SyncServerData.instance(QuaretroApplication.getAppContext());
        server.setLoginListener(this);
        server.userLogin(email, password, PrefUtil.getString(getApplicationContext(), "eventid"));
    }

    /**
     * A failed auth step shows the same retry dialog as a failed login.
     */
    @Override
    public void onAuthFail() {
        showLoginError();
    }

    /**
     * Filled from the logged-in user in onLoginSuccess and read later inside the event-lookup
     * callback.
     */
    String appUserId = "";
    String event_id = "";

    /**
     * A null user does nothing. The event is looked up with a filter string; for event id 42 the
     * filter is "(eventid=42)". Each result whose eventid matches, ignoring case, writes the event
     * values and user id, sends tags and sets the app user. A non-empty biography then leads to
     * the main screen, and an empty one to profile creation. If nothing matches, or the call fails
     * or throws, the screen stays on its progress row.
     */
    @Override
    public void onLoginSuccess(ResourceItem appUser) {

        if (appUser != null) {
            appUserId = appUser.getAppuserid() + "";
            event_id = appUser.getEventid() + "";
                // The event's details, its theme among them, are fetched and stored before going on.
                restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                String filter = "(eventid="+ event_id+")";
                restApi.eventid(filter).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if(response.code()==200){
                                String body=response.body().string();
                                System.out.println("FirstActivity.onResponse"+body);
                                JSONObject obj = new JSONObject(body);
                                JSONArray eventArray=obj.getJSONArray("resource");
                                for(int i=0;i<eventArray.length();i++){
                                    JSONObject object=eventArray.getJSONObject(i);
                                    if(object.getString("eventid").equalsIgnoreCase(event_id)){
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, object.getString("eventicon"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, object.getString("eventcode"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, object.getString("menulogo"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, object.getString("themecolor"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, object.getString("eventname"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, object.getString("eventid"));
                                        QuaretroApplication.APP_USER_ID = appUserId;
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, appUserId);
                                        sendOneSignalTags1(appUserId, event_id);
                                        QuaretroApplication.getEventData().setAppUser(appUser);

                                        createSocketConnection();
                                        if (appUser.getBiography() != null && !appUser.getBiography().isEmpty()) {
                                            finalCall();
                                        } else {
                                            Intent in = new Intent(OpenMagicLinkActivity.this, CreateProfileActivity1.class);
                                            in.putExtra("fromHome", "home");
                                            startActivity(in);
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            finish();
                                        }

                                    }
                                }
                            }else{
                                showLoginError();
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

    /**
     * OK swaps the progress row back for the code entry and clears the field, so the user can
     * enter the passcode again without leaving the screen.
     */
    private void showLoginError() {
        Animation anim = OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog = new Dialog(OpenMagicLinkActivity.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(anim);
        TextView logoutTxt = (TextView) dialog.findViewById(R.id.title_logout);
        logoutTxt.setText(R.string.login_falied);
        final TextView okbtn = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        final TextView cancelbtn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        cancelbtn.setVisibility(View.GONE);
        okbtn.setText(R.string.try_again);
        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()){
            okbtn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));

        }

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                enter_code_lin.setVisibility(View.VISIBLE);
                passcode_txt.setVisibility(View.VISIBLE);
                prog_lin.setVisibility(View.GONE);
                go_edittext.setText("");
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The two-tag version used by the passcode path, which has no user type; the three-tag
     * sendOneSignalTags is used by the link paths.
     */
    private void sendOneSignalTags1(String appUserId, String event_id) {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", appUserId);
            tags.put("eventid", event_id);

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);

    }

    /**
     * Its whole effect lies in ChatMannager.instance().
     */
    private void createSocketConnection() {
        ChatMannager.instance();
    }


    /**
     * Sends the user id, event id and user category as push tags, so push targeting can key on all
     * three.
     */
    private void sendOneSignalTags(String appUserId, String event_id, String usertype) {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", appUserId);
            tags.put("eventid", event_id);
            tags.put("usertype", usertype);

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    /**
     * Reached from SyncServerData when userLogin fails, and shows the same retry dialog as
     * onAuthFail.
     */
    @Override
    public void onLoginFailed() {
        showLoginError();
    }

    /**
     * true opens profile creation. false opens the launcher when the "eventlogo" preference is
     * empty and the main screen otherwise. For example, false with no stored logo goes to
     * QuaretroLauncherActivity. The link paths in this class write the event id and theme but not
     * the logo, so this choice rests on values stored earlier.
     */
    private void finalCall(boolean isEmpty) {
        if (isEmpty) {
            Intent in = new Intent(OpenMagicLinkActivity.this, CreateProfileActivity1.class);
            in.putExtra("fromHome", "home");
            startActivity(in);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            if (!isEmpty && PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
                CommonHelperClass.navigateWithClearTask(OpenMagicLinkActivity.this, QuaretroLauncherActivity.class);
            } else {
                CommonHelperClass.navigateWithClearTask(OpenMagicLinkActivity.this, QuaretroActivity.class);
            }
        }
    }
    /**
     * Used by the passcode path once a biography is present; it always clears the task and opens
     * the main screen.
     */
    private void finalCall() {
       CommonHelperClass.navigateWithClearTask(OpenMagicLinkActivity.this, QuaretroActivity.class);
    }

    /**
     * Written by the link-login parsers and read later in updatePlayerIdTODB's callbacks, so it
     * must be set before that request is sent.
     */
    boolean isBioEmpty=false;

    /**
     * The text of msg is never shown; only whether it is empty matters. "" shows the expired-link
     * string, and any other value, such as "crash" or "QR code is expired.", shows the
     * try-again-later string. OK dismisses the dialog and finishes the activity.
     */
    private void shoErrorDialog(String msg) {
        Animation anim = OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog1 = new Dialog(OpenMagicLinkActivity.this, R.style.alert_dialog2);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(false);
        dialog1.setContentView(R.layout.layout_dialog);
        dialog1.show();
        dialog1.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(anim);
        TextView logoutTxt = (TextView) dialog1.findViewById(R.id.title_logout);
        if(!msg.isEmpty()){
            logoutTxt.setText(R.string.try_again_later);
        }else{
            logoutTxt.setText(R.string.magic_link_expired);
        }

        final TextView okbtn = (TextView) dialog1.findViewById(R.id.confirm_dialog_btn);
        final TextView cancelbtn = (TextView) dialog1.findViewById(R.id.cancel_dialog_btn);
        cancelbtn.setVisibility(View.GONE);
        okbtn.setText(R.string.ok_txt);
        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()){
            okbtn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                OpenMagicLinkActivity.this.finish();
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();

            }
        });
    }

}
