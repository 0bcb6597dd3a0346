package com.allattentionhere.autoplayvideos;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for AAH_CustomRecyclerView (com.allattentionhere.autoplayvideos, a RecyclerView that
 * plays the videos of the rows in view; not served by any registry). The app hands the rows no
 * video address to play (its feed adapter shows a cover and a thumbnail, and the social feed opens
 * videos full screen), so the stand-in is a plain RecyclerView that keeps the activity it is shown
 * in.
 */
public class AAH_CustomRecyclerView extends RecyclerView {

    private Activity activity;

    public AAH_CustomRecyclerView(Context context) {
        super(context);
    }

    public AAH_CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AAH_CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
