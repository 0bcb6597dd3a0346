/*
 * Lays out two children, keeping the first against the right padding edge, and lets a
 * ViewDragHelper drag the second to the left by at most the first one's width. On release the row
 * settles fully open after any leftward fling, or after a still release past half that width, and
 * fully closed otherwise. When dragging settles at either end, setOpen tells the binder listener
 * and then the swipe listener, while onSlide goes only to the swipe listener. The offset field
 * keeps the row's shift, so onLayout moves the row back to it after FrameLayout places the
 * children again.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout, a list row that is swiped aside
 * to show actions; not served by any registry). It takes two children: the first is the actions
 * panel, kept at the right edge, the second is the row itself, which the user drags to the left
 * to reveal the panel and back to cover it. It has no XML attributes of its own.
 */
public class SwipeRevealLayout extends FrameLayout {

    /** Told when the row is opened, closed, or moved (slideOffset 0 = closed, 1 = open). */
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private static final float OPEN_VELOCITY = 300;

    private final ViewDragHelper dragHelper;
    private SwipeListener swipeListener;
    /** The listener of a {@link ViewBinderHelper} this layout is bound to. */
    private SwipeListener binderListener;
    private boolean lockDrag;
    private boolean open;
    /** How far the row is moved to the left, in pixels. */
    private int offset;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setMinVelocity(OPEN_VELOCITY * density);
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View row() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int range() {
        View panel = panel();
        return panel == null ? 0 : panel.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = panel();
        View row = row();
        if (panel == null || row == null) {
            return;
        }
        panel.offsetLeftAndRight(getWidth() - getPaddingRight() - panel.getRight());
        offset = open ? range() : Math.min(offset, range());
        row.offsetLeftAndRight(-offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || row() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag || row() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** Covers the panel again, sliding the row back when animation is true and the row is shown. */
    public void close(boolean animation) {
        moveTo(false, animation);
    }

    /** Shows the panel; used by {@link ViewBinderHelper} to restore a row's state. */
    void open(boolean animation) {
        moveTo(true, animation);
    }

    private void moveTo(boolean toOpen, boolean animation) {
        View row = row();
        if (row == null) {
            return;
        }
        int target = getPaddingLeft() - (toOpen ? range() : 0);
        if (animation && ViewCompat.isLaidOut(this) && row.getLeft() != target) {
            dragHelper.abort();
            if (dragHelper.smoothSlideViewTo(row, target, row.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            return;
        }
        dragHelper.abort();
        row.offsetLeftAndRight(target - row.getLeft());
        offset = getPaddingLeft() - target;
        setOpen(toOpen);
    }

    public void setLockDrag(boolean lock) {
        this.lockDrag = lock;
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    void setBinderListener(SwipeListener listener) {
        this.binderListener = listener;
    }

    boolean isOpened() {
        return open;
    }

    private void setOpen(boolean nowOpen) {
        if (open == nowOpen) {
            return;
        }
        open = nowOpen;
        for (SwipeListener listener : new SwipeListener[]{binderListener, swipeListener}) {
            if (listener != null) {
                if (nowOpen) {
                    listener.onOpened(this);
                } else {
                    listener.onClosed(this);
                }
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return !lockDrag && child == row() && range() > 0;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return range();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(getPaddingLeft() - range(), Math.min(getPaddingLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean toOpen = xvel < 0 || (xvel == 0 && offset > range() / 2);
            int target = getPaddingLeft() - (toOpen ? range() : 0);
            if (dragHelper.settleCapturedViewAt(target, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            offset = getPaddingLeft() - left;
            float slideOffset = range() == 0 ? 0 : (float) offset / range();
            if (swipeListener != null) {
                swipeListener.onSlide(SwipeRevealLayout.this, slideOffset);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && range() > 0) {
                if (offset >= range()) {
                    setOpen(true);
                } else if (offset <= 0) {
                    setOpen(false);
                }
            }
        }
    }
}
