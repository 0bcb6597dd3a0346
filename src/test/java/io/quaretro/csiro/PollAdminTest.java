/*
 * Walks an admin through the poll screen of event 356. It covers the add screen's input checks,
 * saving a multiple-choice poll, and moving that poll between the active and archived lists. The
 * add screen's intent is captured from the section's start-for-result and started by hand. Its
 * result is then handed back to the shell so the list shows the new poll. After each step, row,
 * rows and stored read what the backend holds.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The admin creates a poll (with the screen's input checks), archives it and makes it
 * active again from the archived list.
 */
@RunWith(RobolectricTestRunner.class)
public class PollAdminTest extends PollScreenTestBase {

    @Test
    public void theAdminCreatesArchivesAndReactivatesAPoll() throws Exception {
        PollFragment polls = openPollsAndQa("alex.morgan@example.com");
        View screen = polls.getView();
        // Leaves the Q&A view for the poll list; finding the seeded poll's row shows the list has
        // loaded before anything is added.
        click(screen.findViewById(R.id.poll_back));
        RecyclerView list = screen.findViewById(R.id.gallery_recyler);
        rowWith(list, "Which topics should we cover next year?");

        click(screen.findViewById(R.id.add_poll));
        // openedForResult skips screens started with a negative request code, so the captured
        // intent is the add screen's.
        ShadowActivity.IntentForResult opened = openedForResult();
        AddPollActivity add = start(AddPollActivity.class, opened.intent);

        click(add.findViewById(R.id.save_btn));
        assertEquals("Please enter question", ShadowToast.getTextOfLatestToast());
        type(add.findViewById(R.id.question_name), "Which day suits the gala dinner?");
        click(add.findViewById(R.id.save_btn));
        assertEquals("Please enter option", ShadowToast.getTextOfLatestToast());
        type(add.findViewById(R.id.option1), "Friday");
        // Resetting the toasts makes this check see a new toast rather than the earlier one; with
        // only option1 filled, the save is still refused.
        ShadowToast.reset();
        click(add.findViewById(R.id.save_btn));
        assertEquals("Please enter option", ShadowToast.getTextOfLatestToast());
        // No row holds the question, so the refused saves stored nothing.
        assertTrue(rows("poll_questions", "(question like 'Which day%')").isEmpty());

        type((EditText) add.findViewById(R.id.option2), "Saturday");
        ((CheckBox) add.findViewById(R.id.allow_multi_check)).setChecked(true);
        click(add.findViewById(R.id.save_btn));
        await("the screen to close", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject poll = row("poll_questions", "(eventid=356) and (question like 'Which day%')");
        assertEquals("checkbox", poll.get("polltype").getAsString());
        assertEquals("Saturday", poll.get("option2").getAsString());

        // The add screen's result is delivered to the shell by hand, as the system would deliver
        // it, so the list picks up the new poll.
        shadowOf(shell).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        View created = rowWith(list, "Which day suits the gala dinner?");
        assertEquals("Archive", ((TextView) created.findViewById(R.id.publish_unublish_txt)).getText().toString());

        click(created.findViewById(R.id.unpublish_lin));
        // The stored pollid goes into the filter as it is; the await re-reads the row until
        // isarchived is true.
        await("the poll archived", () -> stored("poll_questions", "(pollid=" + poll.get("pollid") + ")").get("isarchived").getAsBoolean());
        assertFalse(texts(list).contains("Which day suits the gala dinner?"));

        // The switch shows the archived list; there the other, still active poll is absent and the
        // button reads Active.
        click(screen.findViewById(R.id.switch_btn_poll));
        assertEquals("Archived Polls", ((TextView) screen.findViewById(R.id.archieve_txt)).getText().toString());
        View archived = rowWith(list, "Which day suits the gala dinner?");
        assertFalse(texts(list).contains("Which topics should we cover next year?"));
        assertEquals("Active", ((TextView) archived.findViewById(R.id.publish_unublish_txt)).getText().toString());
        click(archived.findViewById(R.id.unpublish_lin));
        await("the poll active again", () -> !stored("poll_questions", "(pollid=" + poll.get("pollid") + ")").get("isarchived").getAsBoolean());
    }
}
