package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterAuthToken (com.twitter.sdk.android, not served by any
 * registry): the OAuth token and secret of a signed-in user.
 */
public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
