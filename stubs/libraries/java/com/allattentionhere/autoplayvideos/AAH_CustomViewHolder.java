package com.allattentionhere.autoplayvideos;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for AAH_CustomViewHolder (com.allattentionhere.autoplayvideos, not served by any
 * registry): the row type of an {@link AAH_VideosAdapter}. The app's rows set up their video views
 * themselves, so it adds nothing to RecyclerView's view holder.
 */
public class AAH_CustomViewHolder extends RecyclerView.ViewHolder {

    public AAH_CustomViewHolder(View itemView) {
        super(itemView);
    }
}
