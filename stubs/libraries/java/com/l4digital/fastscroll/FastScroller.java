/*
 * Draws a rounded handle at the right edge whose top is the scroll offset's share of the scroll
 * range, mapped onto the view height less the handle. For example, an offset of 500 out of a range
 * of 1000, in a 1000-pixel list with a 100-pixel handle, puts the top at 900 * 500 / 1000 = 450. A
 * down touch within touchWidth of the right edge and near the handle starts a drag. Each later
 * move turns the touch Y into a proportion and jumps the list to the adapter position at that
 * proportion, while draw shows the section bubble. When hiding is on, the handle is drawn only for
 * HIDE_DELAY_MILLIS after the last scroll or drag, and a delayed invalidate erases it.
 */
package com.l4digital.fastscroll;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Part of the FastScroll stand-in (com.l4digital.fastscroll, not served by any registry): the
 * scroll handle of a {@link FastScrollRecyclerView}. It draws a handle along the right edge where
 * the list is scrolled to; dragging it scrolls the list, and while it is dragged a bubble shows the
 * section text the adapter gives for the position when the adapter is a {@link SectionIndexer}.
 */
public class FastScroller {

    /** Implemented by an adapter to name the section of a position (e.g. its first letter). */
    public interface SectionIndexer {
        String getSectionText(int position);
    }

    private static final long HIDE_DELAY_MILLIS = 1500;

    private final RecyclerView recyclerView;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float handleWidth;
    private final float handleHeight;
    private final float touchWidth;
    private final float bubbleSize;
    private boolean hideScrollbar = true;
    private boolean dragging;
    private long lastScrolled;

    FastScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        float density = recyclerView.getResources().getDisplayMetrics().density;
        handleWidth = 6 * density;
        handleHeight = 48 * density;
        touchWidth = 32 * density;
        bubbleSize = 56 * density;
        TypedArray a = recyclerView.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int accent = a.getColor(0, 0xFF757575);
        a.recycle();
        handlePaint.setColor(accent);
        bubblePaint.setColor(accent);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                lastScrolled = SystemClock.uptimeMillis();
                view.postInvalidateDelayed(HIDE_DELAY_MILLIS);
            }
        });
    }

    void setHideScrollbar(boolean hideScrollbar) {
        this.hideScrollbar = hideScrollbar;
        recyclerView.invalidate();
    }

    private boolean scrollable() {
        return recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent();
    }

    private float handleTop() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float track = recyclerView.getHeight() - handleHeight;
        return range <= 0 ? 0 : track * recyclerView.computeVerticalScrollOffset() / range;
    }

    void draw(Canvas canvas) {
        if (!scrollable()) {
            return;
        }
        boolean visible = !hideScrollbar || dragging
                || SystemClock.uptimeMillis() - lastScrolled < HIDE_DELAY_MILLIS;
        if (!visible) {
            return;
        }
        float right = recyclerView.getWidth();
        float top = handleTop();
        rect.set(right - handleWidth, top, right, top + handleHeight);
        canvas.drawRoundRect(rect, handleWidth / 2, handleWidth / 2, handlePaint);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (dragging && adapter instanceof SectionIndexer && adapter.getItemCount() > 0) {
            String text = ((SectionIndexer) adapter).getSectionText(positionAt(top / (recyclerView.getHeight() - handleHeight)));
            if (text != null && !text.isEmpty()) {
                float cx = right - touchWidth - bubbleSize / 2;
                float cy = Math.max(bubbleSize / 2, top + handleHeight / 2);
                canvas.drawCircle(cx, cy, bubbleSize / 2, bubblePaint);
                canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }

    private int positionAt(float proportion) {
        int count = recyclerView.getAdapter().getItemCount();
        return Math.max(0, Math.min(count - 1, (int) (proportion * count)));
    }

    /** True when the touch starts on the handle, which then takes the gesture. */
    boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scrollable()
                && event.getX() >= recyclerView.getWidth() - touchWidth
                && event.getY() >= handleTop() - handleHeight / 2
                && event.getY() <= handleTop() + handleHeight * 1.5f) {
            dragging = true;
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    /** Moves the list with the handle while it is dragged; true while it takes the gesture. */
    boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                float proportion = (event.getY() - handleHeight / 2) / (recyclerView.getHeight() - handleHeight);
                scrollTo(Math.max(0f, Math.min(1f, proportion)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                lastScrolled = SystemClock.uptimeMillis();
                recyclerView.postInvalidateDelayed(HIDE_DELAY_MILLIS);
                break;
            default:
                break;
        }
        recyclerView.invalidate();
        return true;
    }

    private void scrollTo(float proportion) {
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            return;
        }
        int position = positionAt(proportion);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
