/*
 * Tests the banners the app shows when OneSignal hands it a push while it is in focus. push builds
 * the notification and calls the handler the app registered, which it reads from OneSignal's
 * fields by reflection; it also pauses Choreographer frames and settles the looper for 500 ms.
 * Connection-request banners offer Accept and Decline on event 356, and each answer changes or
 * deletes the chatthread row that request inserted. Message and meeting banners offer View, which
 * starts ChatActivity for the thread. On event 357 a request banner shows its text but no answers.
 * awaitGone polls for a banner to leave within a bounded virtual time.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import io.quaretro.csiro.chat.ChatActivity;

/**
 * The pushes OneSignal hands to the app while it runs show as banners on the screen in
 * view; a connection request is accepted or declined from its banner, a message or meeting banner
 * opens the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppBannerTest extends ContentTestBase {

    @Test
    public void aConnectionRequestIsAcceptedOrDeclinedFromItsBanner() throws Exception {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        // A second attendee of event 356, id 104, so a second request can come from a known user.
        insert("appuser", "[{\"appuserid\":104,\"eventid\":356,\"username\":\"Jordan Lee\",\"firstname\":\"Jordan\","
                + "\"lastname\":\"Lee\",\"email\":\"jordan.lee@example.com\",\"usercategory\":\"attendee\",\"isnetworking\":1,\"isactive\":1}]");
        // Two pending requests to receiver 102, one from each sender, so accepting one and
        // declining the other can be checked separately.
        int fromAlex = request(356, 101, 102);
        int fromJordan = request(356, 104, 102);
        QuaretroActivity home = enterEvent();
        await("the home", () -> texts(home).contains("Opening keynote: Growing local"));

        push("invite_push", "Alex Morgan", "Alex Morgan wants to connect with you.", fromAlex, 101);
        assertTrue(texts(home).toString(), texts(home).contains("Alex Morgan wants to connect with you."));
        // Accept sets the thread's newrequesterstatus to accepted, and the banner then leaves.
        click(withText(home, "Accept"));
        await("the request accepted", () -> "accepted".equals(status(fromAlex)));
        awaitGone(home, "Alex Morgan wants to connect with you.");

        push("invite_push", "Jordan Lee", "Jordan Lee wants to connect with you.", fromJordan, 104);
        assertTrue(texts(home).toString(), texts(home).contains("Jordan Lee wants to connect with you."));
        // Decline deletes the thread row entirely, rather than changing its status.
        click(withText(home, "Decline"));
        await("the request deleted", () -> rowsOf(fromJordan) == 0);
        awaitGone(home, "Jordan Lee wants to connect with you.");
        // Declining the second request leaves the first acceptance as it was.
        assertEquals("accepted", status(fromAlex));
    }

    @Test
    public void aMessageOrMeetingBannerOpensTheConversation() throws Exception {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        QuaretroActivity home = enterEvent();
        await("the home", () -> texts(home).contains("Opening keynote: Growing local"));

        push("chat_push", "Alex Morgan", "Yes, next to the registration desk.", 1, 101);
        // A message banner shows the sender and "Sent a message." and these texts are checked
        // instead of the pushed body.
        assertTrue(texts(home).toString(), texts(home).containsAll(Arrays.asList("Alex Morgan", "Sent a message.")));
        click(withText(home, "View"));
        assertConversation(nextStarted(home));

        // A meeting push carries its ids nested in meeting_data, yet its View opens the same
        // thread.
        push("meeting_push", "Alex Morgan", "Meeting on 11 March at 10:00", 1, 101);
        assertTrue(texts(home).toString(), texts(home).contains("Sent a meeting request."));
        click(withText(home, "View"));
        assertConversation(nextStarted(home));
    }

    @Test
    public void withoutChatInvitesARequestBannerOffersNoAnswer() throws Exception {
        chooseEvent(357);
        signIn("sam.taylor@example.com");
        int fromAlex = request(357, 101, 103);
        QuaretroActivity home = enterEvent();
        await("the home", () -> texts(home).contains("Hands-on: An online shop in a day"));

        push("invite_push", "Alex Morgan", "Alex Morgan wants to connect with you.", fromAlex, 101);
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("Alex Morgan wants to connect with you."));
        // On event 357 the request banner shows its text but neither answer button.
        assertFalse(shown.contains("Accept"));
        assertFalse(shown.contains("Decline"));
    }

    private static void assertConversation(Intent opened) {
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        // The thread id is passed as a string extra, and block_stat is "no" for an unblocked
        // thread.
        assertEquals("1", opened.getStringExtra("threadid"));
        assertEquals("no", opened.getStringExtra("block_stat"));
    }

    /** A connection request another attendee's app sent to the signed-in attendee. */
    private int request(int eventId, int senderId, int receiverId) throws Exception {
        JsonObject row = insert("chatthread", "[{\"eventid\":" + eventId + ",\"senderid\":" + senderId + ",\"receiverid\":" + receiverId
                + ",\"newrequesterid\":" + senderId + ",\"newrequesterstatus\":\"requested\",\"blockby\":\"\",\"blockstatus\":\"no\"}]");
        // insert returns the created rows under "resource", and the first row's chatthreadid is
        // the id the backend assigned.
        return row.getAsJsonArray("resource").get(0).getAsJsonObject().get("chatthreadid").getAsInt();
    }

    private String status(int threadId) {
        try {
            // Any failure becomes an AssertionError, so the method declares no checked exception
            // and the conditions given to await can call it.
            return row("chatthread", "chatthreadid=" + threadId).get("newrequesterstatus").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int rowsOf(int threadId) {
        try {
            // 0 once the thread row is deleted.
            return rows("chatthread", "chatthreadid=" + threadId).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A push as OneSignal hands it to the handler the app registered with it, while the app runs.
     */
    private static void push(String type, String title, String body, int threadId, int senderId) throws Exception {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = title;
        payload.body = body;
        JSONObject data = new JSONObject().put("type", type);
        // For example, a chat_push gives {"type":"chat_push","chatthreadid":"1","senderid":"101"},
        // while a meeting_push gives
        // {"type":"meeting_push","meeting_data":{"chatthreadid":"1","senderid":"101"}}; the ids
        // are sent as strings.
        JSONObject ids = "meeting_push".equals(type) ? new JSONObject() : data;
        ids.put("chatthreadid", String.valueOf(threadId)).put("senderid", String.valueOf(senderId));
        if (ids != data) {
            data.put("meeting_data", ids);
        }
        payload.additionalData = data;
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        // In focus, the app handles the push as an in-app banner.
        notification.isAppInFocus = true;
        // Frames then come only as the test lets time pass: a spinner of the home drawing frame
        // after frame would otherwise run Robolectric's clock past the banner's ten seconds.
        ShadowChoreographer.setPaused(true);
        // The registered handler is called directly, on the test's thread.
        receivedHandler().notificationReceived(notification);
        settle();
    }

    private static OneSignal.NotificationReceivedHandler receivedHandler() throws Exception {
        // The app's init builder is read from OneSignal's static field, then its received handler;
        // a null builder means the app never initialised OneSignal.
        Field builder = OneSignal.class.getDeclaredField("mInitBuilder");
        builder.setAccessible(true);
        Object init = builder.get(null);
        assertNotNull("the app initialised OneSignal", init);
        Field handler = init.getClass().getDeclaredField("mNotificationReceivedHandler");
        handler.setAccessible(true);
        return (OneSignal.NotificationReceivedHandler) handler.get(init);
    }

    /** Lets the banner slide in or out. */
    private static void settle() {
        // Advances the main looper by 500 ms of Robolectric time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The banner goes once the app has the stand-in's answer, well before its own ten seconds. */
    private static void awaitGone(Activity activity, String text) throws InterruptedException {
        // At most 40 rounds, each of 50 ms real sleep, for the backend's answer, plus 50 ms of
        // looper time, so the banner has 2 s to leave.
        for (int i = 0; i < 40 && texts(activity).contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertFalse(texts(activity).toString(), texts(activity).contains(text));
    }
}
