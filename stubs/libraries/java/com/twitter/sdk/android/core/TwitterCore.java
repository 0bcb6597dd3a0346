package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterCore (com.twitter.sdk.android, not served by any registry):
 * the process-wide holder of the Twitter session manager.
 */
public class TwitterCore {

    private static final TwitterCore INSTANCE = new TwitterCore();

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    private TwitterCore() {
    }

    /**
     * Works without Twitter.initialize, unlike Twitter Kit, which throws then.
     */
    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
