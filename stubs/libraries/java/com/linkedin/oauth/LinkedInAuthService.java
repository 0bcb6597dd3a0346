package com.linkedin.oauth;

import android.app.Activity;

/**
 * Stand-in for LinkedIn's OAuth 2.0 sign-in: the authorization page the user signs in on and the
 * exchange of its code for an access token. LinkedIn is an outside sign-in service and is not
 * rebuilt here, so every sign-in fails unless a test has set the access token it answers with.
 */
public final class LinkedInAuthService {

    /**
     * Receives the outcome of a sign-in.
     */
    public interface AuthListener {
        void onAuthSuccess(String accessToken);

        void onAuthError(String error);
    }

    private static String testAccessToken;

    private LinkedInAuthService() {
    }

    /**
     * For tests only: the access token later sign-ins answer with; null restores failure.
     */
    public static void setTestAccessToken(String accessToken) {
        testAccessToken = accessToken;
    }

    /**
     * Signs the user in for the given activity and reports the outcome to the listener before
     * returning.
     */
    public static void authorize(Activity activity, AuthListener listener) {
        if (testAccessToken != null) {
            listener.onAuthSuccess(testAccessToken);
        } else {
            listener.onAuthError("LinkedIn sign-in is not available");
        }
    }
}
