/*
 * Tests the chat page of the messages section against backend rows added before the shell opens:
 * threads and unread messages between the signed-in attendee and new attendees, next to a
 * conversation already in the data. Helpers open the chats tab, find a row by its shown name, drag
 * a row left with synthetic touch events to uncover its actions, and answer the confirmation
 * dialog. Deleting, and tapping a home contact, are each tried first with the connection dropped,
 * where only a toast appears, then again once it is restored.
 */
package io.quaretro.csiro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;

/**
 * The chat tab of the messages: each conversation with its last message and unread
 * count, opening one, deleting one and cancelling an invitation sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest extends MessagesTestBase {

    @Test
    public void theChatsShowTheirLastMessageAndUnreadCountAndOpenTheConversation() throws Exception {
        // The first new attendee gets an accepted thread with two unread messages to the signed-in
        // user. The second gets a thread the signed-in user requested, which shows as an
        // invitation sent.
        List<Integer> ids = addAttendees(0, "Quinn Avery", "Rowan Blake");
        int quinns = addThread(ids.get(0), SAM_ID, "accepted");
        addChat(quinns, ids.get(0), SAM_ID, "Are you at the expo?", "2027-03-10 11:30:00");
        addChat(quinns, ids.get(0), SAM_ID, "See you at the booth", "2027-03-10 11:31:00");
        addThread(SAM_ID, ids.get(1), "requested");
        QuaretroActivity shell = samAtTheEventHome();
        MessagesFrag chats = openChats(shell);

        // Rows show the first word of a name and the second's initial, so a name added as "First
        // Last" is looked up as "First L".
        View quinn = row(chats, "Quinn A");
        // "2" is the unread count from the two messages added above.
        assertTrue(shown(quinn).toString(), shown(quinn).containsAll(Arrays.asList("See you at the booth", "2")));
        View alex = row(chats, "Alex M");
        assertTrue(shown(alex).toString(), shown(alex).containsAll(Arrays.asList("Yes, next to the registration desk.", "1")));
        assertTrue(shown(row(chats, "Rowan B")).contains("Invitation Sent!"));
        TextView tab = shell.findViewById(R.id.icon2_txt);
        // The tab counts three chats: the two added threads plus the one already in the data.
        assertEquals("Chat(3)", tab.getText().toString());

        // The intent carries the thread id as a string and the block status "no" that addThread
        // stored.
        click(quinn.findViewById(R.id.fl));
        Intent conversation = nextStarted(shell);
        assertEquals(ChatActivity.class.getName(), conversation.getComponent().getClassName());
        assertEquals(String.valueOf(quinns), conversation.getStringExtra("threadid"));
        assertEquals("no", conversation.getStringExtra("block_stat"));
    }

    @Test
    public void aChatIsDeletedAndAnInvitationSentIsCancelled() throws Exception {
        List<Integer> ids = addAttendees(0, "Quinn Avery", "Rowan Blake");
        int quinns = addThread(ids.get(0), SAM_ID, "accepted");
        addChat(quinns, ids.get(0), SAM_ID, "Are you at the expo?", "2027-03-10 11:30:00");
        int rowans = addThread(SAM_ID, ids.get(1), "requested");
        QuaretroActivity shell = samAtTheEventHome();
        MessagesFrag chats = openChats(shell);

        // Without a network nothing is deleted.
        goOffline();
        swipeOpen(row(chats, "Quinn A"));
        // The row is looked up again after the swipe instead of reusing the earlier view.
        click(row(chats, "Quinn A").findViewById(R.id.delete_lin));
        confirm("Are you sure you want to delete?");
        assertEquals("You Need To be Connected to Internet for deleting!!!", lastToast());
        goOnline();

        swipeOpen(row(chats, "Quinn A"));
        click(row(chats, "Quinn A").findViewById(R.id.delete_lin));
        confirm("Are you sure you want to delete?");
        // Deleting only flags the message row: receiverdeleted becomes 1, because the signed-in
        // user is that message's receiver.
        await("the chat deleted on Sam's side", () -> rowOf("chat", "(chatthreadid=" + quinns + ")").get("receiverdeleted").getAsInt() == 1);
        await("the chat's messages gone from the list", () -> !shown(chats.getView()).contains("Are you at the expo?"));

        swipeOpen(row(chats, "Rowan B"));
        click(row(chats, "Rowan B").findViewById(R.id.cancel_lin));
        confirm("Are you sure you want to cancel invitation?");
        // Cancelling an invitation removes the thread row itself, not just a flag.
        await("the invitation withdrawn", () -> rowsOf("chatthread", "(chatthreadid=" + rowans + ")").isEmpty());
        await("the invitation gone from the list", () -> !shown(chats.getView()).contains("Invitation Sent!"));
    }

    @Test
    public void aChatOnTheHomeTappedOfflineOpensOnceOnlineAgain() throws Exception {
        QuaretroActivity shell = samAtTheEventHome();
        RecyclerView chats = shell.findViewById(R.id.chat_recycler);
        await("Alex among the home's contacts", () -> shown(chats).contains("Chat"));
        goOffline();
        // Offline, the tap gives the app's no-internet toast. The same tap online then starts
        // ChatActivity.
        click(chats.getChildAt(0).findViewById(R.id.main_rel));
        assertEquals(shell.getString(R.string.no_internet_msg), lastToast());
        goOnline();
        click(chats.getChildAt(0).findViewById(R.id.main_rel));
        assertEquals(ChatActivity.class.getName(), nextStarted(shell).getComponent().getClassName());
    }

    /** Opens the messages and their chat tab. */
    private static MessagesFrag openChats(QuaretroActivity shell) {
        openMessages(shell);
        TabLayout tabs = shell.findViewById(R.id.tab_layout_creation_fragment);
        click(tabs.getTabAt(1).view);
        // page searches every fragment of the activity, so it finds the chats page hosted in the
        // tabs.
        MessagesFrag chats = page(shell, MessagesFrag.class);
        // Waits for the existing conversation's row, which every test has, before the page is
        // used.
        await("the chats", () -> shown(chats.getView()).contains("Alex M"));
        return chats;
    }

    /**
     * Only child views currently laid out are searched, so a row scrolled out of view is reported
     * as missing.
     */
    private static View row(MessagesFrag chats, String name) {
        RecyclerView list = chats.getView().findViewById(R.id.feed_friends_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shownName = list.getChildAt(i).findViewById(R.id.user_name_tv);
            if (name.equals(shownName.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no chat with " + name + " in " + shown(list));
    }

    /** A finger drags the row to the left, which uncovers its actions. */
    private static void swipeOpen(View row) {
        View front = row.findViewById(R.id.fl);
        int[] at = new int[2];
        front.getLocationInWindow(at);
        // The drag runs along the front view's vertical middle, from 90% to 10% of its width. For
        // a width of 400 starting at x 0, it goes from 360 to 40.
        float y = at[1] + front.getHeight() / 2f;
        float from = at[0] + front.getWidth() * 0.9f;
        float to = at[0] + front.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        View root = row.getRootView();
        touch(root, down, down, MotionEvent.ACTION_DOWN, from, y);
        // Ten moves, 16 ms apart, each advance a tenth of the distance (32 px in that example) and
        // end exactly at the target. The release at 176 ms comes one step after the last move at
        // 160 ms.
        for (int step = 1; step <= 10; step++) {
            touch(root, down, down + step * 16, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y);
        }
        touch(root, down, down + 176, MotionEvent.ACTION_UP, to, y);
        // Advancing the app's clock a second lets any delayed work from the swipe run before the
        // uncovered buttons are clicked.
        later(1000);
    }

    private static void touch(View root, long down, long at, int action, float x, float y) {
        // The final 0 is the meta state. Events go to the root view, so every parent of the row
        // sees the whole gesture.
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Answers "Yes" to the question asked. */
    private static void confirm(String question) {
        // Takes the latest dialog shown and checks its question before pressing Yes, so a
        // different dialog fails the test instead of being confirmed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(question, message.getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Turns the checked IOException of row into an AssertionError, so the lookup can run inside an
     * await condition.
     */
    private JsonObject rowOf(String table, String filter) {
        try {
            return row(table, filter);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
