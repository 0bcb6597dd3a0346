package com.taltetra.quaretro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taltetra.quaretro.event.bookmark.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAccessHelperTest {

    private static Bookmark bookmark(String type, int typeid) {
        Bookmark bookmark = new Bookmark();
        bookmark.setEventid(356);
        bookmark.setAppuserid(12);
        bookmark.setType(type);
        bookmark.setTypeid(typeid);
        return bookmark;
    }

    @Test
    public void bookmarkIsKeptOncePerTypeAndItemAndRemovedAgain() {
        DBAccessHelper db = DBAccessHelper.instance(RuntimeEnvironment.getApplication());

        db.insertBookmark(bookmark("schedule", 7), true);
        db.insertBookmark(bookmark("schedule", 7), true);
        db.insertBookmark(bookmark("speaker", 7), true);

        assertEquals(1, db.getBookmarkByTypeById("schedule", "7").size());
        assertEquals(1, db.getBookmarkByType("speaker").size());
        assertEquals(2, db.getBookmarks().size());

        db.insertBookmark(bookmark("SCHEDULE", 7), false);

        assertNull(db.getBookmarkByTypeById("schedule", "7"));
        assertEquals(1, db.getBookmarks().size());
    }
}
