package com.allattentionhere.autoplayvideos;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for AAH_VideosAdapter (com.allattentionhere.autoplayvideos, not served by any registry):
 * the adapter type of an {@link AAH_CustomRecyclerView}, a RecyclerView adapter of
 * {@link AAH_CustomViewHolder} rows.
 */
public abstract class AAH_VideosAdapter extends RecyclerView.Adapter<AAH_CustomViewHolder> {
}
