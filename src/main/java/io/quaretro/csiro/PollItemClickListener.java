/*
 * Callbacks for clicks on poll items, each given the index of the item.
 */
package io.quaretro.csiro;

public interface PollItemClickListener {
    void onPollItemClick(int index);
    void onPollMainViewItemClick(int index);
}
