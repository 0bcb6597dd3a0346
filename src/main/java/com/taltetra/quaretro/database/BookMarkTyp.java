/*
 * Bookmark categories with fixed codes 1 to 5, independent of ordinal.
 */
package com.taltetra.quaretro.database;

public enum BookMarkTyp {
    SPONSOR(1),
    EXHIBITOR(2),
    SPEAKER(3),
    SCHEDULE(4),
    NEWS(5);

    private int type;
    BookMarkTyp(int type) {
        this.type = type;
    }

    /**
     * Use this rather than ordinal(): SPONSOR gives 1 here but ordinal 0.
     */
    public int getBookmarkType() {
        return type;
    }
}
