package io.quaretro.csiro.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;

import java.util.ArrayList;

/**
 * The app's local values kept in a SharedPreferences file of their own: the logged-in
 * "appuserid", "is_data_synced", the recent global searches ("last_global_search"), the cached
 * overview suggestions ("ovlist") and the list "mapList". Lists and objects are stored as JSON.
 * A value that was never saved reads as null.
 */
public class LocalPreferences {

    /**
     * Renaming this file name would orphan every value already stored.
     */
    private static final String PREFS_NAME = "local_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringPreferences(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getStringPreferences(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveBooleanPreferences(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveStringArrayPreferences(Context context, String key, ArrayList<String> values) {
        // Gson writes a null list as "null", which reads back as null.
        prefs(context).edit().putString(key, new Gson().toJson(values)).apply();
    }

    public static ArrayList<String> getStringArrayPreferences(Context context, String key) {
        // The anonymous TypeToken subclass keeps the element type, which a plain ArrayList.class
        // would lose.
        return fromJson(prefs(context).getString(key, null), new TypeToken<ArrayList<String>>() {
        });
    }

    /**
     * The string list stored under the key, or null.
     */
    public static ArrayList<String> getArrayList(Context context, String key) {
        return getStringArrayPreferences(context, key);
    }

    /**
     * Stores the suggestions under the key; null removes what the key held.
     */
    public static void saveAOverviewSuggestionList(Context context, OverviewSuggestionList list, String key) {
        // Removing the key, rather than storing "null", makes a later read return null.
        if (list == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
        }
    }

    /**
     * A new list read from what is stored under the key, or null.
     */
    public static OverviewSuggestionList getOverviewSuggestionList(Context context, String key) {
        return fromJson(prefs(context).getString(key, null), new TypeToken<OverviewSuggestionList>() {
        });
    }

    /**
     * Reads JSON written by this class; null, or JSON that no longer fits the type, gives null.
     */
    private static <T> T fromJson(String json, TypeToken<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
