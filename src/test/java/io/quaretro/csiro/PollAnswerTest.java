/*
 * Answers polls of event 356 as an attendee and checks the dialog each answer opens and what is
 * stored. Polls and earlier votes are inserted before the list opens. Each poll's id is read back
 * from the insert's response so that checks can filter on it. The tests cover radio, checkbox and
 * rating polls, and an already answered poll with and without shown results. They also cover the
 * two cases where a submit sends nothing: no choice made, and no network.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * An attendee answers a poll of each kind (single choice, multiple choice, rating) and
 * sees its results; and the rules the answering rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class PollAnswerTest extends PollScreenTestBase {

    /**
     * Opens the poll screen signed in as the attendee and switches from the Q&A view to the poll
     * list, which it returns.
     */
    private RecyclerView openPollList() throws Exception {
        PollFragment polls = openPollsAndQa("sam.taylor@example.com");
        click(polls.getView().findViewById(R.id.poll_back));
        return polls.getView().findViewById(R.id.gallery_recyler);
    }

    private int pollId(JsonObject inserted) {
        // The insert answers with a resource array; the pollid of its first, and here only, row is
        // the new poll's id.
        return inserted.getAsJsonArray("resource").get(0).getAsJsonObject().get("pollid").getAsInt();
    }

    @Test
    public void eachKindOfPollIsAnsweredAndItsResultsShown() throws Exception {
        int radio = pollId(insert("poll_questions", "[{\"eventid\":356,\"question\":\"Where should lunch be?\","
                + "\"option1\":\"Foyer\",\"option2\":\"Garden\",\"option3\":\"\",\"option4\":\"\",\"polltype\":\"radio\",\"showresult\":true}]"));
        // A vote by user 101 makes two votes in all; with this attendee choosing Garden, Foyer and
        // Garden each show 50%.
        insert("poll_results", "[{\"pollid\":" + radio + ",\"appuserid\":101,\"choice\":\"Foyer\"}]");
        int checkbox = pollId(insert("poll_questions", "[{\"eventid\":356,\"question\":\"What do you sell?\","
                + "\"option1\":\"Food\",\"option2\":\"Clothes\",\"option3\":\"Services\",\"option4\":\"\",\"polltype\":\"checkbox\",\"showresult\":true}]"));
        // The rating poll is tied to session 2 and hides its results, so submitting it shows a
        // thanks panel instead.
        insert("poll_questions", "[{\"eventid\":356,\"question\":\"How was the bookkeeping workshop?\","
                + "\"option1\":\"\",\"option2\":\"\",\"option3\":\"\",\"option4\":\"\",\"polltype\":\"rating\",\"showresult\":false,\"sessionid\":2}]");
        RecyclerView list = openPollList();

        // A single choice: the results show at once, the other attendee's vote counted with it.
        click(rowWith(list, "Where should lunch be?").findViewById(R.id.poll_rela_user));
        Dialog sheet = dialog();
        ((RadioButton) sheet.findViewById(R.id.second_rd)).setChecked(true);
        click(sheet.findViewById(R.id.submit_radio));
        await("the results", () -> sheet.findViewById(R.id.poll_result_relative).isShown());
        List<String> shown = texts(sheet.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Foyer", "50%", "Garden")));
        // The attendee's own vote is stored under appuserid 102.
        assertEquals("Garden", row("poll_results", "(pollid=" + radio + ") and (appuserid=102)").get("choice").getAsString());
        click(sheet.findViewById(R.id.done_btn));

        // Several choices, stored as one answer.
        click(rowWith(list, "What do you sell?").findViewById(R.id.poll_rela_user));
        Dialog boxes = dialog();
        ((CheckBox) boxes.findViewById(R.id.check_box1)).setChecked(true);
        ((CheckBox) boxes.findViewById(R.id.check_box3)).setChecked(true);
        click(boxes.findViewById(R.id.submit_check_box));
        await("the results", () -> boxes.findViewById(R.id.poll_result_relative).isShown());
        // With this attendee's answer the only one, each chosen option reaches 100%.
        assertTrue(texts(boxes.getWindow().getDecorView()).contains("100%"));
        // Both choices go into a single row, joined by the separator in option order: Food, then
        // Services.
        assertEquals("Food<#poll>Services", row("poll_results", "(pollid=" + checkbox + ")").get("choice").getAsString());
        click(boxes.findViewById(R.id.done_btn));

        // A rating scores the poll's session.
        click(rowWith(list, "How was the bookkeeping workshop?").findViewById(R.id.poll_rela_user));
        Dialog rating = dialog();
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        click(rating.findViewById(R.id.submit_rating));
        await("the thanks", () -> rating.findViewById(R.id.rating_thanku_relative).isShown());
        // A rating is stored as a session rating for session 2, not as a poll result.
        JsonObject stored = row("sessionratings", "(sessionid=2) and (appuserid=102)");
        assertEquals(4, stored.get("rating").getAsDouble(), 0.01);
    }

    @Test
    public void anAnsweredPollShowsItsResultsOrTellsItWasAnswered() throws Exception {
        int parking = pollId(insert("poll_questions", "[{\"eventid\":356,\"question\":\"Did you find parking?\","
                + "\"option1\":\"Yes\",\"option2\":\"No\",\"option3\":\"\",\"option4\":\"\",\"polltype\":\"radio\",\"showresult\":false}]"));
        // A vote by 102 already exists on a poll whose results are hidden, so tapping it can only
        // report that it was answered.
        insert("poll_results", "[{\"pollid\":" + parking + ",\"appuserid\":102,\"choice\":\"Yes\"}]");
        RecyclerView list = openPollList();

        // The seed's poll that Sam answered, with its results to show.
        click(rowWith(list, "Which session are you looking forward to most?").findViewById(R.id.poll_rela_user));
        // This poll opens straight to its results panel, so the wait is for that panel rather than
        // an answer sheet.
        Dialog results = dialogShowing(R.id.poll_result_relative);
        assertTrue(texts(results.getWindow().getDecorView()).contains("100%"));
        click(results.findViewById(R.id.done_btn));

        click(rowWith(list, "Did you find parking?").findViewById(R.id.poll_rela_user));
        // The refusal comes as a toast, not a dialog.
        assertEquals("You have already voted for this poll", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noChoiceIsIgnoredAndOfflineTheAnswerIsNotSent() throws Exception {
        int next = pollId(insert("poll_questions", "[{\"eventid\":356,\"question\":\"Will you come back next year?\","
                + "\"option1\":\"Yes\",\"option2\":\"No\",\"option3\":\"\",\"option4\":\"\",\"polltype\":\"radio\",\"showresult\":true}]"));
        RecyclerView list = openPollList();
        click(rowWith(list, "Will you come back next year?").findViewById(R.id.poll_rela_user));
        Dialog sheet = dialog();

        // Submitting with no choice is ignored: the submit button stays shown, so the sheet has
        // not turned to results.
        click(sheet.findViewById(R.id.submit_radio));
        assertTrue(sheet.findViewById(R.id.submit_radio).isShown());

        ((RadioButton) sheet.findViewById(R.id.first_rd)).setChecked(true);
        // Clearing the active network makes the app see no connection on the next submit.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(sheet.findViewById(R.id.submit_radio));
        assertEquals(context.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
        // The vote never reached the backend, so the poll has no result row.
        assertTrue(rows("poll_results", "(pollid=" + next + ")").isEmpty());
    }
}
