/*
 * Runs one sign-in as a chain of callbacks. LinkedInAuthService hands back an access token.
 * verifyLinkedInWithServer sends it with the stored event id. On a 200 reply it stores the user,
 * session and event in PrefUtil and the static login fields. updatePlayerIdTODB then links the
 * OneSignal player id, and finalCall picks the next screen. The isBioEmpty field carries the
 * profile decision from the login reply to that last step. Failed or unreadable login replies end
 * in showErrorDialog, whose OK button closes the activity.
 */
package io.quaretro.csiro.signInOption;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.linkedin.oauth.LinkedInAuthService;
import com.onesignal.OneSignal;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.CreateProfileActivity1;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in with LinkedIn, opened from SignInOptionActivity1. LinkedIn's OAuth sign-in gives an
 * access token, which the event's server exchanges for the app's login (social_login with
 * social_type "linkedin"); the login is then stored like the Twitter and e-mail logins and the
 * user goes on to profile creation or the event.
 */
public class LinkedInOAuth extends AppCompatActivity {
    RestApi restApi;
    /**
     * Written in the login reply handler and read only when the player-id call completes, so it
     * must be set before updatePlayerIdTODB runs.
     */
    boolean isBioEmpty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkedin_oauth);
        // Needed before verifyLinkedInWithServer, which uses it from the auth callback.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        LinkedInAuthService.authorize(this, new LinkedInAuthService.AuthListener() {
            @Override
            public void onAuthSuccess(String accessToken) {
                verifyLinkedInWithServer(accessToken);
            }

            @Override
            public void onAuthError(String error) {
                // An auth error ends this screen at once, with a toast and no dialog, so the user
                // is back at the sign-in choice.
                Log.e("LinkedInOAuth", error);
                Toast.makeText(LinkedInOAuth.this, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Exchanges the LinkedIn access token for a session of the stored event. A 200 reply carries
     * "user", "token" and "eventdetails" like every login reply.
     */
    private void verifyLinkedInWithServer(String accessToken) {
        // The event chosen before sign-in; the server checks the LinkedIn user against this event.
        String eventid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
        restApi.verifySocialLogin("linkedin", eventid, accessToken, "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // The body can be read only once, so it is parsed a single time here.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        JSONObject userObject = jsonObject.getJSONObject("user");
                        JSONObject tokenObject = jsonObject.getJSONObject("token");
                        // Only the first event of the reply is used. An empty array throws and
                        // ends in the catch, which shows the not-registered message.
                        JSONObject eventObject = jsonObject.getJSONArray("eventdetails").getJSONObject(0);
                        // Event id and theme are stored before the user check below, so they stay
                        // stored even when that check then rejects the login.
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventObject.getString("eventid"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, eventObject.getString("themecolor"));
                        String appUserId = userObject.has("appuserid") ? userObject.getString("appuserid") : "";
                        // A missing appuserid and a literal "null" string are both treated as a
                        // failed login.
                        if (appUserId.isEmpty() || appUserId.equalsIgnoreCase("null")) {
                            showErrorDialog("Something went wrong.");
                            return;
                        }
                        Constant.USER_INPUTTED_EMAIL = "";
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN, "");
                        QuaretroApplication.APP_USER_ID = appUserId;
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, appUserId);
                        // getString throws when a key is absent, so a reply lacking username,
                        // usercategory, isnetworking or email falls to the catch below.
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, userObject.getString("username"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, userObject.getString("usercategory"));
                        String isNetworking = userObject.getString("isnetworking");
                        // Same rule as the other logins: a new e-mail on this device always goes
                        // through profile creation, a known one only while networking is off.
                        String profileEmail = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1);
                        if (!profileEmail.isEmpty() && profileEmail.equalsIgnoreCase(userObject.getString("email"))) {
                            isBioEmpty = isNetworking.equalsIgnoreCase("0");
                        } else {
                            isBioEmpty = true;
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, userObject.getString("email"));
                        }
                        // Any value other than "1" is stored as "0".
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, isNetworking.equalsIgnoreCase("1") ? "1" : "0");
                        String session = tokenObject.getString("session_token");
                        // The login flag and session token are kept both in preferences and in the
                        // static fields, so code reading either sees the new session.
                        PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, session);
                        TalteTraApplication.SESSION_TOKEN = session;
                        TalteTraApplication.IS_LOGIN = true;
                        sendOneSignalTags(appUserId, PrefUtil.getString(getApplicationContext(), "eventid"),
                                PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));
                        ChatMannager.instance();
                        // Navigation waits for the player id update, as in the other logins.
                        try {
                            String playerId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                            updatePlayerIdTODB(playerId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 500) {
                        // A 500 reply's message is taken from error.message in the error body; if
                        // that shape is missing, the catch shows the not-registered text instead.
                        JSONObject errorObject = new JSONObject(response.errorBody().string()).getJSONObject("error");
                        showErrorDialog(errorObject.getString("message"));
                    } else {
                        showErrorDialog(getResources().getString(R.string.try_with_other_options));
                    }
                } catch (Exception e) {
                    // Any exception in parsing or storing, not just an unregistered user, ends
                    // with this message.
                    e.printStackTrace();
                    showErrorDialog("You are not registered for this event. Please contact event organizers.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showErrorDialog(getResources().getString(R.string.try_again_later));
            }
        });
    }

    /**
     * Links the OneSignal player id to this user and event, then moves on whatever the reply.
     */
    private void updatePlayerIdTODB(String playerId) {
        PatchPlayerID playerID = new PatchPlayerID();
        // Both ids must be numeric strings; otherwise this throws, and the caller's surrounding
        // catch only prints the exception.
        playerID.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        playerID.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        playerID.setPlayerid(playerId);
        RequestModel<PatchPlayerID> requestModel = new RequestModel<>();
        requestModel.add(playerID);
        restApi.updatePlayerID(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both branches move on, so navigation never depends on the id being stored.
                if (response.code() == 200) {
                    finalCall(isBioEmpty);
                } else {
                    Log.e("LinkedInOAuth", "Player id update returned " + response.code());
                    finalCall(isBioEmpty);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("LinkedInOAuth", "Player id update failed", t);
                finalCall(isBioEmpty);
            }
        });
    }

    /**
     * Profile creation when it is needed, otherwise the launcher (no event logo stored yet) or
     * the event's home, clearing the sign-in screens.
     */
    private void finalCall(boolean isBioEmpty) {
        if (isBioEmpty) {
            // Marks the login as done for the profile screens that follow.
            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLOGIN, "LoginSuccess");
            Intent intent = new Intent(this, CreateProfileActivity1.class);
            intent.putExtra("fromHome", "home");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else if (PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
            CommonHelperClass.navigateWithClearTask(this, QuaretroLauncherActivity.class);
        } else {
            CommonHelperClass.navigateWithClearTask(this, QuaretroActivity.class);
        }
    }

    /**
     * Tags the device with the user id, event id and user type for OneSignal.
     */
    private void sendOneSignalTags(String userId, String eventId, String userType) {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", userId);
            tags.put("eventid", eventId);
            tags.put("usertype", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put failed, with whichever tags were added.
        OneSignal.sendTags(tags);
    }

    /**
     * Tells why the login failed; OK closes this screen and returns to the sign-in choice.
     */
    private void showErrorDialog(String message) {
        Animation anim = OptAnimationLoader.loadAnimation(this, R.anim.modal_in);
        final Dialog dialog = new Dialog(LinkedInOAuth.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the OK button leaves the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // Started after show so the dialog's window content exists to animate.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(anim);
        TextView title = (TextView) dialog.findViewById(R.id.title_logout);
        title.setText(message);
        TextView okbtn = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancelbtn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        cancelbtn.setVisibility(View.GONE);
        okbtn.setText(R.string.ok_txt);
        // The stored theme must be a colour string that Color.parseColor accepts, or this throws.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            okbtn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the activity too returns the user to the previous screen.
                finish();
            }
        });
    }
}
