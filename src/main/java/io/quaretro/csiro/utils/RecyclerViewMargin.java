package io.quaretro.csiro.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even margins (in pixels) around the items of a list or grid with the given number of columns:
 * every item gets the margin on its right and bottom, the first row also on top and the first
 * column also on the left.
 */
public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

    private final int margin;
    private final int columns;

    public RecyclerViewMargin(int margin, int columns) {
        this.margin = margin;
        // At least one column, so the modulo below never divides by zero.
        this.columns = Math.max(1, columns);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // An item being removed can report -1, and then gets only the right and bottom margins.
        int position = parent.getChildLayoutPosition(view);
        outRect.right = margin;
        outRect.bottom = margin;
        if (position >= 0 && position < columns) {
            outRect.top = margin;
        }
        // Example with 3 columns: items 0, 3 and 6 get a left margin, and items 0 to 2 a top
        // margin.
        if (position >= 0 && position % columns == 0) {
            outRect.left = margin;
        }
    }
}
