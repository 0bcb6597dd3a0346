package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's TwitterLoginButton (com.twitter.sdk.android, not served by any
 * registry): a button that, when tapped, signs in through {@link TwitterAuthClient} and reports the
 * outcome to the callback set with {@link #setCallback(Callback)} (failure unless a test has set a
 * session).
 */
public class TwitterLoginButton extends Button {

    private final TwitterAuthClient authClient = new TwitterAuthClient();
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                // With no callback or no activity, a tap does nothing here. Twitter Kit's button
                // throws IllegalStateException instead.
                if (callback != null && activity != null) {
                    authClient.authorize(activity, callback);
                }
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /**
     * Hands on an activity result to the sign-in flow. The stand-in's sign-in starts no activity,
     * so there is never a result of its own to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
