package io.quaretro.csiro.notification;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable between the rows of a vertical list, and optionally above the first row
 * and below the last one. The divider is as tall as the drawable's intrinsic height (one pixel when
 * it has none) and as wide as the list without its padding.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final boolean mShowFirstDivider;
    private final boolean mShowLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this.mDivider = divider;
        this.mShowFirstDivider = showFirstDivider;
        this.mShowLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The default leaves all offsets at zero, so rows without a divider keep no extra space.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view that is being removed or is not yet bound. Such a view gets no
        // room.
        if (mDivider == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0 && mShowFirstDivider) {
            // Reserves the space above the first row that onDraw then paints the top divider into.
            outRect.top = dividerHeight();
        }
        if (hasDividerBelow(position, state)) {
            outRect.bottom = dividerHeight();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = dividerHeight();
        // Only attached children are visited. The first-row test uses the adapter position, not
        // the child index, so a scrolled list draws no top divider on its first visible row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position == 0 && mShowFirstDivider) {
                // Margins are counted so that the divider sits outside the child's margin box, in
                // the space getItemOffsets reserved.
                int bottom = child.getTop() - params.topMargin;
                mDivider.setBounds(left, bottom - height, right, bottom);
                mDivider.draw(c);
            }
            if (hasDividerBelow(position, state)) {
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + height);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Every row but the last has a divider below it; the last only when showLastDivider is set.
     */
    private boolean hasDividerBelow(int position, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get a divider below them; position 4 gets one only with
        // showLastDivider.
        return position < state.getItemCount() - 1 || mShowLastDivider;
    }

    private int dividerHeight() {
        int height = mDivider.getIntrinsicHeight();
        // A drawable with no intrinsic height (such as a ColorDrawable, which reports -1) is drawn
        // 1 px tall.
        return height > 0 ? height : 1;
    }
}
