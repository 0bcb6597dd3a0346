package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's SessionManager (com.twitter.sdk.android, not served by any registry):
 * holds the active session. It starts empty and stays so in the app; only a test's own call to
 * {@link #setActiveSession(Object)} puts a session in, which makes sign-in succeed with it.
 */
public class SessionManager<T> {

    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(T session) {
        activeSession = session;
    }

    public synchronized void clearActiveSession() {
        activeSession = null;
    }
}
