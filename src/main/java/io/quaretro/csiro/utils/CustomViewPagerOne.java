package io.quaretro.csiro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off; pages can then still be changed from code or
 * from linked tabs.
 */
public class CustomViewPagerOne extends ViewPager {

    /**
     * The flag is read on every touch event, so a change applies from the next event.
     */
    private boolean pagingEnabled = true;

    public CustomViewPagerOne(Context context) {
        super(context);
    }

    public CustomViewPagerOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Allows (true, the default) or blocks swiping between pages. */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves touches to the pages' own views, so their scrolling and taps
        // still work while swiping is off.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
