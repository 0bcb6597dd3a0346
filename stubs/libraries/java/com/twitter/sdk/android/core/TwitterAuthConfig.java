package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterAuthConfig (com.twitter.sdk.android, not served by any
 * registry): the app's consumer key and secret.
 */
public class TwitterAuthConfig {

    /** The stand-in signs nobody in with them, so it keeps neither. */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
