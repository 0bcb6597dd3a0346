/*
 * Collects an email address and starts sign-in for the current event, taking one of two paths
 * chosen by Constant.OPEN_REGISTRATION. With open registration, the email and event id go to an
 * open-login call. A 200 reply has its user, event and session values written to preferences and
 * static fields, then push tags are sent, ChatMannager is started and the push player id is
 * posted, and that request's callback calls finalCall to pick the next screen. Otherwise a
 * magic-link email is requested, and a reply holding a token hands the email and token to
 * OpenMagicLinkActivity. Event code, event id and theme colour come from preferences stored
 * earlier.
 */
package io.quaretro.csiro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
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
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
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

public class EnterMagicLinkActivity extends AppCompatActivity {
    MontserratEditText et_magic_email;
    LinearLayout back_lin_add_address;
    ProgressBar mg_pro;
    RestApi restApi;
    MontserratTextView login_txt;
    ImageView send_arrow;
    boolean isClear = false;
    /**
     * Set while parsing a successful open-login reply and read later in updatePlayerIdTODB's
     * callbacks, which pass it to finalCall; it is true only when the reply's "isnetworking" is
     * "0".
     */
    boolean isBioEmpty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // restApi is assigned here and assigned again before each request in loadData and
        // updatePlayerIdTODB.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_enter_magic_link);
        et_magic_email = (MontserratEditText) findViewById(R.id.et_magic_email);
        back_lin_add_address = (LinearLayout) findViewById(R.id.back_lin_add_address);
        send_arrow = (ImageView) findViewById(R.id.send_arrow);
        back_lin_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mg_pro = (ProgressBar) findViewById(R.id.mg_pro);
        login_txt = (MontserratTextView) findViewById(R.id.login_txt);
        // The theme is applied only when "eventtheme" is non-empty, and Color.parseColor throws
        // IllegalArgumentException for text it cannot parse, such as a missing '#'. MULTIPLY tints
        // the spinner's own drawable, while SRC_IN replaces the arrow's colour outright.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String mainColor = PrefUtil.getString(getApplicationContext(), "eventtheme");
            login_txt.setTextColor(Color.parseColor(mainColor));
            mg_pro.getIndeterminateDrawable().setColorFilter(Color.parseColor(mainColor), PorterDuff.Mode.MULTIPLY);

