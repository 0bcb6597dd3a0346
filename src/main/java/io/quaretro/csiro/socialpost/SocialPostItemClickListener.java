/*
 * Callbacks that a post list uses to report like taps, with the position and list, and comment
 * taps.
 */
package io.quaretro.csiro.socialpost;

import android.view.View;

import java.util.ArrayList;

public interface SocialPostItemClickListener {

    void onClickLike(View v, int position, ArrayList<SocialPostModel> arrayList );

    void onClickComment(SocialPostModel model);
}
