/*
 * A ScrollView whose scrolling is switched on or off through isScrollable. While off, it neither
 * takes touch gestures from its children nor accepts the down event, so gestures pass to child or
 * parent views.
 */
package io.quaretro.csiro.news;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NewsScrollView extends ScrollView {

    /**
     * Starts false, so the view does not scroll until isScrollable(true) is called.
     */
    boolean mScrollable = false;

    public NewsScrollView(Context context) {
        super(context);
    }

    public NewsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NewsScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void isScrollable(boolean mscroll) {
        this.mScrollable = mscroll;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the whole gesture to the child views.
        if (!mScrollable)
            return false;
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked: refusing the down event means the view receives no later
        // events of that gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mScrollable) {
                return super.onTouchEvent(ev);
            } else {
                return mScrollable;
            }
        }
        return super.onTouchEvent(ev);
    }


}
