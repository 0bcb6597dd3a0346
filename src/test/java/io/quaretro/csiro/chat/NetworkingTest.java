/*
 * Robolectric tests drive the messages screen's network page as the signed-in user: each test
 * seeds attendees or chat threads, opens the page, waits until the expected cards render, then
 * acts on a card, the search box or the filter and checks both the cards shown and the stored
 * chatthread rows. Each test builds its own data, so none depends on another's order. Loads finish
 * asynchronously, so every check after an action waits on a condition over the shown texts, with a
 * fixed pause added only where a change lands after a delay.
 */
package io.quaretro.csiro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;

/**
 * The network tab of the messages: attendee suggestions (paged as the list
 * scrolls, searched by name, filtered by interest), inviting one, answering invitations, and
 * removing (blocking) and unblocking attendees. On a phone's screen, where a short list of
 * suggestions ends above the bottom (and the blocked attendees follow it at once).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NetworkingTest extends MessagesTestBase {

    @Test
    public void suggestionsPageInAsTheListScrollsAndNarrowToANameOrAnInterest() throws Exception {
        // Forty-five names zero-padded to two digits, so that i=0 gives Guest01 and i=44 gives
        // Guest45; the assertions below place Guest40 as the last card of the first page and leave
        // Guest41 to Guest45 for the next one.
        String[] names = new String[45];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.format("Guest%02d", i + 1);
        }
        // These two are added with 4 rather than 0 as the first argument, and they are the only
        // attendees expected to remain under the Technology filter further down.
        addAttendees(0, names);
        addAttendees(4, "Quinn", "Rowan");
        QuaretroActivity shell = samAtTheEventHome();
        openMessages(shell);
        NetworkFragmentTwo network = page(shell, NetworkFragmentTwo.class);

        // The home's suggestions (Alex is a contact already) come first, then the first page.
        await("the first page", () -> shown(network.getView()).contains("Guest40"));
        List<String> cards = shown(network.getView());
        assertTrue(cards.toString(), cards.contains("Guest01"));
        // A user who is already a contact never appears as a suggestion, and nothing from the
        // second page shows until the list scrolls.
        assertFalse(cards.toString(), cards.contains("Alex M") || cards.contains("Guest41"));

        // Scrolling to the end of the list loads the next page.
        NestedScrollView list = network.getView().findViewById(R.id.nested);
        // Scrolling by the full height of the scroll view's only child reaches the bottom on any
        // screen size, and reaching the bottom is what asks for the next page.
        list.scrollTo(0, list.getChildAt(0).getHeight());
        await("the next page", () -> {
            // Each check lets 600 ms pass first, because the next page arrives some time after the
            // scroll rather than at once.
            later(600);
            return shown(network.getView()).contains("Guest45");
        });

        // A name typed into the search shows the attendees it matches.
        EditText search = network.getView().findViewById(R.id.search_edit_g);
        // Guest4 is a substring of Guest40 to Guest45 only; Guest04 does not contain it, so once
        // Guest01 is gone only those six should be left.
        type(search, "Guest4");
        await("the search's matches", () -> !shown(network.getView()).contains("Guest01"));
        assertTrue(shown(network.getView()).containsAll(Arrays.asList("Guest40", "Guest45")));
        // Clearing the search brings back the full list, so the filter in the next step applies to
        // every attendee and not just to the search's matches.
        type(search, "");

        // The filter offers the event's interests; choosing one shows who shares it.
        click(network.getView().findViewById(R.id.filter_lay));
        // The filter screen is started for a result; Robolectric records the request but launches
        // nothing, so the test starts that activity itself from the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(shell).getNextStartedActivityForResult();
        InterestFilterActivity filter = start(InterestFilterActivity.class, asked.intent);
        ViewGroup interests = filter.findViewById(R.id.interest_list);
        // Every box whose label is not Technology is unchecked, so exactly one interest is chosen
        // whatever the boxes' defaults were.
        for (int i = 0; i < interests.getChildCount(); i++) {
            CheckBox box = (CheckBox) interests.getChildAt(i);
            box.setChecked(box.getText().toString().equals("Technology"));
        }
        click(filter.findViewById(R.id.apply_filter));
        assertTrue(filter.isFinishing());
        // The result is handed back by hand with the original request intent, so the page's result
        // handler receives the filter's result code and data as it would from the system.
        shadowOf(shell).receiveResult(asked.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        await("the filtered attendees", () -> !shown(network.getView()).contains("Guest01"));
        cards = shown(network.getView());
        // The two attendees added with 4 are the ones expected to share the chosen interest.
        assertTrue(cards.toString(), cards.contains("Quinn") && cards.contains("Rowan"));

        // A second tap on the filter button resets it.
        click(network.getView().findViewById(R.id.filter_lay));
        await("the whole list again", () -> shown(network.getView()).contains("Guest01"));
    }

    @Test
    public void invitingAnAttendeeSendsTheInvitationAndTakesTheirCardAway() throws Exception {
        // The ids come back in the order of the names, so index 0 is the first name.
        List<Integer> ids = addAttendees(0, "Quinn", "Rowan");
        QuaretroActivity shell = samAtTheEventHome();
        openMessages(shell);
        NetworkFragmentTwo network = page(shell, NetworkFragmentTwo.class);
        await("the suggestions", () -> shown(network.getView()).contains("Rowan"));

        View quinn = card(network, R.id.mutual_recycler, "Quinn");
        assertTrue(shown(quinn).contains("INVITE"));
        click(quinn.findViewById(R.id.add_rela));
        // The card first changes its label to the sent state and is only removed from the list
        // later.
        await("the invitation sent", () -> shown(quinn).contains("Invitation sent"));
        // This extra pause gives that delayed removal time to happen before the cards are read.
        later(600);

        List<String> cards = shown(network.getView());
        assertFalse(cards.toString(), cards.contains("Quinn"));
        assertTrue(cards.toString(), cards.contains("Rowan"));
        // A sent invitation is stored as a thread from the user to the invitee with
        // newrequesterstatus set to requested.
        JsonObject thread = row("chatthread", "(senderid=" + SAM_ID + ") and (receiverid=" + ids.get(0) + ")");
        assertEquals("requested", thread.get("newrequesterstatus").getAsString());
    }

    @Test
    public void noInvitationGoesToAnAttendeeAlreadyConnectedNorWithoutANetwork() throws Exception {
        List<Integer> ids = addAttendees(0, "Quinn", "Rowan");
        QuaretroActivity shell = samAtTheEventHome();
        openMessages(shell);
        NetworkFragmentTwo network = page(shell, NetworkFragmentTwo.class);
        await("the suggestions", () -> shown(network.getView()).contains("Rowan"));

        // Rowan has invited Sam in the meantime.
        addThread(ids.get(1), SAM_ID, "requested");
        View rowan = card(network, R.id.mutual_recycler, "Rowan");
        click(rowan.findViewById(R.id.add_rela));
        await("the answer", () -> "Already connected".equals(lastToast()));
        // Instead of sending, the card switches to INVITED, which reflects the invitation already
        // received.
        assertTrue(shown(rowan).contains("INVITED"));
        // Only the thread inserted above involves that attendee, so no second thread was written
        // by the tap.
        assertEquals(1, rows("chatthread", "(senderid=" + ids.get(1) + ") or (receiverid=" + ids.get(1) + ")").size());

        goOffline();
        click(card(network, R.id.mutual_recycler, "Quinn").findViewById(R.id.add_rela));
        // The toast is checked straight away, without waiting, so the connection check must run
        // before any request is made.
        assertEquals("Please check your internet connection", lastToast());
        assertTrue(rows("chatthread", "(receiverid=" + ids.get(0) + ")").isEmpty());
    }

    @Test
    public void anInvitationIsAcceptedOrDeclined() throws Exception {
        List<Integer> ids = addAttendees(0, "Quinn", "Rowan");
        // Both threads go from an attendee to the user with status requested, which makes them
        // pending invitations for the user to answer.
        int quinnsThread = addThread(ids.get(0), SAM_ID, "requested");
        int rowansThread = addThread(ids.get(1), SAM_ID, "requested");
        QuaretroActivity shell = samAtTheEventHome();
        openMessages(shell);
        NetworkFragmentTwo network = page(shell, NetworkFragmentTwo.class);
        await("the invitations", () -> shown(network.getView().findViewById(R.id.invitation_recycler)).contains("Rowan"));

        click(card(network, R.id.invitation_recycler, "Quinn").findViewById(R.id.accept));
        // Checking both names proves that only the accepted card left the list while the other
        // invitation stayed.
        await("the accepted invitation gone", () -> {
            List<String> left = shown(network.getView().findViewById(R.id.invitation_recycler));
            return !left.contains("Quinn") && left.contains("Rowan");
        });
        assertEquals("accepted", row("chatthread", "(chatthreadid=" + quinnsThread + ")").get("newrequesterstatus").getAsString());

        click(card(network, R.id.invitation_recycler, "Rowan").findViewById(R.id.decline));
        // This waits on the whole page rather than only the invitation list, so the declined
        // attendee may not show up anywhere else either.
        await("the declined invitation gone", () -> !shown(network.getView()).contains("Rowan"));
        // Declining deletes the thread outright instead of giving it a declined status.
        assertTrue(rows("chatthread", "(chatthreadid=" + rowansThread + ")").isEmpty());
    }

    /** On a smaller phone, where the list scrolls before and ends above the bottom after. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void removedAttendeesAreBlockedUntilUnblocked() throws Exception {
        List<Integer> ids = addAttendees(0, "Quinn", "Rowan", "Sasha", "Tal");
        QuaretroActivity shell = samAtTheEventHome();
        openMessages(shell);
        NetworkFragmentTwo network = page(shell, NetworkFragmentTwo.class);
        await("the suggestions", () -> shown(network.getView()).contains("Tal"));

        // The cross does not remove anyone straight away; it opens a confirmation dialog, and
        // nothing is stored until that dialog is confirmed.
        click(card(network, R.id.mutual_recycler, "Quinn").findViewById(R.id.cross));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shown(ask.getWindow().getDecorView()).contains("Are you sure you want to remove this user?"));
        click(ask.findViewById(R.id.confirm_dialog_btn));
        // A removed attendee stays in the suggestions with an UNBLOCK label rather than
        // disappearing from them.
        await("Quinn blocked", () -> cardShows(network, "Quinn", "UNBLOCK"));
        JsonObject thread = row("chatthread", "(receiverid=" + ids.get(0) + ")");
        // Blocking is stored on the thread to that attendee: blockstatus is yes and blockby holds
        // the id of the user who blocked.
        assertEquals("yes", thread.get("blockstatus").getAsString());
        assertEquals(String.valueOf(SAM_ID), thread.get("blockby").getAsString());
        // The card next to the blocked one still offers INVITE, so the block did not spill onto
        // another card.
        assertTrue(shown(card(network, R.id.mutual_recycler, "Rowan")).contains("INVITE"));

        click(card(network, R.id.mutual_recycler, "Sasha").findViewById(R.id.cross));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_btn));
        await("Sasha blocked", () -> cardShows(network, "Sasha", "UNBLOCK"));
        assertTrue(cardShows(network, "Quinn", "UNBLOCK"));
        // The list is rebuilt after the second block, and the first blocked attendee must still
        // show UNBLOCK and must appear exactly once.
        assertEquals(1, shown(network.getView().findViewById(R.id.mutual_recycler)).stream().filter("Quinn"::equals).count());

        // The invite button of a blocked card unblocks it, and unblocking deletes the blocking
        // thread rather than clearing its flag.
        click(card(network, R.id.mutual_recycler, "Quinn").findViewById(R.id.add_rela));
        await("Quinn unblocked", () -> cardShows(network, "Quinn", "INVITE"));
        assertTrue(rows("chatthread", "(receiverid=" + ids.get(0) + ")").isEmpty());
    }

    @Test
    public void anAttendeeRemovedFromASearchIsTheOneBlocked() throws Exception {
        List<Integer> ids = addAttendees(0, "Quinn", "Rowan", "Sasha", "Tal");
        QuaretroActivity shell = samAtTheEventHome();
        openMessages(shell);
        NetworkFragmentTwo network = page(shell, NetworkFragmentTwo.class);
        await("the suggestions", () -> shown(network.getView()).contains("Tal"));

        // The search narrows the list to the last attendee, so the card tapped below sits at a
        // different position than it does in the full list.
        type(network.getView().findViewById(R.id.search_edit_g), "Tal");
        await("the search's match", () -> !shown(network.getView()).contains("Quinn"));
        click(card(network, R.id.mutual_recycler, "Tal").findViewById(R.id.cross));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_btn));
        // This waits on the stored rows rather than on the screen, because the block itself is
        // what this test is about.
        await("an attendee blocked", () -> !rowsOf("chatthread", "(blockstatus=yes)").isEmpty());
        // The blocked receiver must be the fourth attendee, the one the search showed, and not
        // whichever attendee holds that position in the full list.
        assertEquals(String.valueOf(ids.get(3)), row("chatthread", "(blockstatus=yes)").get("receiverid").getAsString());
    }

    /** Whether the attendee's card shows the text. */
    private static boolean cardShows(NetworkFragmentTwo network, String name, String text) {
        // cardOrNull gives null when no card shows the name, which makes this false instead of
        // failing, so it can be polled while the list is still changing.
        View card = cardOrNull(network, R.id.mutual_recycler, name);
        return card != null && shown(card).contains(text);
    }
}
