/*
 * Callback that carries a search string to whatever handles exhibitor searches.
 */
package io.quaretro.csiro.exihibitors;

public interface OnSearchClickExhibitor {
    public void onSearch(String search);
}
