package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Result (com.twitter.sdk.android, not served by any registry): the
 * value a successful call hands to {@link Callback#success(Result)}.
 */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
