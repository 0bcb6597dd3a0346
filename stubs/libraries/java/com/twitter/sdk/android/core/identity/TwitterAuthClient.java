package com.twitter.sdk.android.core.identity;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's TwitterAuthClient (com.twitter.sdk.android, not served by any
 * registry). Twitter sign-in is not rebuilt: {@link #authorize} reports failure, unless a test has
 * set the active session with TwitterCore.getInstance().getSessionManager().setActiveSession(..),
 * in which case it reports success with that session.
 */
public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null) {
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        }
    }

    /**
     * Reports the e-mail of the given session when it is the active session and carries one (only a
     * test's session does); otherwise failure.
     */
    public void requestEmail(TwitterSession session, Callback<String> callback) {
        TwitterSession active = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null && session == active && session.getEmail() != null) {
            callback.success(new Result<>(session.getEmail()));
        } else {
            callback.failure(new TwitterException("The e-mail of this Twitter user is not available"));
        }
    }
}
