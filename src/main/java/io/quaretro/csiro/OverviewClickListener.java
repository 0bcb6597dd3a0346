/*
 * Callback that receives the position of a tapped overview item.
 */
package io.quaretro.csiro;

public interface OverviewClickListener {
    public void onOverviewItemClick(int pos);
}
