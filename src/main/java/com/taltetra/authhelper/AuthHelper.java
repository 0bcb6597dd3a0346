/*
 * Logs a device or a fixed account into the backend, registers the device afterwards, and reports
 * the outcome to one listener. A single shared instance holds the request objects built by the do*
 * methods, and the network callbacks read those fields later, so a second flow started before the
 * first ends overwrites what the first will use. Login goes through refreshToken or userLogin.
 * Both store the session token in preferences and in static application fields, then call
 * updateDeviceInServer and finally authSuccess. registerEmailUser needs mRegisterRequest from
 * doDeviceAuthConnection and chains into userLogin on success or into refreshToken on a 400.
 */
package com.taltetra.authhelper;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.taltetra.DeviceUtils;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.authhelper.requests.DeviceRegisterModel;
import com.taltetra.authhelper.requests.LoginRequest;
import com.taltetra.authhelper.requests.RegisterRequest;
import com.taltetra.quaretro.model.RequestModel;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AuthHelper class is used for registering the user with dream factory server. We mainly use three apis in this module
 * They are:
 * 1. Register a user: This api registers a user with the user information provided by us
 * 2. User Login: This api log in the user with the credentials provided by us.
 * 3. Register device: This api registers the mobile device with the server.
 * <p>
 * This class also handles the success and failure callbacks for the api calls and forwards them to the registered
 * {@link OnTalteTraAuthListener}, if any.
 */
public class AuthHelper {
    /**
     * Prefix and suffix wrapped around the device id to form the synthetic account email used by
     * doDeviceAuthConnection and doDeviceLogin(Context, String).
     */
    private static final String ANDROID = "android_";
    private static final String EMAIL_EXTENSION = "@devices.example";
    /**
     * Only one listener is kept at a time; setAuthListener replaces it, and while it is null every
     * outcome is dropped.
     */
    OnTalteTraAuthListener mAuthListener;
    /**
     * These three are rebuilt by the do* methods and updateDeviceInServer and read later inside
     * callbacks, so a callback sees the values from the most recent call, not necessarily from the
     * call that started its request.
     */
    RegisterRequest mRegisterRequest;
    LoginRequest mLoginRequest;
    DeviceRegisterModel mDeviceRegisterModel;
    /**
     * Held from the first getInstance call; updateDeviceInServer and userLogin's callback read it
     * instead of a caller-supplied context.
     */
    Context context;
    private static AuthHelper mInstance;


