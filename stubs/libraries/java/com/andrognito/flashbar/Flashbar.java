package com.andrognito.flashbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for Flashbar (com.andrognito.flashbar, a banner shown over an activity; not served by
 * any registry; the app calls it with a second action, primaryActionText1 and
 * primaryActionTapListener1). {@link Builder} sets the title, message, colours, icon and up to two
 * actions; {@link #show()} slides the banner in at the top or bottom of the activity, over a dimmed
 * overlay when asked, and a tap on an action calls its listener; {@link #dismiss()} takes it away.
 */
public class Flashbar {

    /** Where the banner is shown. */
    public enum Gravity { TOP, BOTTOM }

    /** Called when an action of the banner is tapped. */
    public interface OnActionTapListener {
        void onActionTapped(@NotNull Flashbar bar);
    }

    private static final int ANIMATION_MILLIS = 250;

    private final Activity activity;
    private final Gravity gravity;
    private final View overlay;
    private final LinearLayout bar;

    private Flashbar(Builder builder) {
        activity = builder.activity;
        gravity = builder.gravity;
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setPadding(padding, padding, padding, padding / 2);
        bar.setBackgroundColor(builder.backgroundColor);
        bar.setElevation(8 * density);
        bar.setClickable(true);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        if (builder.showIcon) {
            ImageView icon = new ImageView(activity);
            icon.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
            params.setMarginEnd(padding);
            content.addView(icon, params);
        }
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            TextView title = new TextView(activity);
            title.setText(builder.title);
            title.setTextColor(builder.titleColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            texts.addView(title);
        }
        if (builder.message != null) {
            TextView message = new TextView(activity);
            message.setText(builder.message);
            message.setTextColor(builder.messageColor);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            texts.addView(message);
        }
        content.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(content);

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(android.view.Gravity.END);
        addAction(actions, builder, builder.primaryActionText, builder.primaryActionTapListener, padding);
        addAction(actions, builder, builder.primaryActionText1, builder.primaryActionTapListener1, padding);
        if (actions.getChildCount() > 0) {
            bar.addView(actions, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (builder.showOverlay) {
            overlay = new View(activity);
            overlay.setBackgroundColor(0x80000000);
            // The overlay here always takes touches; in the library the overlay lets touches
            // through unless overlayBlockable() is set.
            overlay.setClickable(true);
        } else {
            overlay = null;
        }
    }

    private void addAction(LinearLayout actions, Builder builder, String text,
                           final OnActionTapListener listener, int padding) {
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView action = new TextView(activity);
        action.setText(text);
        action.setAllCaps(true);
        action.setTypeface(Typeface.DEFAULT_BOLD);
        action.setTextColor(builder.primaryActionTextColor != null
                ? builder.primaryActionTextColor : builder.messageColor);
        action.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.primaryActionTextSizeInSp);
        action.setPadding(padding, padding / 2, padding, padding / 2);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionTapped(Flashbar.this);
                }
            }
        });
        actions.addView(action);
    }

    /** Shows the banner; a banner already shown stays as it is. */
    public void show() {
        if (bar.getParent() != null) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        if (overlay != null) {
            root.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity == Gravity.BOTTOM ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP));
        bar.setVisibility(View.INVISIBLE);
        bar.post(new Runnable() {
            @Override
            public void run() {
                bar.setTranslationY(hiddenOffset());
                bar.setVisibility(View.VISIBLE);
                bar.animate().translationY(0).setDuration(ANIMATION_MILLIS).start();
            }
        });
    }

    /** Takes the banner (and its overlay) away; does nothing when it is not shown. */
    public void dismiss() {
        final ViewGroup root = (ViewGroup) bar.getParent();
        if (root == null) {
            return;
        }
        if (overlay != null) {
            root.removeView(overlay);
        }
        bar.animate().translationY(hiddenOffset()).setDuration(ANIMATION_MILLIS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        root.removeView(bar);
                    }
                }).start();
    }

    private float hiddenOffset() {
        return gravity == Gravity.BOTTOM ? bar.getHeight() : -bar.getHeight();
    }

    /** Builds a {@link Flashbar} for an activity. */
    public static class Builder {

        private final Activity activity;
        private Gravity gravity = Gravity.BOTTOM;
        private String title;
        private String message;
        private int titleColor = Color.WHITE;
        private int messageColor = Color.WHITE;
        private int backgroundColor = 0xFF323232;
        private boolean showIcon;
        private boolean showOverlay;
        private String primaryActionText;
        private String primaryActionText1;
        /** Unless set, the actions take the message colour, which stays readable on the background. */
        private Integer primaryActionTextColor;
        private float primaryActionTextSizeInSp = 14;
        private OnActionTapListener primaryActionTapListener;
        private OnActionTapListener primaryActionTapListener1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder gravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            this.titleColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder messageColorRes(int colorRes) {
            this.messageColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            this.backgroundColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder showIcon() {
            this.showIcon = true;
            return this;
        }

        public Builder showOverlay() {
            this.showOverlay = true;
            return this;
        }

        public Builder primaryActionText(String text) {
            this.primaryActionText = text;
            return this;
        }

        public Builder primaryActionText1(String text) {
            this.primaryActionText1 = text;
            return this;
        }

        public Builder primaryActionTextColorRes(int colorRes) {
            this.primaryActionTextColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder primaryActionTextSizeInSp(float size) {
            this.primaryActionTextSizeInSp = size;
            return this;
        }

        public Builder primaryActionTapListener(OnActionTapListener listener) {
            this.primaryActionTapListener = listener;
            return this;
        }

        public Builder primaryActionTapListener1(OnActionTapListener listener) {
            this.primaryActionTapListener1 = listener;
            return this;
        }

        public Flashbar build() {
            return new Flashbar(this);
        }
    }
}
