package com.taltetra;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the apps built on the TalteTra backend: it keeps the application context,
 * the backend address and key, the session state and the names of the stored preferences.
 */
public class TalteTraApplication extends Application {

    /**
     * Base URL of the backend's REST API (".../api/v2/"). The system property taltetra.api.url sets
     * it, so that a run or a test can point the app at a server of its own.
     */
    public static String INSTANCE_URL = System.getProperty("taltetra.api.url", "https://api.vendor.example/api/v2/");
    /**
     * Sent on every request by TalteTraAPI's interceptor.
     */
    public static final String API_KEY = "YOUR_API_KEY";

    /**
     * Empty means signed out, and TalteTraAPI then sends no session header. onCreate restores it
     * from KEY_SESSION_TOKEN.
     */
    public static String SESSION_TOKEN = "";
    public static boolean IS_LOGIN;
    public static boolean IS_DEVICE_ADDED;
    /**
     * The stored event id, as PrefUtil keeps it under KEYEVENTID.
     */
    public static String EVENT_ID = "";
    /**
     * Kept equal to EVENT_ID by PrefUtil.putString, PrefUtil.clearAll and onCreate. Set the two
     * together.
     */
    public static String EVENTID = "";

    /**
     * These strings are the stored preference names. Renaming one loses what earlier runs saved
     * under it.
     */
    public static final String KEYEVENTID = "eventid";
    public static final String KEYEVENTLOGO = "eventlogo";
    public static final String KEYEVENTCODE = "eventcode";
    public static final String KEYEVENTMENULOGO = "eventmenulogo";
    public static final String KEYEVENTTHEME = "eventtheme";
    public static final String KEYEVENTNAME = "eventname";
    /**
     * Some keys are lower case and others equal their constant names. Both kinds are already
     * stored, so neither may be normalised.
     */
    public static final String KEYEVENTLOCATION = "KEYEVENTLOCATION";
    public static final String KEYCHATINVITES = "KEYCHATINVITES";
    public static final String KEYGROUPID = "KEYGROUPID";
    public static final String KEYGROUPNUMBER = "KEYGROUPNUMBER";
    public static final String KEYUSERID = "userid";
    public static final String KEYUSERNAME = "username";
    public static final String KEYFIRSTNAME = "KEYFIRSTNAME";
    public static final String KEYLASTNAME = "KEYLASTNAME";
    public static final String KEYUSERCATEGORY = "usercategory";
    public static final String KEYISNETWORKING = "KEYISNETWORKING";
    public static final String KEYINITIATEDLOGIN = "KEYINITIATEDLOGIN";
    public static final String KEYCREATEPROFILE1 = "KEYCREATEPROFILE1";
    public static final String KEYLOGIN = "KEYLOGIN";
    public static final String KEYSHOWQR = "KEYSHOWQR";
    public static final String KEYISDELETEPROFILE = "KEYISDELETEPROFILE";
    public static final String KEYLASTSCREEN = "KEYLASTSCREEN";
    public static final String KEYAPPUSERLENGTH = "KEYAPPUSERLENGTH";
    public static final String KEY_SESSION_TOKEN = "KEY_SESSION_TOKEN";
    public static final String KEY_IS_LOGIN = "KEY_IS_LOGIN";
    public static final String KEY_IS_DEVICE_ADDED = "KEY_IS_DEVICE_ADDED";

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getAppContext returns null before onCreate runs.
        sAppContext = getApplicationContext();
        // Restores the state saved by earlier runs. Missing values read as "" and false, so a
        // first run starts signed out with no event.
        SESSION_TOKEN = PrefUtil.getString(sAppContext, KEY_SESSION_TOKEN);
        IS_LOGIN = PrefUtil.getBoolean(sAppContext, KEY_IS_LOGIN);
        IS_DEVICE_ADDED = PrefUtil.getBoolean(sAppContext, KEY_IS_DEVICE_ADDED);
        EVENT_ID = EVENTID = PrefUtil.getString(sAppContext, KEYEVENTID);
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
