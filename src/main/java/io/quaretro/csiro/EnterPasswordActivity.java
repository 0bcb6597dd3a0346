/*
 * Collects a password for an email handed over by the previous screen and runs a two-stage login.
 * validate() sends a LoginRequest through AuthHelper.refreshToken, and its onAuthSuccess callback
 * starts SyncServerData.userLogin with the same email, the trimmed password and the stored
 * eventid. onLoginSuccess stores user and event values in preferences, tags the device for push,
 * starts the chat connection and opens either the launcher or profile creation, depending on the
 * user's biography. When the stored theme is empty, it first fetches the event record and copies
 * its fields into preferences. Failures at either stage hide the spinner and show a top snackbar.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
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
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnLoginListener;
import com.onesignal.OneSignal;

import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.profile.CreateProfileActivity;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 developed Activity for Login to app
 */
public class EnterPasswordActivity extends AppCompatActivity implements OnLoginListener, OnTalteTraAuthListener {

    /**
     * Password input; its text is read on submit, and its input type flips between masked and
     * plain text through the two eye icons.
     */
    MontserratEditText et_pass1;
    LinearLayout back_lin_add_address_pass;
    MontserratTextView txt_one, login_txt;
    /**
     * Tapping eye_icon_not_visible reveals the password and tapping eye_icon masks it again; both
     * are hidden while the field is empty.
     */
    ImageView eye_icon, eye_icon_not_visible;
    /**
     * Spinner shown while a login request is in flight and hidden by each failure path.
     */
    ProgressBar mg_pro1;
    /**
     * email comes from the intent extra, while pass keeps the trimmed password so onAuthSuccess
     * can reuse it for the second login stage.
     */
    String email = "", pass = "";
    /**
     * Retrofit service created in onCreate and fetched again before the event lookup in
     * onLoginSuccess.
     */
    RestApi restApi;
    /**
     * Set true once onLoginSuccess runs and false on either failure callback; nothing reads it.
     */
    boolean isLogin;

    /**
     * Wires the views, shows the keyboard, applies the stored event name and theme colour, and
     * installs listeners; login starts only from the keyboard's Next action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_enter_password);

        et_pass1 =findViewById( R.id.et_pass1);
        eye_icon =findViewById( R.id.eye_icon);
        mg_pro1 =findViewById( R.id.mg_pro1);
        back_lin_add_address_pass =findViewById( R.id.back_lin_add_address_pass);
        txt_one =findViewById( R.id.txt_one);
        login_txt =findViewById( R.id.login_txt);
        eye_icon_not_visible =findViewById( R.id.eye_icon_not_visible);



        et_pass1.requestFocus();
        final Handler handler = new Handler();
        // Focus is requested first and the keyboard is shown 500 ms later from a main-thread
        // Handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonHelperClass.showKeyBoard(EnterPasswordActivity.this);

            }
        }, 500);
        // The stored event name replaces the layout's title only when it is non-empty.
        if (!PrefUtil.getString(getApplicationContext(), "eventname").isEmpty()) {
            txt_one.setText(PrefUtil.getString(getApplicationContext(), "eventname"));
        }
        if (!PrefUtil.getString(EnterPasswordActivity.this, "eventtheme").isEmpty()) {

            String hexcolor = PrefUtil.getString(EnterPasswordActivity.this, "eventtheme");
            // Color.parseColor throws IllegalArgumentException for text that is not a colour such
            // as "#1A2B3C", so the stored theme must have that form.
            login_txt.setTextColor(Color.parseColor(hexcolor));
        }

        if (getIntent() != null) {
            // If the intent carries no "email" extra, email becomes null and that null is what the
            // login request sends.
            email = getIntent().getStringExtra("email");

        }


        et_pass1.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Visibility follows the trimmed text, so a field holding only spaces hides both
                // icons.
                if (!et_pass1.getText().toString().trim().isEmpty()) {

                    eye_icon_not_visible.setVisibility(View.VISIBLE);
                    eye_icon.setVisibility(View.GONE);

                } else {
                    eye_icon_not_visible.setVisibility(View.GONE);
                    eye_icon.setVisibility(View.GONE);
                }
            }
        });

        eye_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                eye_icon.setVisibility(View.GONE);
                eye_icon_not_visible.setVisibility(View.VISIBLE);

                // Adding the password variation back masks the characters again.
                et_pass1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            }
        });

        eye_icon_not_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eye_icon.setVisibility(View.VISIBLE);
                eye_icon_not_visible.setVisibility(View.GONE);

                // Plain TYPE_CLASS_TEXT, without the password variation, shows the characters.
                et_pass1.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });
        et_pass1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only IME_ACTION_NEXT submits, and returning true consumes it; every other action
                // returns false and gets default handling.
                if (id == EditorInfo.IME_ACTION_NEXT) {
                    validate();
                    return true;
                }
                return false;
            }
        });

        back_lin_add_address_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header's back control behaves like the system back button.
                onBackPressed();
            }
        });
    }


    /**
     * Either shows the empty-password snackbar or starts stage one, with this activity registered
     * as the auth listener and also passed as the callback to refreshToken.
     */
    private void validate() {

        // Checks the raw text, while the value sent below is trimmed, so whitespace-only input is
        // sent as an empty password.
        if (et_pass1.getText().toString().isEmpty()) {
            showSnack();

        } else {
//check for login
            mg_pro1.setVisibility(View.VISIBLE);
            CommonHelperClass.hideSoftKeyboard(this);
            // Stored in the field because onAuthSuccess sends it again in the second request.
            pass = et_pass1.getText().toString().trim();
            AuthHelper.getInstance(this).setAuthListener(this);
            LoginRequest loginRequest = new LoginRequest();
            // The event id is read from stored preferences, not from the intent.
            loginRequest.setEventid(PrefUtil.getString(getApplicationContext(), "eventid"));
            loginRequest.setEmail(email);
            loginRequest.setPassword(pass);
            AuthHelper.getInstance(this).refreshToken(loginRequest, this);
        }

    }

