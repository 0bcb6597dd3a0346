/*
 * Callback for a list item's pin/unpin, like, comment and more-option taps, each receiving the
 * tapped view and the item position.
 */
package io.quaretro.csiro;

import android.view.View;

public interface LiveQaItemClickListener {

    void onClickPinUnpin(View view, int position);

    void onClickLike(View view, int position);

    void onClickComment(View view, int position);

    void onClickMoreOption(View view, int position);
}
