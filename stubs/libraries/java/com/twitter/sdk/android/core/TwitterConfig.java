package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for Twitter Kit's TwitterConfig (com.twitter.sdk.android, not served by any registry):
 * the settings {@link Twitter#initialize(TwitterConfig)} takes.
 */
public class TwitterConfig {

    final DefaultLogger logger;
    final TwitterAuthConfig authConfig;
    final boolean debug;

    private TwitterConfig(Builder builder) {
        logger = builder.logger;
        authConfig = builder.authConfig;
        debug = builder.debug;
    }

    /** Builds a {@link TwitterConfig}. */
    public static class Builder {

        private DefaultLogger logger;
        private TwitterAuthConfig authConfig;
        private boolean debug;

        /** The context is not needed by the stand-in. */
        public Builder(Context context) {
        }

        public Builder logger(DefaultLogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(this);
        }
    }
}
