/*
 * Opens the event's notifications from the home's bell and checks the unread dots as the signed-in
 * attendee reads them. One notification is inserted before entering; the list is then expected to
 * show three unread entries, including the inserted one at the top, while "Workshops start at
 * 10:00." is not shown. Reading row 1 is checked through its dot, the screen's list and a read-log
 * row by user 102. save_all then clears the remaining dots. The list field is shared, so rowText
 * and unread read whichever screen the test last opened.
 */
package io.quaretro.csiro.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import io.quaretro.csiro.AppTestBase;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;

/**
 * The attendee opens the event's notifications from the home's bell, reads one, and marks
 * the rest as read; the list shows which ones are still unread.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest extends AppTestBase {

    /**
     * Assigned once the notifications screen starts; rowText and unread dereference it, so they
     * can only be used after that.
     */
    private RecyclerView list;

    @Test
    public void notificationsAreReadOneByOneOrAllAtOnce() throws Exception {
        // The test expects this inserted notification as the first row of the list.
        insert("notifications", "[{\"eventid\":356,\"notificationtext\":\"Lunch is served in the foyer.\",\"sentat\":\"2027-03-10 12:00:00\"}]");
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        QuaretroActivity shell = enterEvent();
        click(shell.findViewById(R.id.notifications_top));
        // Entries with a negative request code are skipped, and the first non-negative one is
        // taken as the bell's; the bell is expected to start the notifications screen for a
        // result.
        ShadowActivity.IntentForResult opened = shadowOf(shell).getNextStartedActivityForResult();
        while (opened.requestCode < 0) {
            opened = shadowOf(shell).getNextStartedActivityForResult();
        }
        assertEquals(NotificationActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Starting from the captured intent gives the screen the same extras the home passed.
        NotificationActivity screen = start(NotificationActivity.class, opened.intent);
        list = screen.findViewById(R.id.feed_friends_list);

        await("the event's notifications", () -> unread().size() == 3);
        assertEquals("Lunch is served in the foyer.", rowText(0));
        assertTrue(unread().containsAll(java.util.Arrays.asList("Doors open at 8:30 on Friday.",
                "The keynote moves to the Main Hall.", "Lunch is served in the foyer.")));
        assertFalse(texts(screen).contains("Workshops start at 10:00."));

        // Row 1 is the keynote notification, as the check after the wait confirms; the click goes
        // to the row's ll_parent view, which handles the tap.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_parent));
        // Also waits for the screen's notificationReadAllArrayList to hold two entries, so that
        // save_all below works on the updated list.
        await("the notification read", () -> unread().size() == 2 && screen.notificationReadAllArrayList.size() == 2);
        assertFalse(unread().contains("The keynote moves to the Main Hall."));
        JsonObject read = row("notificationreadlog", "(notificationid=2)");
        assertEquals(102, read.get("readby").getAsInt());

        click(screen.findViewById(R.id.save_all));
        // After save_all the three rows stay in the list but none shows a dot; the read logs then
        // number 3, one from the single read plus two from save_all.
        await("all read", () -> list.getAdapter().getItemCount() == 3 && unread().isEmpty());
        assertEquals(3, readLogs());
    }

    private String rowText(int position) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    /** The notifications the list shows with an unread dot. */
    private List<String> unread() {
        List<String> unread = new ArrayList<>();
        // Each position is scrolled into view and the looper idled before reading, because
        // RecyclerView only has holders for laid-out rows; a row still without a holder is
        // skipped, and the list stays empty until an adapter is set.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(R.id.iv_unread).getVisibility() == View.VISIBLE) {
                unread.add(rowText(i));
            }
        }
        return unread;
    }

    private int readLogs() {
        try {
            // Counts the read-log rows for this event and user; the IOException is rethrown
            // unchecked so callers need not declare it.
            return rows("notificationreadlog", "(eventid=356) and (readby=102)").size();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
