package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Callback (com.twitter.sdk.android, discontinued and not served by any
 * registry): receives the outcome of a Twitter Kit call.
 */
public abstract class Callback<T> {

    /** Called with the result when the call succeeded. */
    public abstract void success(Result<T> result);

    /** Called when the call failed. */
    public abstract void failure(TwitterException exception);
}
