/*
 * Callback for gallery item clicks and deletes, with position and action.
 */
package io.quaretro.csiro;

import android.view.View;

public interface GalleryViewClickListener {

    void onClickItem(View view, int position, String action);
    void onClickDelete(View view, int position, String action);
}
