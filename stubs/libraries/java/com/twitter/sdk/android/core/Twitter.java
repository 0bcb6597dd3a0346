package com.twitter.sdk.android.core;

import android.util.Log;

/**
 * Stand-in for Twitter Kit's Twitter entry point (com.twitter.sdk.android, discontinued and not
 * served by any registry). Sign-in is a service that is not rebuilt here: initializing keeps the
 * configuration, and every sign-in reports failure unless a test has set a session (see
 * {@link SessionManager}).
 */
public class Twitter {

    private static TwitterConfig config;

    private Twitter() {
    }

    public static synchronized void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
        log(Log.DEBUG, "Twitter Kit stand-in initialized; Twitter sign-in is not available");
    }

    static synchronized void log(int priority, String message) {
        if (config != null && config.logger != null) {
            config.logger.log(priority, message);
        }
    }
}
