package io.quaretro.csiro.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file of values such as the "session_token", read through one shared
 * instance. A value that was never stored reads as "".
 */
public class PermissionsSharedPreferences {

    private static final String PREFS_NAME = "permissions_preferences";

    private static PermissionsSharedPreferences sInstance;

    private final SharedPreferences mPreferences;

    private PermissionsSharedPreferences(Context context) {
        // The application context is used so the long-lived instance holds no activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot build two instances. The first caller's context is the
     * one used.
     */
    public static synchronized PermissionsSharedPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PermissionsSharedPreferences(context);
        }
        return sInstance;
    }

    public String getData(String key) {
        // The "" default means a stored empty string and a missing key look the same.
        return mPreferences.getString(key, "");
    }
}
