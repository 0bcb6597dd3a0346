/*
 * Extends LinearLayoutManager and paints the top section's header over the list from a decoration,
 * which is added on attach and removed on detach. The header is rebound on every draw and is only
 * a picture, so unlike the library's sticky header, which is a laid-out view, it takes no touches
 * or clicks.
 */
package org.zakariya.stickyheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for StickyHeaderLayoutManager (org.zakariya.stickyheaders, not served by any registry):
 * lays a {@link SectioningAdapter}'s rows out in a vertical list and keeps the header of the section
 * at the top in view, drawn over the list until the next section's header pushes it out.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    private final StickyHeaderDecoration decoration = new StickyHeaderDecoration();

    public StickyHeaderLayoutManager() {
        super((Context) null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(decoration);
        super.onDetachedFromWindow(view, recycler);
    }

    /** Draws the header of the top section over the list. */
    private static final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

        private SectioningAdapter boundAdapter;
        private SectioningAdapter.HeaderViewHolder header;

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SectioningAdapter)) {
                return;
            }
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            int top = parent.getPaddingTop();
            View first = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child.getBottom() > top && parent.getChildAdapterPosition(child) != RecyclerView.NO_POSITION) {
                    first = child;
                    break;
                }
            }
            if (first == null) {
                return;
            }
            int position = parent.getChildAdapterPosition(first);
            int section = adapter.getSectionForAdapterPosition(position);
            if (section < 0 || !adapter.doesSectionHaveHeader(section)
                    || (position == adapter.getAdapterPositionForSectionHeader(section) && first.getTop() >= top)) {
                return;
            }
            View view = bindHeader(parent, adapter, section);
            int offset = top;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int childPosition = parent.getChildAdapterPosition(child);
                if (childPosition > position && adapter.getItemViewType(childPosition) == SectioningAdapter.TYPE_HEADER) {
                    offset = Math.min(offset, child.getTop() - view.getHeight());
                    break;
                }
            }
            canvas.save();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
            canvas.translate(parent.getPaddingLeft(), offset);
            view.draw(canvas);
            canvas.restore();
        }

        private View bindHeader(RecyclerView parent, SectioningAdapter adapter, int section) {
            if (header == null || boundAdapter != adapter) {
                boundAdapter = adapter;
                header = adapter.onCreateHeaderViewHolder(parent, 0);
            }
            adapter.onBindHeaderViewHolder(header, section, 0);
            View view = header.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return view;
        }
    }
}
