package io.quaretro.csiro.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a plain row (the framework's one-line list item) for a chat row type that has no
 * layout of its own.
 */
public class RecyclerViewSimpleTextViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keeps only itemView; no child views are looked up.
     */
    public RecyclerViewSimpleTextViewHolder(View itemView) {
        super(itemView);
    }
}
