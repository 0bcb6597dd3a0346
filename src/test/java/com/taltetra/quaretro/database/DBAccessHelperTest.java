/*
 * Checks the app's local SQLite stores under Robolectric: bookmarks are added and removed through
 * one insert call with a flag, a stored user is still there after the user-table column step, and
 * chat messages get rising local ids. Each test writes rows, then reads them back through the same
 * helper.
 */
package com.taltetra.quaretro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.ResourceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAccessHelperTest {

    /**
     * Event 356 and user 12 are fixed, so only type and typeid vary between bookmarks.
     */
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

        // With true a bookmark is added; the repeat of schedule 7 must not add a second row, while
        // speaker 7 with the same typeid is a row of its own, hence the counts 1, 1 and 2.
        db.insertBookmark(bookmark("schedule", 7), true);
        db.insertBookmark(bookmark("schedule", 7), true);
        db.insertBookmark(bookmark("speaker", 7), true);

        assertEquals(1, db.getBookmarkByTypeById("schedule", "7").size());
        assertEquals(1, db.getBookmarkByType("speaker").size());
        assertEquals(2, db.getBookmarks().size());

        // With false a bookmark is removed; the upper-case type is expected to still match the
        // stored "schedule" row, leaving only the speaker one.
        db.insertBookmark(bookmark("SCHEDULE", 7), false);

        assertNull(db.getBookmarkByTypeById("schedule", "7"));
        assertEquals(1, db.getBookmarks().size());
    }

    @Test
    public void anExistingDatabaseIsSeenAtStartAndKeepsItsSignedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        DBAccessHelper db = DBAccessHelper.instance(context);
        ResourceItem user = new ResourceItem();
        user.setAppuserid(102);
        db.insertAppUser(user);

        // The event tab table exists before addNewColumnsToUserTable runs, so that step meets a
        // database already in place.
        assertTrue(DBHelper.getInstance(context).isTableExisted(DBTableNames.EVENT_TAB.tableName()));
        db.addNewColumnsToUserTable(context);

        assertEquals(102, db.getAppUser().getAppuserid());
    }

    private static Message message(int chatthreadid, String chatid) {
        Message message = new Message();
        message.setChatthreadid(chatthreadid);
        message.setMessageId(chatid);
        message.setMessage("hello");
        return message;
    }

    @Test
    public void aNewChatMessageNeverTakesTheLocalIdOfAStoredOne() throws Exception {
        DataBaseHelper chats = new DataBaseHelper(RuntimeEnvironment.getApplication());
        chats.createDataBase();
        // Local ids come back as 1 and 2; after thread 1 is deleted the next message must get 3,
        // not the freed 1.
        assertEquals(1, chats.insertNewMessage(message(1, "0")));
        assertEquals(2, chats.insertNewMessage(message(2, "5")));

        chats.deleteChatThread("1");

        assertEquals(3, chats.insertNewMessage(message(2, "0")));
    }
}