            send_arrow.setColorFilter(Color.parseColor(mainColor), PorterDuff.Mode.SRC_IN);
        }

        et_magic_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Next action submits the same way as the arrow. Returning true
                // consumes the action, so focus does not move to another field.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    loadData();
                    return true;
                }
                return false;
            }
        });
        send_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadData();
            }
        });
        et_magic_email.requestFocus();

        // The keyboard is requested 500 ms after creation rather than at once, after requestFocus
        // has given the email field focus.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonHelperClass.showKeyBoard(EnterMagicLinkActivity.this);
            }
        }, 500);
    }

    /**
     * Shows a top snackbar for blank input; showSnack1 builds the same red snackbar with a
     * different message.
     */
    private void showSnack() {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Email can't be blank", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        TextView text = (TextView) snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text);
        text.setTextColor(Color.WHITE);
        snackbar.show();
    }

    private void showSnack1() {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Email is not valid", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        TextView text = (TextView) snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text);
        text.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Validates first and sends nothing on bad input. The blank check uses the untrimmed text and
     * the pattern check uses the trimmed text. For example, "  " passes the first check (length
     * 2), but it trims to "", fails EMAIL_ADDRESS and shows "Email is not valid".
     */
    private void loadData() {
        System.out.println("magic link working");
        if (et_magic_email.getText().toString().isEmpty()) {
            showSnack();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(et_magic_email.getText().toString().trim()).matches()) {
            showSnack1();
            return;
        }
        // The spinner stays visible until a reply or failure path hides it, or until the activity
        // finishes.
        mg_pro.setVisibility(View.VISIBLE);
        CommonHelperClass.hideSoftKeyboard(this);
        String useridForOneSignal = QuaretroApplication.APP_USER_ID;
        // The event code is used only by the magic-link request, while the event id goes to both
        // requests.
        String eventtCode = PrefUtil.getString(getApplicationContext(), "eventcode");
        String eventtid = PrefUtil.getString(getApplicationContext(), "eventid");
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        if (Constant.OPEN_REGISTRATION) {

            // Open registration logs the user in directly instead of sending a magic link
            restApi.openLogin(et_magic_email.getText().toString().trim(), eventtid).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        System.out.println("Magic link---->" + response.toString());
                        // Only status 200 counts as success. Any other status hides the spinner
                        // and shows a toast without parsing the body.
                        if (response.code() == 200) {
                            String res = response.body().string();
                            System.out.println("EnterMagicLinkActivity.onResponse");
                            try {
                                JSONObject jsonObject = new JSONObject(res);

                                // getJSONObject, getJSONArray and getString throw JSONException
                                // when a key is missing, so any absent field ends in the inner
                                // catch below.
                                JSONObject userjsonObject = jsonObject.getJSONObject("user");
                                JSONObject token = jsonObject.getJSONObject("token");
                                JSONArray jsonArray = jsonObject.getJSONArray("eventdetails");
                                // Only the first entry of "eventdetails" is used. An empty array
                                // throws, and the inner catch hides the spinner and shows a
                                // message.
                                JSONObject object = jsonArray.getJSONObject(0);
                                // The first event's id and theme colour are stored under the
                                // TalteTraApplication keys, replacing values from earlier
                                // sessions.
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, object.getString("eventid"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, object.getString("themecolor"));
                                String useremail = userjsonObject.getString("email");
                                // APP_USER_ID must be set before updatePlayerIdTODB, which parses
                                // it as an int.
                                QuaretroApplication.APP_USER_ID = userjsonObject.getString("appuserid");
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, userjsonObject.getString("appuserid"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, userjsonObject.getString("username"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, userjsonObject.getString("usercategory"));

                                // Only an explicit "0" sends the user to profile creation
                                if (userjsonObject.getString("isnetworking").isEmpty() || userjsonObject.getString("isnetworking").equalsIgnoreCase("null")) {
                                    isBioEmpty = false;
                                } else {
                                    if (userjsonObject.getString("isnetworking").equalsIgnoreCase("0")) {
                                        isBioEmpty = true;
                                    } else {
                                        isBioEmpty = false;
                                    }
                                }

                                try {
                                    System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che" + userjsonObject.getString("isnetworking"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The stored flag is "1" only for "1" (case ignored); "", "null",
                                // "0" and any other value store "0".
                                if (userjsonObject.getString("isnetworking").equalsIgnoreCase("1")) {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                                } else {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                                }

                                System.out.println("OpenMagicLinkActivity.onLoginSuccess" + PrefUtil.getString(getApplicationContext(), "userid"));

                                String sessiontokenn = token.getString("session_token");

                                // Login state is written both to preferences, which outlive the
                                // process, and to static fields, which the running process reads.
                                PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, sessiontokenn);
                                TalteTraApplication.SESSION_TOKEN = sessiontokenn;
                                TalteTraApplication.IS_LOGIN = true;

                                // The screen does not change here. Navigation waits for
                                // updatePlayerIdTODB's request to return or fail, and then
                                // finalCall picks the destination.
                                sendOneSignalTags(userjsonObject.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"));
                                createSocketConnection();
                                try {

                                    // Any exception from reading the OneSignal subscription state,
                                    // or thrown synchronously by updatePlayerIdTODB, is caught and
                                    // logged here.
                                    OSPermissionSubscriptionState deviceState = OneSignal.getPermissionSubscriptionState();
                                    String playerID = deviceState.getSubscriptionStatus().getUserId();
                                    updatePlayerIdTODB(playerID);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mg_pro.setVisibility(View.GONE);
                                Toast.makeText(EnterMagicLinkActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mg_pro.setVisibility(View.GONE);
                            Toast.makeText(EnterMagicLinkActivity.this, "Valid email is required", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Reached on network errors or when the call cannot be executed, not on
                    // non-200 statuses, which arrive in onResponse.
                    mg_pro.setVisibility(View.GONE);
                    Toast.makeText(EnterMagicLinkActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else
            restApi.sendMagicEmail(et_magic_email.getText().toString().trim(), eventtCode, eventtid, "inherit").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            // Keeps the email as typed, untrimmed, while the extra passed to the
                            // next screen is trimmed.
                            Constant.USER_INPUTTED_EMAIL = et_magic_email.getText().toString();
                            String res = response.body().string();
                            System.out.println("magic mail response ====>");
                            JSONObject jsonObject = new JSONObject(res);
                            // Only a reply with a "token" key moves on. A 200 reply without one
                            // changes nothing on screen.
                            if (jsonObject.has("token")) {
                                String token = jsonObject.getString("token");
                                Constant.ch = "ok";
                                // Records that a login was started, stored under KEYINITIATEDLOGIN
                                // as "yes".
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN, "yes");
                                Intent intent = new Intent(EnterMagicLinkActivity.this, OpenMagicLinkActivity.class);
                                intent.putExtra("email", et_magic_email.getText().toString().trim());
                                intent.putExtra("token", token);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                // Finishing removes this screen from the back stack, so Back from
                                // OpenMagicLinkActivity does not return here.
                                finish();
                            }
                        } else {
                            // Any non-200 status is shown as the not-registered dialog rather than
                            // as a network error.
                            mg_pro.setVisibility(View.GONE);
                            showDialog();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mg_pro.setVisibility(View.GONE);
                    Toast.makeText(EnterMagicLinkActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Shows a modal that cannot be cancelled, so Back or an outside touch will not close it and
     * the user must pick a button. "Try Again!" dismisses it, hides the spinner and reopens the
     * keyboard for another entry. "Cancel" closes this activity.
     */
    private void showDialog() {
        AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(this, R.anim.modal_in);

        final Dialog dialog = new Dialog(this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // The entry animation runs on the dialog's content view, which is looked up only after
        // show().
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(set);
        TextView text = (TextView) dialog.findViewById(R.id.title_logout);
        text.setText("You are not registered for this event.Please contact event organizers.");
        final TextView confirmBtn = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView canelBtn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        // Colours the confirm button with the event theme under the same non-empty rule as
        // onCreate.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            confirmBtn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        canelBtn.setText("Cancel");
        confirmBtn.setText("Try Again!");
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mg_pro.setVisibility(View.GONE);
                CommonHelperClass.showKeyBoard(EnterMagicLinkActivity.this);
            }
        });
        canelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mg_pro.setVisibility(View.GONE);
                finish();
            }
        });
    }


    /**
     * Only calls ChatMannager.instance(). It runs once the session token and user id have been
     * stored.
     */
    private void createSocketConnection() {
        ChatMannager.instance();
    }

    /**
     * Builds tags from the two ids; for example, appuserid "42" and eventid "7" give
     * {"appuserid":"42","eventid":"7"}. A JSONException from put is only logged, and the tags
     * built so far are still sent.
     */
    private void sendOneSignalTags(String appuserid, String eventid) {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", appuserid);
            tags.put("eventid", eventid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before finishing so it does not remain over the previous screen.
        CommonHelperClass.hideSoftKeyboard(this);
        finish();
    }

    /**
     * Posts a one-item RequestModel holding the event id, user id and push player id. Both ids
     * must be numeric text. Integer.valueOf and parseInt throw NumberFormatException otherwise,
     * and that exception reaches the caller's catch before any request is sent.
     */
    private void updatePlayerIdTODB(String playerID) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        PatchPlayerID patchPlayerID = new PatchPlayerID();
        patchPlayerID.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        patchPlayerID.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        patchPlayerID.setPlayerid(playerID);
        RequestModel<PatchPlayerID> requestModel = new RequestModel<>();
        requestModel.add(patchPlayerID);
        restApi.updatePlayerID(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-200 status is not treated as an error. finalCall runs after any
                    // response, and onFailure calls it too, so the player-id update does not
                    // decide where the user goes next.
                    if (response.code() == 200) {
                        System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                    }
                    // Passes the field set during open-login parsing; finalCall's parameter has
                    // the same name.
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
     * Picks the post-login screen. A true flag opens CreateProfileActivity1 with "fromHome"="home"
     * and finishes this screen. Otherwise an empty "eventlogo" preference leads to
     * QuaretroLauncherActivity, and any stored logo leads to QuaretroActivity, both through
     * navigateWithClearTask. For example, false with "eventlogo" "" goes to the launcher.
     */
    private void finalCall(boolean isBioEmpty) {
        if (isBioEmpty) {
            Intent intent = new Intent(EnterMagicLinkActivity.this, CreateProfileActivity1.class);
            intent.putExtra("fromHome", "home");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else if (!isBioEmpty && PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
            CommonHelperClass.navigateWithClearTask(EnterMagicLinkActivity.this, QuaretroLauncherActivity.class);
        } else {
            CommonHelperClass.navigateWithClearTask(EnterMagicLinkActivity.this, QuaretroActivity.class);
        }
    }
}
