/*
 * Callbacks for a list item tap, an unblock tap, and deleting a user, each given the item's
 * position.
 */
package io.quaretro.csiro;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
    void onClickForUnblock(View view, int position);
    void onClickForDeleteUser(int position);
}
