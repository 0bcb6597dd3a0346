/*
 * Exercises the chat screen and meeting requests. The first test reaches a chat through the
 * messages screen. The rest start ChatActivity directly with conversationWithAlex, which passes
 * the extras the chat list sends and keeps the controller so the activity can be recreated.
 * Results are checked on screen and in the chat and chatthread rows, read through rowsOf and row1.
 * requestMeeting steps the date, time and note dialogs in order. The reminder is checked by firing
 * the alarm's saved intent at AlarmReceiver by hand.
 */
package io.quaretro.csiro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltetra.quaretro.database.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import io.quaretro.csiro.AlarmReceiver;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.SplashOneActivity;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;

/**
 * A conversation (reading, sending, blocking) and a meeting request with its reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends MessagesTestBase {

    @Test
    public void chattingWithASuggestedAttendeeSendsAndReceivesMessages() throws Exception {
        // The event lets attendees chat without an invitation.
        JsonObject event = new JsonObject();
        // Turning chatinvites off lets a chat start without an invitation.
        event.addProperty("eventid", 356);
        event.addProperty("chatinvites", false);
        patch("event", event);
        // The ids come back in the order of the names given, so ids.get(0) is the first attendee.
        List<Integer> ids = addAttendees(0, "Quinn", "Rowan");
        QuaretroActivity shell = samAtTheEventHome();
        openMessages(shell);
        NetworkFragmentTwo network = page(shell, NetworkFragmentTwo.class);
        await("the suggestions", () -> shown(network.getView()).contains("Rowan"));

        View quinn = card(network, R.id.mutual_recycler, "Quinn");
        assertTrue(shown(quinn).contains("CHAT"));
        // Opening the chat creates a thread that is already accepted, with no pending invitation.
        click(quinn.findViewById(R.id.add_rela));
        ChatActivity chat = follow(shell, ChatActivity.class);
        JsonObject thread = row("chatthread", "(senderid=" + SAM_ID + ") and (receiverid=" + ids.get(0) + ")");
        assertEquals("accepted", thread.get("newrequesterstatus").getAsString());
        assertTrue(texts(chat).contains("Quinn"));

        type(chat.findViewById(R.id.et_msg), "Hello Quinn, shall we talk about shelving?");
        click(chat.findViewById(R.id.iv_send));
        // The message is stored asynchronously, so the test waits for the row before reading it.
        await("the message sent", () -> !rowsOf("(senderid=" + SAM_ID + ") and (receiverid=" + ids.get(0) + ")").isEmpty());
        JsonObject sent = rowsOf("(senderid=" + SAM_ID + ") and (receiverid=" + ids.get(0) + ")").get(0);
        assertEquals("Hello Quinn, shall we talk about shelving?", sent.get("message").getAsString());
        // The message is stored on the thread created when the chat opened.
        assertEquals(thread.get("chatthreadid").getAsInt(), sent.get("chatthreadid").getAsInt());
        assertTrue(texts(chat).contains("Hello Quinn, shall we talk about shelving?"));

        // Quinn answers; the open conversation fetches it and marks it read.
        addChat(thread.get("chatthreadid").getAsInt(), ids.get(0), SAM_ID, "Yes! Booth 12 at noon.", "2027-03-10 11:45:00");
        // Each check moves the clock on by 5000 ms so the open chat polls again. The loop stops
        // once the answer is shown.
        await("the answer", () -> {
            later(5000);
            return texts(chat).contains("Yes! Booth 12 at noon.");
        });
        // Fetching the answer also stores it as read.
        await("the answer read", () -> rowsOf("(senderid=" + ids.get(0) + ")").get(0).get("isread").getAsInt() == 1);
    }

    @Test
    public void noMessageLeavesWithoutANetwork() throws Exception {
        // The seeded thread 1 holds two messages, and the count stays at two.
        ChatActivity chat = conversationWithAlex();
        goOffline();
        type(chat.findViewById(R.id.et_msg), "Are you there?");
        click(chat.findViewById(R.id.iv_send));
        assertEquals("To chat you must be online!!!", lastToast());
        assertEquals(2, rowsOf("(chatthreadid=1)").size());
    }

    @Test
    public void aConversationIsBlockedAndUnblocked() throws Exception {
        ChatActivity chat = conversationWithAlex();
        assertTrue(chat.findViewById(R.id.rl_send_msg).isShown());

        // The menu's single checked item reads "Block" first, then "Unblock" once the thread is
        // blocked.
        chooseFromMenu(chat, "Block");
        await("the thread blocked", () -> texts(chat).contains("You have blocked this contact. Unblock to send messages."));
        assertFalse(chat.findViewById(R.id.rl_send_msg).isShown());
        // Blocking stores "yes" and the blocking user's id on the thread row, and hides the send
        // bar.
        assertEquals("yes", row1("blockstatus"));
        assertEquals(String.valueOf(SAM_ID), row1("blockby"));

        chooseFromMenu(chat, "Unblock");
        await("the thread unblocked", () -> chat.findViewById(R.id.rl_send_msg).isShown());
        assertEquals("no", row1("blockstatus"));
    }

    @Test
    public void aMessagesCopyPopupIsRebuiltWithTheConversation() throws Exception {
        ChatActivity chat = conversationWithAlex();
        RecyclerView list = chat.findViewById(R.id.feed_friends_list);
        View row = list.getChildAt(0);
        // Walks the laid-out rows until one has a left bubble, an incoming message. It assumes
        // such a row is among them.
        while (row.findViewById(R.id.ll_left_bubble) == null) {
            row = list.getChildAt(list.indexOfChild(row) + 1);
        }
        List<String> message = new ArrayList<>();
        collectTexts(row, message);
        // A long click on the bubble opens the copy popup.
        row.findViewById(R.id.ll_left_bubble).performLongClick();
        idle();

        // Recreating rebuilds the activity, and the fragment manager restores the popup under the
        // empty tag.
        conversation.recreate();
        ChatActivity again = conversation.get();
        idle();
        android.app.DialogFragment popup = (android.app.DialogFragment) again.getFragmentManager().findFragmentByTag("");
        click(popup.getDialog().findViewById(R.id.tv_copy));
        ClipboardManager clipboard = again.getSystemService(ClipboardManager.class);
        // Copying from the restored popup puts one of the row's texts on the clipboard.
        assertTrue(message.contains(clipboard.getPrimaryClip().getItemAt(0).getText().toString()));
    }

    @Test
    public void aMeetingIsRequestedAndItsReminderComes() throws Exception {
        ChatActivity chat = conversationWithAlex();

        requestMeeting(chat, 11, "Coffee by the main stage");

        // Two seeded messages plus the meeting request make three. Since rowsOf lists oldest
        // first, index 2 is the request.
        await("the meeting request stored", () -> rowsOf("(chatthreadid=1)").size() == 3);
        JsonObject meeting = rowsOf("(chatthreadid=1)").get(2);
        assertEquals("meeting", meeting.get("chattype").getAsString());
        assertEquals("schedule", meeting.get("status").getAsString());
        assertEquals("Coffee by the main stage", meeting.get("message").getAsString());
        assertTrue(meeting.get("scheduleon").getAsString().startsWith("2030-03-1"));
        assertTrue(texts(chat).toString(), texts(chat).stream().anyMatch(t -> t.startsWith("Note : Coffee by the main stage")));

        // The reminder is set for before the meeting; when it goes off, the notification shows.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The reminder's PendingIntent targets AlarmReceiver. Calling onReceive directly stands in
        // for the alarm going off.
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).getNextScheduledAlarm();
        Intent fired = shadowOf(reminder.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        new AlarmReceiver().onReceive(context, fired);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Scheduled Meeting", shadowOf(shown).getContentTitle().toString());
        assertTrue(shadowOf(shown).getContentText().toString().startsWith("Meeting with Alex Morgan at"));
        // Tapping the notification opens the splash screen.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashOneActivity.class.getName(), opened.getComponent().getClassName());

        // A second meeting leaves the first one's reminder telling of the first.
        requestMeeting(chat, 12, "Lunch after the panel");
        await("the second request stored", () -> rowsOf("(chatthreadid=1)").size() == 4);
        // Firing the first alarm's intent again still names the first meeting's day. So the
        // reminder text comes from that intent, not from the latest meeting.
        new AlarmReceiver().onReceive(context, fired);
        shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shadowOf(shown).getContentText().toString(), shadowOf(shown).getContentText().toString().contains("11 Mar 2030"));
    }

    /** Asks Alex to meet on the day given of March 2030 at 10:30, with the note. */
    private static void requestMeeting(ChatActivity chat, int day, String note) {
        // The icon opens a date picker, then a time picker, then the note dialog, and each step
        // needs the one before it confirmed.
        click(chat.findViewById(R.id.iv_image));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March, because DatePicker months count from zero.
        date.updateDate(2030, 2, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The note dialog's text field is found by searching its view tree.
        type(field(dialog.getWindow().getDecorView()), note);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Sam's conversation with Alex (the seed's thread 1), opened as the chat list opens it, with
     * the chat store that the event's launch creates.
     */
    private ActivityController<ChatActivity> conversation;

    /**
     * The event is chosen and the user signed in before the local chat database is created.
     * ChatActivity then launches against it.
     */
    private ChatActivity conversationWithAlex() throws Exception {
        chooseEvent(356);
        signIn(SAM);
        new DataBaseHelper(context).createDataBase();
        AppUser alex = new AppUser();
        alex.setAppuserid(ALEX_ID);
        alex.setUsername("Alex Morgan");
        Intent intent = new Intent(context, ChatActivity.class);
        // The thread id goes as a string. block_stat "no" makes the send bar show.
        intent.putExtra("threadid", "1");
        intent.putExtra("update_on", "2027-03-10 11:00:00");
        intent.putExtra("appuser", alex);
        intent.putExtra("block_stat", "no");
        intent.putExtra("threadsenderid", SAM_ID);
        intent.putExtra("threadreceiverid", ALEX_ID);
        // setup runs the activity through create, start and resume. The controller is kept in
        // conversation for recreate.
        conversation = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = conversation.get();
        // Waits until the seeded thread's last message is shown.
        await("the conversation", () -> texts(chat).contains("Yes, next to the registration desk."));
        return chat;
    }

    /**
     * The chat's book_mark_icon opens a popup menu. The first item's title is checked, then its
     * listener is called directly.
     */
    private static void chooseFromMenu(ChatActivity chat, String item) {
        click(chat.findViewById(R.id.book_mark_icon));
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(item, menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        idle();
    }

    /**
     * Reads one column of thread 1 as a string. IOException becomes an AssertionError, so callers
     * need not handle it.
     */
    private String row1(String column) {
        try {
            return row("chatthread", "(chatthreadid=1)").get(column).getAsString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Chat rows of the stand-in matching the filter, oldest first. */
    private List<JsonObject> rowsOf(String filter) {
        // IOException becomes an AssertionError, so await lambdas can call this.
        try {
            return rows("chat", filter);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The field of a dialog the user types into. */
    private static EditText field(View view) {
        // Depth-first search returning the first EditText found, or null if there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = field(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
