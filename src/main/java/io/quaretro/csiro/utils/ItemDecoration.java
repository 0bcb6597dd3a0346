package io.quaretro.csiro.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for list rows: a gap (in pixels) below every row but the last, and the given left and
 * right margins on every row.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpace;
    private final int leftMargin;
    private final int rightMargin;

    public ItemDecoration(int verticalSpace, int leftMargin, int rightMargin) {
        this.verticalSpace = verticalSpace;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        // For example, with 5 rows, positions 0 to 3 get the gap and 4 does not. A row without a
        // position also gets none.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = verticalSpace;
        }
        // Side margins apply to every row, including rows without an adapter position.
        outRect.left = leftMargin;
        outRect.right = rightMargin;
    }
}
