package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for TSnackbar (com.androidadvance.topsnackbar, a snackbar shown at the top of the
 * screen; not served by any registry): {@link #make} builds a bar holding the message in a
 * TextView with the id R.id.snackbar_text (and a hidden action view), {@link #show()} slides it in
 * at the top of the given view's frame and takes it away again after the duration.
 */
public final class TSnackbar {

    /** Shows the bar for a long time (3.5 s); a positive duration is taken as milliseconds. */
    public static final int LENGTH_LONG = 0;

    private static final int LONG_MILLIS = 3500;
    private static final int ANIMATION_MILLIS = 250;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final TextView actionView;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setBackgroundColor(0xFF323232);
        view.setClickable(true);

        TextView messageView = new TextView(parent.getContext());
        messageView.setId(R.id.snackbar_text);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setText(text);
        view.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        actionView = new TextView(parent.getContext());
        actionView.setId(R.id.snackbar_action);
        actionView.setVisibility(View.GONE);
        view.addView(actionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Makes a bar with the text, shown on top of the frame that holds the given view. */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(findParent(view), text, duration);
    }

    /** The frame the bar goes in: the view itself or its nearest enclosing FrameLayout. */
    private static ViewGroup findParent(View view) {
        // Unlike the library, which prefers a CoordinatorLayout or the android.R.id.content frame
        // and climbs past other FrameLayouts, this takes the nearest FrameLayout, else the
        // outermost ViewGroup.
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                return (ViewGroup) current;
            }
            if (current instanceof ViewGroup) {
                fallback = (ViewGroup) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No parent to show the snackbar in");
        }
        return fallback;
    }

    public View getView() {
        return view;
    }

    public TSnackbar setActionTextColor(int color) {
        actionView.setTextColor(color);
        return this;
    }

    public void show() {
        if (view.getParent() != null) {
            return;
        }
        view.setVisibility(View.INVISIBLE);
        if (parent instanceof FrameLayout) {
            parent.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        } else {
            parent.addView(view, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setTranslationY(-view.getHeight());
                view.setVisibility(View.VISIBLE);
                view.animate().translationY(0).setDuration(ANIMATION_MILLIS).start();
            }
        });
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration > 0 ? duration : LONG_MILLIS);
    }

    private void dismiss() {
        view.animate().translationY(-view.getHeight()).setDuration(ANIMATION_MILLIS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                }).start();
    }
}
