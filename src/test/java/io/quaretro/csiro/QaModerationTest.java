/*
 * Moderates the live Q&A of session 1 in event 356 as the admin. Two questions are inserted first,
 * one published and one not. The test waits for a seeded question and for the counter, which
 * labels the other list and its size. It pins a question and checks both the stored flag and the
 * question's move to the first row. It then switches to the unpublished questions and publishes
 * one through a confirmation. Last, it flips the event's auto-publish switch, checking stored rows
 * at each step.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The admin moderates a session's live Q&A: pins a question to the top, switches to the
 * unpublished questions and publishes one, and turns on auto-publishing for the event.
 */
@RunWith(RobolectricTestRunner.class)
public class QaModerationTest extends PollScreenTestBase {

    @Test
    public void theAdminPinsPublishesAndTurnsOnAutoPublishing() throws Exception {
        insert("live_qa", "[{\"eventid\":356,\"sessionid\":1,\"question\":\"Is the keynote recorded?\",\"questionedby\":102,\"ispublished\":true},"
                + "{\"eventid\":356,\"sessionid\":1,\"question\":\"Can I bring my staff?\",\"questionedby\":102,\"ispublished\":false}]");
        PollFragment polls = openPollsAndQa("alex.morgan@example.com");
        View screen = polls.getView();
        RecyclerView questions = screen.findViewById(R.id.qa_recyler);
        TextView counter = screen.findViewById(R.id.publish_unpublish_cnt);
        rowWith(questions, "Will the slides be shared after the keynote?");
        // While the published list shows, the counter names the unpublished ones: the inserted
        // question plus one already seeded makes 2.
        await("the unpublished count", () -> counter.getText().toString().equals("Unpublished (2)"));

        // Pinned, the question moves to the top of the list.
        View recorded = rowWith(questions, "Is the keynote recorded?");
        assertEquals("Pin", ((TextView) recorded.findViewById(R.id.pin_unpin_txt)).getText().toString());
        // The stored isimportant flag and the list order are awaited separately, each until it
        // holds.
        click(recorded.findViewById(R.id.pin_unpin_lin));
        await("the question pinned", () -> stored("live_qa", "(question like 'Is the keynote%')").get("isimportant").getAsBoolean());
        await("the pinned question first", () -> {
            RecyclerView.ViewHolder first = questions.findViewHolderForAdapterPosition(0);
            return first != null && texts(first.itemView).contains("Is the keynote recorded?");
        });
        // The row at position 0 is now the pinned question, so its button offers Unpin.
        assertEquals("Unpin", ((TextView) questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pin_unpin_txt)).getText().toString());

        // The unpublished questions, one of them anonymous, and one published.
        click(counter);
        rowWith(questions, "Can I bring my staff?");
        View anonymous = rowWith(questions, "How did you finance the second shop?");
        assertTrue(texts(anonymous).contains("Anonymous"));
        assertEquals("Publish", ((TextView) anonymous.findViewById(R.id.status_txt)).getText().toString());
        await("the published count", () -> counter.getText().toString().equals("Published (2)"));
        click(anonymous.findViewById(R.id.more_option_lin));
        Dialog confirm = dialogShowing(R.id.confirm_dialog_btn);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Are you sure you want to publish?"));
        click(confirm.findViewById(R.id.confirm_dialog_btn));
        // The await re-reads the row with qaid 2 until ispublished is true.
        await("the question published", () -> stored("live_qa", "(qaid=2)").get("ispublished").getAsBoolean());
        // Publishing moves one question across, so the published count goes from 2 to 3 and the
        // row leaves this list.
        await("the published count", () -> counter.getText().toString().equals("Published (3)"));
        assertFalse(texts(questions).contains("How did you finance the second shop?"));

        // Auto-publishing, as the event stores it.
        assertFalse(stored("event", "(eventid=356)").get("isautopublish_qa").getAsBoolean());
        click(screen.findViewById(R.id.switch_btn));
        await("auto-publishing on", () -> stored("event", "(eventid=356)").get("isautopublish_qa").getAsBoolean());
    }
}
