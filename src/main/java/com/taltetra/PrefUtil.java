package com.taltetra;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.taltetra.quaretro.event.notification.Notification;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's stored settings, in one SharedPreferences file. A string that was never stored reads
 * as "", a boolean as false.
 */
public class PrefUtil {
    private static final String PREFS_NAME = "taltetra_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
        // Writes to the event id key are mirrored into the static copies, so EVENT_ID is current
        // without rereading prefs. Null is mirrored as "", matching what getString returns when
        // nothing is stored.
        if (TalteTraApplication.KEYEVENTID.equals(key)) {
            TalteTraApplication.EVENT_ID = TalteTraApplication.EVENTID = value == null ? "" : value;
        }
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Wipes every stored setting (leaving the event or logging out).
     */
    public static void clearAll(Context context) {
        // apply() writes in the background. The static event id is reset at once, so it cannot
        // outlive the wipe.
        prefs(context).edit().clear().apply();
        TalteTraApplication.EVENT_ID = TalteTraApplication.EVENTID = "";
    }

    /**
     * Adds the notification, as JSON, to the list stored under the key.
     */
    public static void saveArrayListNotification(Context context, Notification notification, String key) {
        JSONArray list;
        try {
            // A missing list reads as "[]". Unparsable stored text starts a fresh list, dropping
            // the old entries.
            list = new JSONArray(prefs(context).getString(key, "[]"));
        } catch (JSONException e) {
            list = new JSONArray();
        }
        // Each element is a JSON string holding the serialized notification, not a nested object.
        list.put(new Gson().toJson(notification));
        prefs(context).edit().putString(key, list.toString()).apply();
    }
}
