package com.l4digital.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for FastScrollRecyclerView (com.l4digital.fastscroll, a RecyclerView with a draggable
 * scroll handle; not served by any registry): a RecyclerView with a {@link FastScroller}. With
 * {@link #setHideScrollbar(boolean)} true the handle shows only while the list moves; with false it
 * always shows when the list can scroll.
 */
public class FastScrollRecyclerView extends RecyclerView {

    private final FastScroller fastScroller;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library, fast-scroll XML attributes such as hideScrollbar are not read here.
        fastScroller = new FastScroller(this);
    }

    public void setHideScrollbar(boolean hideScrollbar) {
        fastScroller.setHideScrollbar(hideScrollbar);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        fastScroller.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return fastScroller.onInterceptTouchEvent(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return fastScroller.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
