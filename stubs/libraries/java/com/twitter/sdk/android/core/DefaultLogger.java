package com.twitter.sdk.android.core;

import android.util.Log;

/**
 * Stand-in for Twitter Kit's DefaultLogger (com.twitter.sdk.android, not served by any registry):
 * writes the stand-in's messages to the Android log from the given priority (e.g. Log.DEBUG) up.
 */
public class DefaultLogger {

    private static final String TAG = "Twitter";

    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    void log(int priority, String message) {
        if (priority >= logLevel) {
            Log.println(priority, TAG, message);
        }
    }
}
