/*
 * Checks the schedule section. As a guest, it checks the date strip, the track names, each day's
 * sessions, a session's details and the speaker screen behind them. A signed-out bookmark leads to
 * sign-in instead of a bookmark. For the rating test, a date, a track and two sessions are
 * inserted for yesterday, so both have ended whenever the test runs. A signed-in user then gets a
 * rating dialog that stores a single rating and is not shown again for that session. The private
 * helpers build those rows through the backend's insert and read back the ids the backend
 * assigned.
 */
package io.quaretro.csiro.schedules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.quaretro.csiro.ContentTestBase;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.speaker.SpeakerActivity;

/**
 * The schedule by day and track, a session's details, and rating a session once it
 * has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends ContentTestBase {

    @Test
    public void theScheduleShowsEachDayByTrackAndASessionsDetails() throws Exception {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Schedule");
        await("the first day's sessions", () -> texts(shell).contains("Opening keynote: Growing local"));

        List<String> firstDay = texts(shell);
        // Date tabs show the month and day on two lines, and a session's speaker is shown as name
        // and company on two lines.
        assertTrue(firstDay.toString(), firstDay.containsAll(Arrays.asList("MAR\n10", "MAR\n11", "Main Stage", "Workshops",
                "09:00 AM - 10:00 AM", "Opening keynote: Growing local", "Main Hall", "Maya Chen\nHarbour Bakery",
                "10:30 AM - 12:00 PM", "Workshop: Bookkeeping basics", "Room 2")));
        assertFalse(firstDay.contains("Panel: Funding your next step"));

        // Switching the day replaces the list: the second day's panel appears and the first day's
        // keynote is gone.
        click(withText(shell, "MAR\n11"));
        List<String> secondDay = texts(shell);
        assertTrue(secondDay.toString(), secondDay.containsAll(Arrays.asList("Main Stage", "09:30 AM - 10:30 AM",
                "Panel: Funding your next step")));
        assertFalse(secondDay.contains("Opening keynote: Growing local"));

        tap(withText(shell, "Panel: Funding your next step"));
        ScheduleDetail detail = follow(shell, ScheduleDetail.class);
        // The detail screen shows the weekday and the day of the month as separate texts, "Thu"
        // and "11".
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("Panel: Funding your next step",
                "Thu", "11", "09:30 AM - 10:30 AM", "Main Hall", "Tom Okafor\nNorthside Angels", "Maya Chen", "Harbour Bakery",
                "Loans, grants and investors compared.")));

        click(detail.findViewById(R.id.speaker_name_layout));
        SpeakerActivity speaker = follow(detail, SpeakerActivity.class);
        await("the speaker", () -> texts(speaker).contains("Tom Okafor"));
        assertTrue(texts(speaker).toString(), texts(speaker).containsAll(Arrays.asList("Investor", "Northside Angels",
                "Invests in local businesses at their first growth step.", "Workshop: Bookkeeping basics")));
    }

    @Test
    public void bookmarkingASessionWhileSignedOutOpensTheSignIn() throws Exception {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Schedule");
        await("the sessions", () -> texts(shell).contains("Opening keynote: Growing local"));

        // The first bookmark icon in the shell belongs to a session row; with no one signed in,
        // the click starts the sign-in options screen instead of bookmarking.
        click(shell.findViewById(R.id.bookmark_icon));
        assertEquals(SignInOptionActivity1.class.getName(), nextStarted(shell).getComponent().getClassName());
    }

    @Test
    public void anEndedSessionAsksTheSignedInUserForOneRating() throws Exception {
        chooseEvent(356);
        // The sessions are dated relative to the current day, so they have always ended by the
        // time the test runs, and the rating dialog depends on that.
        int track = yesterdaysTrack();
        int briefing = endedSession(track, "Breakfast briefing", "08:00:00", "08:45:00");
        endedSession(track, "Coffee with the sponsors", "09:00:00", "09:30:00");
        signIn("sam.taylor@example.com");
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Schedule");
        // The tab label is computed the same way the strip formats it, since yesterday's date
        // changes from run to run.
        click(withText(shell, yesterdaysTab()));

        tap(withText(shell, "Breakfast briefing"));
        ScheduleDetail detail = follow(shell, ScheduleDetail.class);
        await("the rating dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(texts(rating).toString(), texts(rating).containsAll(Arrays.asList("How was this session?", "Skip", "Submit")));

        // No stars: nothing is sent (only the rating below is stored).
        click(rating.findViewById(R.id.submit_rating));

        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        // With four stars set, this submit sends the rating; a single stored row then shows that
        // the earlier submit with no stars stored nothing.
        click(rating.findViewById(R.id.submit_rating));
        await("the thanks", () -> texts(rating).contains("Thank you for your rating!"));
        List<JsonObject> ratings = rows("sessionratings", "sessionid=" + briefing);
        assertEquals(1, ratings.size());
        JsonObject stored = ratings.get(0);
        assertEquals(4, stored.get("rating").getAsInt());
        assertEquals(102, stored.get("appuserid").getAsInt());
        assertEquals(356, stored.get("eventid").getAsInt());
        click(withText(rating.getWindow().getDecorView(), "Done"));
        assertFalse(rating.isShowing());

        // Rated once: the session opened again asks no more; the other ended session does.
        detail.onBackPressed();
        // Opening the rated session again should not show a new rating dialog.
        tap(withText(shell, "Breakfast briefing"));
        ScheduleDetail again = follow(shell, ScheduleDetail.class);
        // There is no event to await for a dialog that should never appear, so the test sleeps and
        // idles 40 times at 50 ms, about 2 seconds, before checking that the latest dialog is
        // still the first one.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            idle();
        }
        assertSame(rating, ShadowDialog.getLatestDialog());
        again.onBackPressed();
        // The second session sits further down the list, so the click goes to its whole row, found
        // by sessionRow, rather than to its text.
        click(sessionRow(withText(shell, "Coffee with the sponsors")));
        follow(shell, ScheduleDetail.class);
        await("the other session's rating dialog", () -> ShadowDialog.getLatestDialog() != rating);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("How was this session?"));
    }

    /** A session's row, which a tap anywhere on it opens (for one further down the list). */
    private static View sessionRow(View text) {
        View row = text;
        // Climbs from the text through its parents to the view with id sche_lin; a text outside
        // any row ends the climb with an exception at the top of the hierarchy.
        while (row.getId() != R.id.sche_lin) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * A dialog has its own window, so its texts are collected from the dialog's decor view rather
     * than from the activity.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /** A track on a day of its own, yesterday, as the organiser adds them. */
    private int yesterdaysTrack() throws Exception {
        // Inserts an active schedule date for yesterday, written in LocalDate's yyyy-MM-dd form,
        // then a "Main Stage" track on that date, and returns the new track's id.
        int date = id(insert("scheduledates", "[{\"eventid\":356,\"scheduledate\":\"" + LocalDate.now().minusDays(1)
                + "\",\"isactive\":1}]"), "scheduledateid");
        return id(insert("scheduletracks", "[{\"eventid\":356,\"scheduledateid\":" + date + ",\"trackname\":\"Main Stage\"}]"),
                "scheduletrackid");
    }

    private int endedSession(int track, String title, String start, String end) throws Exception {
        String day = LocalDate.now().minusDays(1) + " ";
        // The times are joined to yesterday's date with a space, giving yyyy-MM-dd HH:mm:ss;
        // speaker 3 and colour 2 are fixed for both sessions.
        return id(insert("session", "[{\"eventid\":356,\"scheduletrackid\":" + track + ",\"title\":\"" + title + "\","
                + "\"description\":\"News of the festival over coffee.\",\"starttime\":\"" + day + start + "\","
                + "\"endtime\":\"" + day + end + "\",\"location\":\"Foyer\",\"speakerid\":3,\"supportingspeakerid\":0,"
                + "\"colorid\":2,\"room_id\":\"Foyer\",\"isfeatured\":false}]"), "sessionid");
    }

    private static int id(JsonObject inserted, String key) {
        // The insert answer holds the new rows in a "resource" array; the id is read from the
        // first row under the given key.
        return inserted.getAsJsonArray("resource").get(0).getAsJsonObject().get(key).getAsInt();
    }

    /** Yesterday's tab in the date strip, e.g. "MAR\n10". */
    private static String yesterdaysTab() throws Exception {
        // Yesterday is parsed back into a Date so that SimpleDateFormat can give the month
        // abbreviation in the default locale, upper-cased, and the two-digit day, joined by a
        // newline as the strip shows them.
        java.util.Date yesterday = new SimpleDateFormat("yyyy-MM-dd").parse(LocalDate.now().minusDays(1).toString());
        return new SimpleDateFormat("MMM", Locale.getDefault()).format(yesterday).toUpperCase()
                + "\n" + new SimpleDateFormat("dd").format(yesterday);
    }
}
