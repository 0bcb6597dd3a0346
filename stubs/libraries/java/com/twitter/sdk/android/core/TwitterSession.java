package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterSession (com.twitter.sdk.android, not served by any registry):
 * a signed-in user. The stand-in signs nobody in; only a test builds a session and sets it with
 * {@link SessionManager#setActiveSession(Object)}. The e-mail, when given, is what
 * TwitterAuthClient.requestEmail reports for the active session.
 */
public class TwitterSession {

    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;
    private final String email;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        this(authToken, userId, userName, null);
    }

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName, String email) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
        this.email = email;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }
}