    private AuthHelper(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the single instance on first use. The context passed on any later call is
     * ignored, and the first one is kept for as long as the instance lives.
     */
    public static AuthHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AuthHelper(context);
        }
        return mInstance;
    }

    public void setAuthListener(OnTalteTraAuthListener mAuthListener) {
        this.mAuthListener = mAuthListener;
    }


    /**
     * Prepares the registration request for this device and logs in with the event account.
     *
     * @param context  - Context used to read the device id after login
     * @param deviceID - Unique Device ID
     */
    public void doDeviceAuthConnection(final Context context, String deviceID) {
        // Example: deviceID "abc" yields "android_abc" followed by EMAIL_EXTENSION, and "abc"
        // itself becomes the password.
        final String email = ANDROID + deviceID + EMAIL_EXTENSION;
        //This model will have information about the user that is to be created. We are using deviceID as the password and
        //email id.
        mRegisterRequest = new RegisterRequest();
        mRegisterRequest.setEmail(email);
        mRegisterRequest.setPassword(deviceID);
        mRegisterRequest.setFirstName("android_");
        mRegisterRequest.setLastName(deviceID);

        // The login built here is for the fixed event account, not the device account described by
        // mRegisterRequest. mRegisterRequest is only sent if registerEmailUser is called
        // afterwards.
        mLoginRequest = new LoginRequest();
        mLoginRequest.setEmail("event.user@company.example");
        mLoginRequest.setPassword("PASSWORD_PLACEHOLDER");
        mLoginRequest.setEventid("354");

        // Starts login at once; success or failure reaches the listener asynchronously through
        // refreshToken's callback.
        refreshToken(mLoginRequest, context);
    }

    /**
     * Performs device login
     *
     * @param deviceID - Unique Device ID, used for the email and as the password
     */
    public void doDeviceLogin(Context context, String deviceID) {
        // Builds the same email and password as doDeviceAuthConnection, so it logs in the account
        // that registerEmailUser creates from mRegisterRequest.
        final String email = ANDROID + deviceID + EMAIL_EXTENSION;
        mLoginRequest = new LoginRequest();
        mLoginRequest.setEmail(email);
        mLoginRequest.setPassword(deviceID);
        refreshToken(mLoginRequest, context);
    }

    /**
     * Performs device login with the guest account
     */
    public void doDeviceLogin(Context context) {
        // Uses the fixed guest account; nothing here depends on the device id.
        mLoginRequest = new LoginRequest();
        mLoginRequest.setEmail("guest.account@mail.example");
        mLoginRequest.setPassword("GUEST_PASSWORD_PLACEHOLDER");
        refreshToken(mLoginRequest, context);
    }


    /**
     * The flow is something like this: We are passing the device id to the server as the password for a vanilla user (we will have an email id
     * which is nothing but android_{device_id}). This method takes care of creating the user on the server.
     */
    public void registerEmailUser(final Context context) {
        // Sends mRegisterRequest as the body, so doDeviceAuthConnection must have run earlier on
        // this instance.
        TalteTraAPI
                .getInstance()
                .getService(AuthService.class)
                .userRegister(mRegisterRequest)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A response counts as a registration only when it is 2xx, has a body and
                        // carries session_token. The token is saved before userLogin runs.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    if (jsonObject.has("session_token")) {
                                        String authkey = "" + jsonObject.getString("session_token");
                                        Log.v("session_token", "received");
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, authkey);
                                        TalteTraApplication.SESSION_TOKEN = authkey;
                                        // Passes mLoginRequest as it stands when this callback
                                        // runs, which is whatever the last do* call built.
                                        userLogin(mLoginRequest);
                                    } else {
                                        authFailed();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    authFailed();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    authFailed();
                                }
                            } else {
                                authFailed();
                            }

                        } else {
                            // A 400 falls back to logging in with mLoginRequest instead of
                            // failing; every other error status ends in authFailed.
                            if (response.code() == 400) {
                                refreshToken(mLoginRequest, context);
                            } else {
                                authFailed();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("Register:" + this.getClass().getSimpleName(), "Error while registering user", t);
                        authFailed();
                    }
                });
    }

    /**
     * Posts mLoginRequest-style credentials to the session endpoint. It does not test
     * isSuccessful, but Retrofit's body() is null for non-2xx responses, so those reach the final
     * authFailed branch.
     */
    public void userLogin(LoginRequest loginRequest) {
        TalteTraAPI
                .getInstance()
                .getService(AuthService.class)
                .userLogin(loginRequest)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.e("UserLogin:" + this.getClass().getSimpleName(), "Fetched the UserProfile: " + response.message());
                        if (response.body() != null) {
                            try {
                                // string() consumes the body; an I/O error while reading it or
                                // malformed JSON ends in authFailed.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.has("session_token")) {
                                    String authkey = "" + jsonObject.getString("session_token");
                                    Log.v("session_token", "received");
                                    // Login state goes both to preferences, which persist, and to
                                    // static fields read by the running process.
                                    PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, authkey);
                                    TalteTraApplication.SESSION_TOKEN = authkey;
                                    TalteTraApplication.IS_LOGIN = true;
                                    // Uses the singleton's context field and user id 0. The device
                                    // registration result never reaches the listener. authSuccess
                                    // runs only after updateDeviceInServer returns, so an
                                    // exception thrown there, such as from parsing the event id,
                                    // skips it.
                                    updateDeviceInServer(0, DeviceUtils.getDeviceID(context));
                                    authSuccess();

                                } else {
                                    authFailed();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                authFailed();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                authFailed();
                            }
                        } else {
                            authFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("UserLogin:" + this.getClass().getSimpleName(), "Error while fetching the user profile", t);
                        authFailed();
                    }
                });
    }


    /**
     * Same request and handling as userLogin, except that the device id comes from the context
     * argument rather than the singleton's field.
     */
    public void refreshToken(LoginRequest loginRequest, final Context context) {
        TalteTraAPI
                .getInstance()
                .getService(AuthService.class)
                .refreshToken(loginRequest)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.e("UserLogin:" + this.getClass().getSimpleName(), "Fetched the UserProfile: " + response.message());
                        if (response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.has("session_token")) {
                                    String authkey = "" + jsonObject.getString("session_token");
                                    Log.v("session_token", "received");
                                    PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, authkey);
                                    TalteTraApplication.SESSION_TOKEN = authkey;
                                    TalteTraApplication.IS_LOGIN = true;
                                    // The context here is refreshToken's parameter, captured by
                                    // the callback because it is declared final.
                                    updateDeviceInServer(0, DeviceUtils.getDeviceID(context));
                                    authSuccess();

                                } else {
                                    authFailed();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                authFailed();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                authFailed();
                            }
                        } else {
                            authFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("UserLogin:" + this.getClass().getSimpleName(), "Error while fetching the user profile", t);
                        authFailed();
                    }
                });
    }

    /**
     * Builds one device record from Build values and the stored event id and posts it wrapped in a
     * RequestModel. Example: on API level 30, deviceversion becomes "30", and devicemodel joins
     * Build.DEVICE and Build.MODEL with a space.
     */
    public void updateDeviceInServer(int userId, String deviceId) {
        mDeviceRegisterModel = new DeviceRegisterModel();
        String deviceModel = android.os.Build.DEVICE + " " + android.os.Build.MODEL;
        String deviceName = android.os.Build.BRAND;
        String deviceVersion = "" + Build.VERSION.SDK_INT;
        mDeviceRegisterModel.setEnvironment("sandbox");
        mDeviceRegisterModel.setDeviceid(deviceId);
        mDeviceRegisterModel.setDevicename(deviceName);
        mDeviceRegisterModel.setDevicetype("android");
        mDeviceRegisterModel.setDevicemodel(deviceModel);
        mDeviceRegisterModel.setDeviceversion(deviceVersion);
        mDeviceRegisterModel.setUserid(userId);
        // Reads the event id with the singleton's context. Integer.parseInt throws
        // NumberFormatException if the stored value is not a decimal integer, and that happens
        // before any request is sent.
        mDeviceRegisterModel.setEventId(Integer.parseInt(PrefUtil.getString(context, TalteTraApplication.KEYEVENTID)));
        RequestModel<DeviceRegisterModel> mRequestModel = new RequestModel<>();
        mRequestModel.add(mDeviceRegisterModel);
        TalteTraAPI
                .getInstance()
                .getService(AuthService.class)
                .devices(mRequestModel)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        System.out.println();
                        // Only a successful response sets KEY_IS_DEVICE_ADDED. Failures leave the
                        // flag unchanged and are not passed on.
                        if (response != null && response.isSuccessful()) {
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_DEVICE_ADDED, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        System.out.println();
                    }
                });


    }

    /**
     * Null-safe dispatch: with no listener set, both helpers do nothing.
     */
    private void authFailed() {
        if (mAuthListener != null) {
            mAuthListener.onAuthFail();
        }
    }

    private void authSuccess() {
        if (mAuthListener != null) {
            mAuthListener.onAuthSuccess();
        }
    }

}
