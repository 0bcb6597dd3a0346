package io.quaretro.csiro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the poll and live Q&A tests share: the signed-in attendee's way to the event's "Polls
 * and Q&A" section (the menu of the event home), and the rows and dialogs those screens show.
 */
abstract class PollScreenTestBase extends AppTestBase {

    /**
     * Set by openPollsAndQa; openedForResult reads it, so it only works after that call.
     */
    protected QuaretroActivity shell;

    /** Signs in to event 356, enters it and opens its "Polls and Q&A" entry from the menu. */
    protected PollFragment openPollsAndQa(String email) throws IOException {
        chooseEvent(356);
        signIn(email);
        shell = enterEvent();
        RecyclerView menu = shell.findViewById(R.id.menu_list);
        // The loop below counts the menu rows once, so it waits until there are more than 11
        // before scanning.
        await("the event's tabs in the menu", () -> menu.getAdapter().getItemCount() > 11);
        click(shell.findViewById(R.id.base_navigation_icon));
        for (int row = 1; row < menu.getAdapter().getItemCount(); row++) {
            // A RecyclerView binds only rows near its visible area; each row is scrolled to and
            // awaited before its holder is read.
            menu.scrollToPosition(row);
            // The lambda needs an effectively final copy of the loop index.
            int position = row;
            await("the menu's row", () -> menu.findViewHolderForAdapterPosition(position) != null);
            View item = menu.findViewHolderForAdapterPosition(row).itemView;
            if ("Polls and Q&A".equals(((TextView) item.findViewById(R.id.nav_menu_title)).getText().toString())) {
                click(item);
                return (PollFragment) shell.getSupportFragmentManager().findFragmentById(R.id.base_container);
            }
        }
        throw new AssertionError("no Polls and Q&A entry in the menu");
    }

    /** The first row of a stand-in table matching the filter, for conditions awaited. */
    protected JsonObject stored(String table, String filter) {
        // row throws IOException, which a condition given to await cannot throw, so it is rethrown
        // unchecked.
        try {
            return row(table, filter);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Removes the rows of a stand-in table that match the filter, as the event's organiser would. */
    protected void delete(String table, String filter) throws IOException {
        // The filter holds parentheses, spaces and quotes, so it is URL-encoded.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl()
                + "quaretro/_table/" + table + "?filter=" + java.net.URLEncoder.encode(filter, "UTF-8")).openConnection();
        connection.setRequestMethod("DELETE");
        // Any status other than 200 fails the test's setup.
        if (connection.getResponseCode() != 200) {
            throw new IOException("DELETE " + table + " answered " + connection.getResponseCode());
        }
    }

    /** The next screen the section opens for a result (screens started without one are passed over). */
    protected ShadowActivity.IntentForResult openedForResult() {
        // Screens started without a result carry a negative request code; they are taken off the
        // queue so the one returned is the next started for a result.
        await("a screen opened for a result", () -> {
            while (shadowOf(shell).peekNextStartedActivityForResult() != null
                    && shadowOf(shell).peekNextStartedActivityForResult().requestCode < 0) {
                shadowOf(shell).getNextStartedActivityForResult();
            }
            return shadowOf(shell).peekNextStartedActivityForResult() != null;
        });
        return shadowOf(shell).getNextStartedActivityForResult();
    }

    /** The row of the list that shows the text, once the list shows it. */
    protected static View rowWith(RecyclerView list, String text) {
        // Found again after the wait, since findRow scrolls the list and the holder found during
        // the wait may have been rebound.
        await("a row with \"" + text + "\"", () -> findRow(list, text) != null);
        return findRow(list, text);
    }

    private static View findRow(RecyclerView list, String text) {
        // An unset or hidden list counts as not yet showing the row, so await keeps waiting.
        if (list.getAdapter() == null || !list.isShown()) {
            return null;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolled to and idled so the holder at i is bound before its texts are read.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /** The dialog shown last, once it shows the view with the id. */
    protected static Dialog dialogShowing(int id) {
        // The dialog must be showing and the view inside it shown, not merely present in its
        // layout.
        await("a dialog showing " + id, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null && dialog.findViewById(id).isShown();
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog shown last (the poll sheet, a confirmation). */
    protected static Dialog dialog() {
        // No waiting here: fails at once when no dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            fail("no dialog is shown");
        }
        return dialog;
    }
}
