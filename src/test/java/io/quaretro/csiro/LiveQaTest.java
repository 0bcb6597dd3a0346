/*
 * Drives the live Q&A tab of the polls screen under Robolectric. Each test seeds rows through
 * insert, opens the tab with openQa, acts on its views, then checks both what the lists show and
 * the rows the backend stores. The session chooser, the ask form and the reply thread are opened
 * for a result. Each is started from the intent the shell recorded, and its result is handed back
 * with receiveResult, which is what makes the tab reload. openQa sets the polls and questions
 * fields, so every test calls it before using them.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * An attendee follows the live Q&A of a session chosen from the event's sessions,
 * asks a question, likes one and reads and writes its replies; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveQaTest extends PollScreenTestBase {

    /**
     * Listed for the first session even though openQa does not insert it. Tests use it as the row
     * that must disappear once another session is chosen.
     */
    private static final String SLIDES = "Will the slides be shared after the keynote?";

    /**
     * Set by openQa and null until it runs. The fragment's view is read anew for every lookup.
     */
    private PollFragment polls;
    private RecyclerView questions;

    /**
     * Seeds three published questions for event 356: one for session 1 asked by user 101, and two
     * for session 3, the last with no questionedby at all.
     */
    private void openQa() throws Exception {
        insert("live_qa", "[{\"eventid\":356,\"sessionid\":1,\"question\":\"Is the keynote recorded?\",\"questionedby\":101,\"ispublished\":true},"
                + "{\"eventid\":356,\"sessionid\":3,\"question\":\"Which grants suit a bakery?\",\"questionedby\":102,\"ispublished\":true},"
                + "{\"eventid\":356,\"sessionid\":3,\"question\":\"Do investors take small stakes?\",\"ispublished\":true}]");
        // Signs in as the attendee whose id shows up as 102 in the rows stored later.
        polls = openPollsAndQa("sam.taylor@example.com");
        questions = polls.getView().findViewById(R.id.qa_recyler);
    }

    /**
     * Throws ClassCastException if the id does not name a TextView in the fragment's view.
     */
    private String text(int id) {
        return ((TextView) polls.getView().findViewById(id)).getText().toString();
    }

    /**
     * Session 1 is shown first. Choosing session 3 in the chooser swaps the list and the header.
     */
    @Test
    public void theFirstSessionsQuestionsShowAndAnotherSessionIsChosen() throws Exception {
        openQa();
        rowWith(questions, SLIDES);
        rowWith(questions, "Is the keynote recorded?");
        assertEquals("2027-03-10", text(R.id.track_date_txt));
        assertEquals("Main Stage | Opening keynote: Growing local", text(R.id.trackName_sessionName_txt));
        // Two questions: the one inserted for session 1 plus SLIDES. The two session-3 rows are
        // not counted.
        assertEquals("Questions (2)", text(R.id.question_length));

        click(polls.getView().findViewById(R.id.schedule_back_click));
        // The back arrow opens the chooser for a result. Its recorded intent starts the chooser
        // directly.
        ShadowActivity.IntentForResult chooser = openedForResult();
        TrackChooserActivity sessions = start(TrackChooserActivity.class, chooser.intent);
        RecyclerView list = sessions.findViewById(R.id.track_recyler);
        tap(rowWith(list, "2027-03-11 | Main Stage | Panel: Funding your next step"));
        // Tapping a row is enough to finish the chooser with its result.
        assertTrue(sessions.isFinishing());

        // Hands the chooser's result code and intent to the shell, as the system would. Without
        // this the tab stays on session 1.
        shadowOf(shell).receiveResult(chooser.intent, shadowOf(sessions).getResultCode(), shadowOf(sessions).getResultIntent());
        rowWith(questions, "Which grants suit a bakery?");
        rowWith(questions, "Do investors take small stakes?");
        assertFalse(texts(questions).contains(SLIDES));
        assertEquals("Main Stage | Panel: Funding your next step", text(R.id.trackName_sessionName_txt));
    }

    /**
     * The backend is stopped before the chooser starts, so its first fetch fails.
     */
    @Test
    public void sessionsThatCannotBeFetchedAreTold() throws Exception {
        openQa();
        click(polls.getView().findViewById(R.id.schedule_back_click));
        ShadowActivity.IntentForResult chooser = openedForResult();
        backend.stop();
        TrackChooserActivity sessions = start(TrackChooserActivity.class, chooser.intent);
        View loader = sessions.findViewById(R.id.loading_rela);
        // The loader hides once the fetch fails, and only then is the toast checked.
        await("the failed fetch", () -> loader.getVisibility() == View.GONE);
        assertEquals(sessions.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());

        // Offline nothing is asked for: a pull's spinner stops, and the screen opens without its loader.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = sessions.findViewById(R.id.swipe_refresh);
        // With no active network, the pull's listener stops the spinner without asking for
        // anything.
        pullToRefresh(refresh);
        assertFalse(refresh.isRefreshing());
        // A fresh chooser started offline skips its loader but still shows its list container.
        TrackChooserActivity offline = start(TrackChooserActivity.class, chooser.intent);
        assertEquals(View.GONE, offline.findViewById(R.id.loading_rela).getVisibility());
        assertTrue(offline.findViewById(R.id.swipe_refresh).isShown());
    }

    /**
     * A new question is stored unpublished, so it stays off the list after the form closes.
     */
    @Test
    public void aQuestionIsAskedAndGoesToTheAdminsReview() throws Exception {
        openQa();
        rowWith(questions, SLIDES);
        click(polls.getView().findViewById(R.id.ask_btn));
        ShadowActivity.IntentForResult ask = openedForResult();
        AskQuestionActivity screen = start(AskQuestionActivity.class, ask.intent);
        assertTrue(texts(screen).contains("2027-03-10 |  Main Stage | Opening keynote: Growing local"));

        // An empty submit only shows a toast and keeps the form open.
        click(screen.findViewById(R.id.submit_meeting));
        assertEquals("Please ask question", ShadowToast.getTextOfLatestToast());
        type(screen.findViewById(R.id.meeting_edittext), "Can we visit one of the shops?");
        click(screen.findViewById(R.id.submit_meeting));
        await("the screen to close", screen::isFinishing);
        assertEquals("Your question is posted successfully and is under review by event admin", ShadowToast.getTextOfLatestToast());
        JsonObject asked = row("live_qa", "(question like 'Can we visit%')");
        // Stored for session 1 because that is the session shown when the form opened. It is asked
        // by user 102 and is not published.
        assertEquals(1, asked.get("sessionid").getAsInt());
        assertEquals(102, asked.get("questionedby").getAsInt());
        assertFalse(asked.get("ispublished").getAsBoolean());

        // Even with RESULT_OK the reloaded list leaves out the new, unpublished question.
        shadowOf(shell).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        rowWith(questions, SLIDES);
        assertFalse(texts(questions).contains("Can we visit one of the shops?"));
    }

    /**
     * Removing every session of event 356 leaves the tab with no selected session.
     */
    @Test
    public void withoutSessionsNothingCanBeAskedOrRefreshed() throws Exception {
        delete("session", "(eventid=356)");
        openQa();
        await("the schedule", () -> text(R.id.track_date_txt).equals("No sessions available"));

        click(polls.getView().findViewById(R.id.ask_btn));
        assertEquals("No sessions are available", ShadowToast.getTextOfLatestToast());
        // Drains every intent started for a result until the queue returns null, and checks that
        // none of them opens the ask form.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(shell).getNextStartedActivityForResult()) != null; ) {
            assertFalse(AskQuestionActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        }

        SwipeRefreshLayout refresh = polls.getView().findViewById(R.id.qa_refresh);
        // The spinner is set on first, so the assertion at the end proves the listener turned it
        // off.
        refresh.setRefreshing(true);
        pullToRefresh(refresh);
        assertEquals("No session is selected", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
    }

    /**
     * The seeded reply plus an existing one make two replies. The like toggles one row in
     * live_qa_likes for user 102 and question 1.
     */
    @Test
    public void aQuestionIsLikedUnlikedAndAnswered() throws Exception {
        insert("live_qa_reply", "[{\"qaid\":1,\"reply\":\"And the recording too.\",\"replyby\":101,\"createdon\":\"2027-03-10 09:40:00\"}]");
        openQa();
        View slides = rowWith(questions, SLIDES);
        // The question starts with one like.
        assertEquals("1", ((TextView) slides.findViewById(R.id.like_txt)).getText().toString());

        click(slides.findViewById(R.id.like_lin));
        // The row is looked up again after each click because the list rebinds it. The count goes
        // to 2 on a like and back to 1 on the second click.
        assertEquals("2", ((TextView) rowWith(questions, SLIDES).findViewById(R.id.like_txt)).getText().toString());
        await("the like stored", () -> likes(102) == 1);
        click(rowWith(questions, SLIDES).findViewById(R.id.like_lin));
        assertEquals("1", ((TextView) rowWith(questions, SLIDES).findViewById(R.id.like_txt)).getText().toString());
        await("the like removed", () -> likes(102) == 0);

        click(rowWith(questions, SLIDES).findViewById(R.id.comment_lin));
        ShadowActivity.IntentForResult reply = openedForResult();
        QaReplyActivity thread = start(QaReplyActivity.class, reply.intent);
        await("the replies", () -> texts(thread).contains("Replies (2)"));
        assertTrue(texts(thread).containsAll(java.util.Arrays.asList(SLIDES, "Sam Taylor",
                "Yes, they will be in the app after the session.", "And the recording too.")));

        // A like from the thread's header stores the same row that a like from the list stores.
        click(thread.findViewById(R.id.like_rela));
        assertEquals("2", ((TextView) thread.findViewById(R.id.reply_cnt)).getText().toString());
        await("the like stored", () -> likes(102) == 1);

        type(thread.findViewById(R.id.et_msg), "Thanks, see you there.");
        click(thread.findViewById(R.id.iv_send));
        await("the new reply", () -> texts(thread).contains("Replies (3)"));
        assertTrue(texts(thread).contains("Thanks, see you there."));
        assertEquals(102, row("live_qa_reply", "(reply like 'Thanks, see%')").get("replyby").getAsInt());

        thread.onBackPressed();
        // The thread finishes only after its back handling runs on the main looper. Idling 400 ms
        // lets that happen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(thread.isFinishing());
        Intent back = shadowOf(thread).getResultIntent();
        // cmt_size is 3: the two earlier replies plus the new one.
        assertEquals(3, back.getIntExtra("cmt_size", 0));
        shadowOf(shell).receiveResult(reply.intent, shadowOf(thread).getResultCode(), back);
        // After the result the list reloads both counts: 3 replies, and 2 likes from the one
        // existing like plus the one added in the thread.
        await("the counts reloaded", () -> "3".equals(((TextView) rowWith(questions, SLIDES).findViewById(R.id.comment_txt)).getText().toString()));
        assertEquals("2", ((TextView) rowWith(questions, SLIDES).findViewById(R.id.like_txt)).getText().toString());
    }

    @Test
    public void anEmptyReplyIsIgnoredAndOfflineNoneIsSent() throws Exception {
        openQa();
        click(rowWith(questions, SLIDES).findViewById(R.id.comment_lin));
        QaReplyActivity thread = start(QaReplyActivity.class, openedForResult().intent);
        await("the replies", () -> texts(thread).contains("Replies (1)"));

        // Whitespace alone is not sent. The send icon stays shown and no row is added.
        type(thread.findViewById(R.id.et_msg), "   ");
        click(thread.findViewById(R.id.iv_send));
        assertTrue(thread.findViewById(R.id.iv_send).isShown());

        type(thread.findViewById(R.id.et_msg), "Is there a handout?");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(thread.findViewById(R.id.iv_send));
        assertEquals(context.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
        // Offline, the send stops at a toast, and question 1 still has only its one reply.
        assertEquals(1, rows("live_qa_reply", "(qaid=1)").size());
    }

    /** What a pull on the list fires: the refresh listener the screen set. */
    private static void pullToRefresh(SwipeRefreshLayout refresh) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection. onRefresh is then called as a pull would, and idle runs the work it
        // posts. This throws NoSuchFieldException if the library renames the field.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle();
    }

    /**
     * Counts like rows for question 1 and the given user. IOException is rethrown unchecked so
     * await conditions can call this without handling a checked exception.
     */
    private int likes(int appUserId) {
        try {
            return rows("live_qa_likes", "(qaid=1) and (likedby=" + appUserId + ")").size();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
