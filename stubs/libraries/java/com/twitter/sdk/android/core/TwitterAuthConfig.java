package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterAuthConfig (com.twitter.sdk.android, not served by any
 * registry): the app's consumer key and secret.
 */
public class TwitterAuthConfig {

    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
