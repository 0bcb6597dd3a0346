/*
 * Handles the passcode step of sign-in: the user types a passcode, and a REST call verifies it
 * together with a token from the launching intent. A successful reply is unpacked into shared
 * preferences and application-wide statics: event id and theme, user id, name, category,
 * networking flag and session token. Push tags are then sent, the chat singleton is obtained, and
 * the OneSignal player id is patched to the server before routing to profile creation or a main
 * screen. A second path logs in by email and password instead, through validate, AuthHelper and
 * the SyncServerData callbacks. Failures show non-cancellable dialogs.
 */
package io.quaretro.csiro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.google.android.material.textfield.TextInputEditText;
import com.onesignal.OneSignal;

import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.profile.CreateProfileActivity;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives AuthHelper results through onAuthSuccess and onAuthFail, and SyncServerData results
 * through onLoginSuccess and onLoginFailed. validate registers this instance with AuthHelper, and
 * onAuthSuccess registers it with SyncServerData.
 */
public class EnterPasscodeActivity extends AppCompatActivity implements OnLoginListener , OnTalteTraAuthListener {
    TextInputEditText et_pass1;
    MontserratTextView txt_one;
    LinearLayout back_lin_add_address_pass;
    ProgressBar mg_pro1;
    /**
     * email and token come from the intent extras and stay null if those extras are absent; pass
     * is set only by validate and is then reused by onAuthSuccess.
     */
    String email="",pass="",token="";
    MontserratTextView login_txt;
    /**
     * Every request method fetches the service again before using it, so this field always holds
     * the most recently obtained instance.
     */
    RestApi restApi;
    /**
     * isLogin is never read; appUserId is read only in onLoginSuccess. isBioEmpty is set in the
     * passcode response and later read by updatePlayerIdTODB to pick the next screen.
     */
    boolean isLogin;
    boolean isBioEmpty=false;
    String appUserId="",event_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is fetched before the layout is inflated because nothing here depends on
        // views.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_enter_passcode);
        et_pass1 = findViewById(R.id.et_pass1);
        mg_pro1=findViewById(R.id.mg_pro1);
        back_lin_add_address_pass=findViewById(R.id.back_lin_add_address_pass);
        txt_one=findViewById(R.id.txt_one);
        login_txt=findViewById(R.id.login_txt);
        // The password variation masks the typed passcode.
        et_pass1.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Each preference lookup is compared with isEmpty, so PrefUtil.getString is expected to
        // return an empty string, not null, for a missing key.
        if(!PrefUtil.getString(getApplicationContext(),"eventname").isEmpty()){
            txt_one.setText(""+ PrefUtil.getString(getApplicationContext(),"eventname"));
        }
        if(!PrefUtil.getString(this,"eventtheme").isEmpty()){
            String theme= PrefUtil.getString(this, "eventtheme");
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so the
            // stored theme must be a colour string such as "#1A2B3C" or onCreate fails.
            login_txt.setTextColor(Color.parseColor(theme));
            // MULTIPLY tints the spinner's indeterminate drawable with the same theme colour used
            // for the login text.
            mg_pro1.getIndeterminateDrawable().setColorFilter(Color.parseColor(theme), PorterDuff.Mode.MULTIPLY);
        }
        if(getIntent() !=null){
            // getStringExtra returns null when the extra is missing, which replaces the
            // empty-string defaults of these fields.
            email = getIntent().getStringExtra("email");
            token = getIntent().getStringExtra("token");
            System.out.println("EnterPasscodeActivity.onCreate"+email);
        }
        et_pass1.requestFocus();
        // The keyboard is requested half a second later on the main thread, after the focus
        // request above has been made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonHelperClass.showKeyBoard(EnterPasscodeActivity.this);
            }
        }, 500);

        et_pass1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Next action submits the passcode; returning false for any
                // other action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    validate1();
                    return true;
                }
                return false;
            }
        });
        back_lin_add_address_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * The passcode path: an empty field shows the snackbar and keeps the keyboard up, and a
     * non-empty one is trimmed and verified only when an event id is already stored.
     */
    private void validate1(){
        if(et_pass1.getText().toString().isEmpty()){
            showSnack();
            CommonHelperClass.showKeyBoard(EnterPasscodeActivity.this);
        }else{
            System.out.println("OpenMagicLinkActivity.validate"+email+"and"+pass);
            CommonHelperClass.hideSoftKeyboard(this);
            if(!PrefUtil.getString(getApplicationContext(),"eventid").isEmpty()){
                startVerifyMagicLink(et_pass1.getText().toString().trim(),PrefUtil.getString(getApplicationContext(),"eventid"),email,token);
            }else{
                // Without a stored event id no request is made, and the user is told to try other
                // options.
                showLoginError("option");
            }
        }
    }
    /**
     * Only token and pass1 reach the request. eventId and emailid are used for logging only. The
     * progress bar is hidden on 200 and whenever a dialog's Try again is tapped. A network failure
     * shows the "option" error dialog.
     */
    private void startVerifyMagicLink(String pass1,String eventId, String emailid, String token) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        mg_pro1.setVisibility(View.VISIBLE);
        System.out.println("OpenMagicLinkActivity.startVexrifyMagicLink gg"+" o "+eventId+" o "+emailid);
        // Only the token and the typed passcode go into the request. The reply arrives
        // asynchronously in the callbacks below.
        Call<ResponseBody> result = restApi.verifyTokenForPasscode(token,pass1);
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Code 200 is the only success. Code 500 carries a server message, and every
                    // other code falls to the "option" dialog.
                    if (response.code() == 200) {
                        mg_pro1.setVisibility(View.GONE);
                        // string() reads the whole body, which can be consumed only once.
                        String resp = response.body().string();
                        System.out.println("EnterMagicLinkActivity.onResponse");

                        JSONObject jsonresobj = new JSONObject(resp);
                        JSONObject jsonResourceobj = jsonresobj.getJSONObject("user");
                        JSONObject jsontoken = jsonresobj.getJSONObject("token");
                        JSONArray jsonArray=jsonresobj.getJSONArray("eventdetails");
                        // Only the first eventdetails entry is used. An empty array throws here
                        // and ends in the catch, which shows "Passcode is invalid".
                        JSONObject eventjsonObject = jsonArray.getJSONObject(0);
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventjsonObject.getString("eventid"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, eventjsonObject.getString("themecolor"));

                        // The return value is discarded, but getString throws JSONException when
                        // the user object has no email, so a reply without one also ends in the
                        // catch.
                        jsonResourceobj.getString("email");
                        if(jsonResourceobj.has("appuserid")){
                            // The stored login-in-progress markers are cleared whenever an
                            // appuserid key is present, even if its value is then rejected below.
                            Constant.USER_INPUTTED_EMAIL="";
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN, "");
                            
                            // Rejects an empty id and the literal text "null", which is how a JSON
                            // null reads back through getString.
                            if(jsonResourceobj.getString("appuserid")!=null && !jsonResourceobj.getString("appuserid").isEmpty() && !jsonResourceobj.getString("appuserid").equalsIgnoreCase("null")) {

                                QuaretroApplication.APP_USER_ID = jsonResourceobj.getString("appuserid");
                                PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYUSERID, jsonResourceobj.getString("appuserid"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYUSERNAME, jsonResourceobj.getString("username"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYUSERCATEGORY, jsonResourceobj.getString("usercategory"));
                                if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).isEmpty() && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(jsonResourceobj.getString("email"))){
                                    isBioEmpty=false;
                                    if(!jsonResourceobj.getString("isnetworking").isEmpty()&&!jsonResourceobj.getString("isnetworking").equalsIgnoreCase("null") && jsonResourceobj.getString("isnetworking").equalsIgnoreCase("0")){
                                        isBioEmpty=true;
                                    }else{
                                        isBioEmpty=false;
                                    }
                                }else{
                                    isBioEmpty=true;
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, jsonResourceobj.getString("email"));
                                }
                                try{
                                    System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che"+jsonResourceobj.getString("isnetworking"));

                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                                // "1", ignoring case, stores "1"; any other value, including
                                // "null", stores "0".
                                if(jsonResourceobj.getString("isnetworking").equalsIgnoreCase("1")){
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                                }else{
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                                }
                                System.out.println("OpenMagicLinkActivity.onLoginSuccess"+PrefUtil.getString(getApplicationContext(),"userid"));

                                // A reply without token.session_token throws here and shows
                                // "Passcode is invalid", after the user details above have already
                                // been saved.
                                String session_token = jsontoken.getString("session_token");
                                // The login flag and session token are kept both in preferences
                                // and in the TalteTraApplication statics, so later code can read
                                // either.
                                PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, session_token);
                                TalteTraApplication.SESSION_TOKEN = session_token;
                                TalteTraApplication.IS_LOGIN = true;
                                // The event id was written to preferences a few lines earlier from
                                // eventdetails, so the tags carry the event from this reply.
                                sendOneSignalTags(jsonResourceobj.getString("appuserid"),PrefUtil.getString(getApplicationContext(), "eventid"),PrefUtil.getString(TalteTraApplication.getAppContext(),"usercategory"));

                                createSocketConnection();
                                try {
                                    // Navigation happens inside updatePlayerIdTODB once its PATCH
                                    // completes, whatever the result. If this lookup throws, the
                                    // user stays on this screen with no dialog shown.
                                    String playerId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                    updatePlayerIdTODB(playerId);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                // A blank or "null" appuserid shows the "Something went wrong."
                                // dialog, whose Ok closes this screen.
                                shoErrorDialog1("");
                            }
                        }else{
                            shoErrorDialog1("");
                        }
                    } else if (response.code() == 500) {
                        // Error replies are read from errorBody, in the shape
                        // {"error":{"message":...}}. A message of "expired" selects the
                        // expired-passcode title, and any other message reads "Passcode is
                        // invalid".
                        String responseString = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject errjson = jsonObject.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse"+errjson.getString("message"));
                        System.out.println("EnterPasscodeActivity.onResponse"+responseString);
                        showLoginError(errjson.getString("message"));
                    } else {
                        showLoginError("option");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or lookup exception in this callback maps to the empty reason and
                    // so to "Passcode is invalid".
                    showLoginError("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure, such as no network, shows the try-other-options dialog.
                showLoginError("option");
            }
        });
    }
    /**
     * Replaces the local bookmark table with the server's bookmarks for one user at one event.
     */
    private void getBookMarkData(String appUserId1,String eventid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Example: eventid "12" and appUserId1 "34" give the filter "(eventid=12) and
        // (appuserid=34)".
        String filter = "(eventid="+eventid+") and (appuserid="+appUserId1+")";

        Call<ResponseBody> result = restApi.getUserBookmarkData(filter);
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.print(response);
                        String resp = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + resp);
                        ObjectMapper mapper = new ObjectMapper();

                        // This feature makes Jackson read an empty JSON array given for an
                        // object-typed value as null instead of failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode node = mapper.readTree(resp);
                        Bookmarks data = mapper.readValue(node.get("resource").toString(), Bookmarks.class);
                        // The old rows are flushed before the new ones are inserted, so the table
                        // holds only this reply's bookmarks.
                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushBookmarks();
                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertBookmarks(data);
                        // The in-memory bookmarks are set to null after the database write.
                        QuaretroApplication.getEventData().setBookmarks(null);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request only logs, and the stored bookmarks stay as they were.
                Log.e("Error EventTable", "" + t.getLocalizedMessage());

            }
        });
    }
    /**
     * Picks the screen after a passcode login. true opens CreateProfileActivity1 and finishes this
     * activity; false with no stored event logo opens QuaretroLauncherActivity; otherwise
     * QuaretroActivity. Both of the last two go through navigateWithClearTask.
     */
    private void finalCall1(boolean biotrue){
        if(biotrue){
            Intent intent1 = new Intent(this, CreateProfileActivity1.class);
            intent1.putExtra("fromHome", "home");
            startActivity(intent1);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }else if(!biotrue&& PrefUtil.getString(getApplicationContext(),"eventlogo").isEmpty()){
            CommonHelperClass.navigateWithClearTask(this,QuaretroLauncherActivity.class);
        }else{
            CommonHelperClass.navigateWithClearTask(this,QuaretroActivity.class);
        }
    }
    /**
     * Tags the OneSignal device with user id, event id and user type. A JSONException while
     * filling the tags is only printed, and whatever tags were added are still sent.
     */
    private void sendOneSignalTags(String userId, String eventid, String userCategory) {
        JSONObject tags = new JSONObject();

        try {
            tags.put("appuserid", userId);
            tags.put("eventid", eventid);
            tags.put("usertype", userCategory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the default back handling has run.
        super.onBackPressed();
        CommonHelperClass.hideSoftKeyboard(this);
    }
    /**
     * Shown when the passcode is empty. The snackbar appears at the top of the content view with
     * white text on the retry colour.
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
     * The email-and-password path. It stores the trimmed passcode in pass, shows progress and asks
     * AuthHelper to refresh the token; the outcome arrives in onAuthSuccess or onAuthFail.
     */
    private void validate(){
        if(et_pass1.getText().toString().isEmpty()){
            showSnack();
            CommonHelperClass.showKeyBoard(EnterPasscodeActivity.this);
        }else{
            System.out.println("OpenMagicLinkActivity.validate"+email+"and"+pass);
            CommonHelperClass.hideSoftKeyboard(this);
            pass = et_pass1.getText().toString().trim();
            mg_pro1.setVisibility(View.VISIBLE);
            // The listener is set before refreshToken is called, so the auth result has a receiver
            // when it comes back.
            AuthHelper.getInstance(EnterPasscodeActivity.this).setAuthListener(EnterPasscodeActivity.this);
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setEventid(PrefUtil.getString(getApplicationContext(),"eventid"));
            loginRequest.setEmail(email);
            loginRequest.setPassword(pass);
            AuthHelper.getInstance(EnterPasscodeActivity.this).refreshToken(loginRequest,EnterPasscodeActivity.this);
        }
    }

    @Override
    public void onAuthSuccess() {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R
                .id.content), "Login auth Success!", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // After auth succeeds, the login request goes to SyncServerData with the email, the
        // passcode kept in pass and the stored event id; its answer arrives in onLoginSuccess or
        // onLoginFailed.
        SyncServerData mSyncServerData = SyncServerData.instance(QuaretroApplication.getAppContext());
        mSyncServerData.setLoginListener(this);
        mSyncServerData.userLogin(email, pass, PrefUtil.getString(getApplicationContext(),"eventid"));
    }

    @Override
    public void onAuthFail() {
        // "auth fail" matches neither special reason, so the dialog reads "Passcode is invalid".
        showLoginError("auth fail");
    }
    /**
     * With a null appUser nothing happens and the progress bar stays visible. It fetches the events
     * matching the user's event id and copies the matching event's branding to preferences before
     * routing.
     */
    @Override
    public void onLoginSuccess(ResourceItem appUser) {
        if(appUser !=null){
            appUserId= appUser.getAppuserid()+"";
            event_id= appUser.getEventid()+"";
                restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                // Example: event id 12 gives the filter "(eventid=12)".
                String filter = "(eventid="+event_id+")";
                Call<ResponseBody> result = restApi.eventid(filter);
                result.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            if (response.code() == 200) {
                                String resp = response.body().string();
                                System.out.println("FirstActivity.onResponse" + resp);

                                JSONObject jsonobj = new JSONObject(resp);
                                JSONArray jsonArray = jsonobj.getJSONArray("resource");

                                for (int l = 0; l < jsonArray.length(); l++) {

                                    JSONObject item = jsonArray.getJSONObject(l);
                                    // Only a resource item whose eventid equals the user's event
                                    // id, ignoring case, is used. If none matches, nothing is
                                    // saved and no navigation happens.
                                    if(item.getString("eventid").equalsIgnoreCase(event_id)) {
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, item.getString("eventicon"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, item.getString("eventcode"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, item.getString("menulogo"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, item.getString("themecolor"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, item.getString("eventname"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, item.getString("eventid"));

                                        // The user id is stored only once the event is found, so a
                                        // user whose event is missing is not recorded.
                                        QuaretroApplication.APP_USER_ID=appUserId;
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, appUserId);
                                        sendOneSignalTags1(appUserId,event_id);
                                        QuaretroApplication.getEventData().setAppUser(appUser);
                                        createSocketConnection();
                                        // A non-empty biography goes straight to QuaretroActivity.
                                        // Otherwise the user is sent to CreateProfileActivity and
                                        // this screen is finished.
                                        if(appUser.getBiography()!=null && !appUser.getBiography().isEmpty()){
                                            finalCall();
                                        }else{
                                            Intent intent1 = new Intent(EnterPasscodeActivity.this, CreateProfileActivity.class);
                                            intent1.putExtra("fromHome", "home");
                                            startActivity(intent1);
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            finish();
                                        }
                                    }
                                }
                            }else {
                                // A non-200 reply shows "Passcode is invalid". An exception is
                                // only printed and leaves the screen as it is.
                                showLoginError("");                            }
                        }catch(Exception e){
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
        // SyncServerData login failure shows the "Passcode is invalid" dialog.
        showLoginError("");
    }
    /**
     * reason selects the dialog title. "expired" and "option", ignoring case, have their own
     * strings, and anything else, including "", reads "Passcode is invalid". The dialog cannot be
     * cancelled, so Try again is the only way out. It also hides the progress bar and refocuses
     * the field.
     */
    private void showLoginError(String reason){
        AnimationSet anim = (AnimationSet) OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog = new Dialog(this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(anim);

        TextView title = (TextView) dialog.findViewById(R.id.title_logout);
        // The isEmpty checks are followed by case-insensitive matches, so "EXPIRED" and "Option"
        // also pick their own titles.
        if( !reason.isEmpty() && reason.equalsIgnoreCase("expired")) {
            title.setText(R.string.passcode_expired);
        }else if( !reason.isEmpty() &&  reason.equalsIgnoreCase("option")){
            title.setText(R.string.try_with_other_options);

        }else{
            title.setText("Passcode is invalid");
        }

        TextView confirmBtnText = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView confirmBtncancel = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        // Only the Try again button is visible, so the cancel listener below is attached to a
        // hidden view.
        confirmBtncancel.setVisibility(View.GONE);

        confirmBtnText.setText(R.string.try_again);
        // The button takes the event theme colour only when one is stored; parseColor needs a
        // parsable colour string here as in onCreate.
        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()){
            confirmBtnText.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(),"eventtheme")));
        }
        confirmBtnText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Hiding the progress bar here covers every failure path that opens this dialog,
                // since most of them never hide it themselves.
                mg_pro1.setVisibility(View.GONE);
                CommonHelperClass.showKeyBoard(EnterPasscodeActivity.this);
                et_pass1.requestFocus();


            }
        });

        confirmBtncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }

        });

    }
    /**
     * This only obtains ChatMannager's instance. Any connection work happens in that
     * call.
     */
    private void createSocketConnection() {
        ChatMannager.instance();
    }
    /**
     * Like sendOneSignalTags but without the usertype tag, for the email-and-password login path.
     */
    private void sendOneSignalTags1(String userId, String eventid) {
        JSONObject tags = new JSONObject();

        try {
            tags.put("appuserid", userId);
            tags.put("eventid", eventid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }
    /**
     * Clears the task and opens QuaretroActivity, so back does not return to this screen.
     */
    private void finalCall() {
        CommonHelperClass.navigateWithClearTask(EnterPasscodeActivity.this, QuaretroActivity.class);
    }
    /**
     * Saves this device's player id on the server for the current user and event, then routes by
     * isBioEmpty.
     */
    private void updatePlayerIdTODB(String playerid){
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PatchPlayerID patchPlayerID = new PatchPlayerID();
        // Example: stored event id "42" and APP_USER_ID "7" give a single-item request with
        // eventid 42 and appuserid 7. A non-numeric or empty id throws NumberFormatException
        // before the request is sent, and the caller's catch then leaves the user on this screen.
        patchPlayerID.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(),"eventid")));
        patchPlayerID.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        patchPlayerID.setPlayerid(playerid);
        RequestModel<PatchPlayerID> requestBody = new RequestModel<>();
        requestBody.add(patchPlayerID);
        Call<ResponseBody> result = restApi.updatePlayerID(requestBody);
        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                    }
                    // Navigation runs whatever the status code, so a rejected patch still moves
                    // the user on.
                    finalCall1(isBioEmpty);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure also navigates, so the player-id update never blocks login.
                finalCall1(isBioEmpty);
            }
        });
    }
    /**
     * Shown when the verify reply lacks a usable appuserid. The message argument is not used; the
     * title is always "Something went wrong.".
     */
    private void shoErrorDialog1(String message){
        AnimationSet anim = (AnimationSet) OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog = new Dialog(this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(anim);

        TextView title = (TextView) dialog.findViewById(R.id.title_logout);
        title.setText("Something went wrong.");

        TextView confirmBtnText = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView confirmBtncancel = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        confirmBtncancel.setVisibility(View.GONE);

        confirmBtnText.setText("Ok");
        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()){
            confirmBtnText.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(),"eventtheme")));
        }
        confirmBtnText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ok both dismisses the dialog and finishes this activity, returning the user to
                // the previous screen in the back stack.
                EnterPasscodeActivity.this.finish();

            }
        });

        confirmBtncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }

        });

    }
}
