/*
 * Callback with one method that a list calls to ask for more items.
 */
package io.quaretro.csiro;

public interface OnLoadMoreListener {
    void onLoadMore();
}