    /**
     * Hides the spinner, reopens the keyboard for another attempt and shows a top snackbar with a
     * primary-colour background and white text; every message in this class uses the same styling.
     */
    private void showSnack() {
        mg_pro1.setVisibility(View.GONE);
        CommonHelperClass.showKeyBoard(EnterPasswordActivity.this);
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Please enter password to login", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }


    /**
     * Stage two: SyncServerData logs in with the same email, password and eventid and reports back
     * through onLoginSuccess or onLoginFailed on this activity.
     */
    @Override
    public void onAuthSuccess() {

        SyncServerData loginDatasync = SyncServerData.instance(QuaretroApplication.getAppContext());
        loginDatasync.setLoginListener(this);
        loginDatasync.userLogin(email, pass, PrefUtil.getString(getApplicationContext(), "eventid"));
    }

    /**
     * Stage one failed: restores the input state and asks the user to check their credentials.
     */
    @Override
    public void onAuthFail() {
        mg_pro1.setVisibility(View.GONE);
        CommonHelperClass.showKeyBoard(EnterPasswordActivity.this);
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Please check your account credentials and then try login again.", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
        isLogin = false;

    }

    /**
     * Either branch sets appuserid and event state, opens the chat socket and leaves for the
     * launcher or profile creation; a null appUser is reported as a failed login.
     */
    @Override
    public void onLoginSuccess(ResourceItem appUser) {
        if (appUser != null) {
            // Concatenating with "" turns each id into a String whatever its type; a null id
            // becomes the text "null".
            final String appuserid = "" + appUser.getAppuserid();
            final String event_id = "" + appUser.getEventid();
            System.out.println("EnterPasswordActivity.onLoginSuccess" + event_id);

            // The event record is fetched only when the stored theme is present and empty; any
            // other value takes the else branch, which uses the user's eventid directly.
            if (PrefUtil.getString(getApplicationContext(), "eventtheme") != null &&
                    PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
                restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                // For event_id "42" the filter is "(eventid=42)".
                String filter = "(eventid=" + event_id + ")";
                Call<ResponseBody> call = restApi.eventid(filter);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            // The body is read once as text; any exception while reading or
                            // parsing lands in the catch below, which only prints the stack trace,
                            // so no failure snackbar appears.
                            String addresponse = response.body().string();

                            System.out.println("FirstActivity.onResponse" + addresponse);
                            JSONObject jsonObject1 = new JSONObject(addresponse);
                            JSONArray jsonArray = jsonObject1.getJSONArray("resource");


                            // Records are matched on eventid ignoring case, and all storing and
                            // navigation happens inside the match, so when no record matches
                            // nothing further happens.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                if (jsonObject2.getString("eventid").equalsIgnoreCase(event_id)) {




                                    // Copies the matched event's icon, code, menu logo, theme
                                    // colour, name and id into preferences under the application's
                                    // key constants.
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, jsonObject2.getString("eventicon"));

                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, jsonObject2.getString("eventcode"));

                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, jsonObject2.getString("menulogo"));

                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, jsonObject2.getString("themecolor"));

                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, jsonObject2.getString("eventname"));

                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, jsonObject2.getString("eventid"));


                                    // Unlike the else branch, this path does not write KEYUSERID
                                    // to PrefUtil.
                                    QuaretroApplication.APP_USER_ID = appuserid;
                                    LocalPreferences.saveStringPreferences(QuaretroApplication.getAppContext(), "appuserid", appuserid);
                                    com.androidadvance.topsnackbar.TSnackbar snackbar = com.androidadvance.topsnackbar.TSnackbar.make(findViewById(android.R.id.content), "Login Success!", com.androidadvance.topsnackbar.TSnackbar.LENGTH_LONG);
                                    snackbar.setActionTextColor(Color.WHITE);
                                    View sbView = snackbar.getView();
                                    sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();

                                    //set one signal tag
                                    sendOneSignalTags();

                                    // if profile is empty take to profile create screen
                                    //if profile there then take to tabs
                                    QuaretroApplication.getEventData().setAppUser(appUser);

                                    //create socket connection
                                    createSocketConnection();
                                    // A non-empty biography leads to the launcher; a null or empty
                                    // one opens profile creation with "fromHome" set to "home".
                                    if (appUser.getBiography() != null && !appUser.getBiography().isEmpty() ) {
                                        finalCall();
                                    } else {

                                        Intent intent = new Intent(EnterPasswordActivity.this, CreateProfileActivity.class);
                                        intent.putExtra("fromHome", "home");
                                        startActivity(intent);
                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        // finish removes this screen, so back from profile
                                        // creation does not return here.
                                        finish();
                                    }


                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure of the event lookup is reported as a failed login.
                        onLoginFailed();
                    }
                });
            } else {

                // Theme already present: the event id and user id are stored directly without
                // fetching the event record.
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, event_id);
                System.out.println("EnterPasswordActivity.onLoginSuccess jjj" + appuserid);
                System.out.println("EnterPasswordActivity.onLoginSuccess jjjk" + appUser.getAppuserid());


                QuaretroApplication.APP_USER_ID = appuserid;
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, appuserid);
                LocalPreferences.saveStringPreferences(QuaretroApplication.getAppContext(), "appuserid", appuserid);
                TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Login Success!", TSnackbar.LENGTH_LONG);
                snackbar.setActionTextColor(Color.WHITE);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();

                //set one signal tag
                sendOneSignalTags();

                // if profile is empty take to profile create screen
                //if profile there then take to tabs
                QuaretroApplication.getEventData().setAppUser(appUser);

                //create socket connection
                createSocketConnection();
                if (appUser.getBiography() != null && !appUser.getBiography().isEmpty()) {
                    finalCall();
                } else {

                    Intent intent = new Intent(this, CreateProfileActivity.class);
                    intent.putExtra("fromHome", "home");
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    // As in the lookup path, finishing keeps this password screen off the back
                    // stack.
                    finish();
                }


            }
        }
        // Each branch above navigates on its own, so this screen stays open until it does.
        isLogin = true;
        if (appUser == null) {
            onLoginFailed();
        }

    }

    /**
     * Opens QuaretroLauncherActivity through CommonHelperClass.navigateWithClearTask.
     */
    private void finalCall() {

        CommonHelperClass.navigateWithClearTask(EnterPasswordActivity.this
                , QuaretroLauncherActivity.class);
    }


    /**
     * Called by SyncServerData, by a failed event lookup and by onLoginSuccess when the user is
     * null.
     */
    @Override
    public void onLoginFailed() {
        // Hides the spinner and shows a failure snackbar.
        mg_pro1.setVisibility(View.GONE);
        com.androidadvance.topsnackbar.TSnackbar snackbar = com.androidadvance.topsnackbar.TSnackbar.make(findViewById(android.R.id.content), "Login Failed!", com.androidadvance.topsnackbar.TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
        isLogin = false;

    }


    /**
     * The returned instance is not kept; only the call to ChatMannager.instance() matters here.
     */
    private void createSocketConnection() {
//create a singleton socket connection
        ChatMannager.instance();
    }

    /**
     * Tags the push registration with the user and event ids, read from
     * QuaretroApplication.getAppUserId() and TalteTraApplication.EVENT_ID rather than from the
     * local values, so APP_USER_ID must be set before this runs.
     */
    private void sendOneSignalTags() {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", QuaretroApplication.getAppUserId());
            tags.put("eventid", TalteTraApplication.EVENT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }
}
