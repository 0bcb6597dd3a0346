package com.poliveira.apps.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Stand-in for ParallaxScrollView (com.poliveira.apps.parallaxlistview, a scroll view with a header
 * that scrolls slower than the content; not served by any registry). {@link #setParallaxView(View)}
 * puts the header first into the scroll view's content (its one child, e.g. a vertical
 * LinearLayout); while the content scrolls the header moves at half the speed, so the content after
 * it slides over it.
 */
public class ParallaxScrollView extends ScrollView {

    private static final float PARALLAX_FACTOR = 0.5f;

    private View parallaxView;

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParallaxView(View view) {
        if (parallaxView != null && parallaxView.getParent() instanceof ViewGroup) {
            ((ViewGroup) parallaxView.getParent()).removeView(parallaxView);
        }
        parallaxView = view;
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ((ViewGroup) getChildAt(0)).addView(view, 0);
        } else {
            addView(view);
        }
        applyParallax(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        applyParallax(t);
    }

    private void applyParallax(int scrollY) {
        if (parallaxView != null) {
            float shift = Math.max(0, scrollY) * PARALLAX_FACTOR;
            if (parallaxView.getHeight() > 0) {
                shift = Math.min(shift, parallaxView.getHeight());
            }
            parallaxView.setTranslationY(shift);
        }
    }
}
