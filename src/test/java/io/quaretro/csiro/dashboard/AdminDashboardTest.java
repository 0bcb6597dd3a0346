/*
 * Robolectric tests go through the admin dashboard: the menu's admin entry is hidden for an
 * attendee; the admin's dashboard has a close button and one tile for each admin screen; and the
 * check-in and outreach screens change stored data. Each test opens the dashboard through the base
 * class's menu path, follows the started intent into the next screen, and checks both the rows
 * shown and what the backend stored or sent.
 */
package io.quaretro.csiro.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.checkin.CheckInActivity;
import io.quaretro.csiro.manage_attendees.ManageAttendeesActivity;
import io.quaretro.csiro.outreach.OutreachActivity;

/**
 * The admin's dashboard, opened from the event home's menu (which has no admin
 * entry for an attendee), leads to the check-in list, attendee management and outreach; the
 * check-in list checks attendees in and out and outreach mails the ticked attendees.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminDashboardTest extends AdminTestBase {

    @Test
    public void onlyAnAdminHasTheDashboardWhichLeadsToEachAdminScreen() throws Exception {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        // An attendee signing in to the same event gets the admin entry set to GONE, so only an
        // admin can reach the dashboard.
        assertEquals(View.GONE, enterEvent().findViewById(R.id.img_admin).getVisibility());

        DashboardActivity dashboard = openDashboard();
        // The dashboard's intent is kept because each tile finishes the dashboard it was tapped
        // on, so each tile below is tried on a new dashboard started from the same intent.
        Intent fromMenu = dashboard.getIntent();
        assertTrue(texts(dashboard).containsAll(Arrays.asList("Alex Morgan", "Check-in", "Manage attendees", "Outreach")));

        click(dashboard.findViewById(R.id.cross_dashboard));
        assertEquals(QuaretroActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        assertTrue(dashboard.isFinishing());

        // Tiles and screens are parallel arrays: the tile at index i must start the screen at
        // index i.
        int[] tiles = {R.id.linear_layout_check_in, R.id.linear_layout_manage_attendees, R.id.linear_layout_outreach};
        Class<?>[] screens = {CheckInActivity.class, ManageAttendeesActivity.class, OutreachActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            DashboardActivity again = start(DashboardActivity.class, fromMenu);
            click(again.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), nextStarted(again).getComponent().getClassName());
            assertTrue(again.isFinishing());
        }
    }

    @Test
    public void theCheckInListChecksAttendeesInAndOut() throws Exception {
        // With the two users already present, this gives the four rows that are awaited below.
        addAttendees(356, "Sandra Lee", "Priya Shah");
        DashboardActivity dashboard = openDashboard();
        click(dashboard.findViewById(R.id.linear_layout_check_in));
        CheckInActivity checkIn = follow(dashboard, CheckInActivity.class);
        RecyclerView list = checkIn.findViewById(R.id.check_in_recycler_view);

        await("the attendees", () -> rowTexts(list).size() == 4);
        List<String> rows = rowTexts(list);
        // The rows come sorted by name, and each row's text joins its views' texts with its
        // check-in action at the end.
        assertEquals(Arrays.asList("A Alex Morgan Check in", "P PS Priya Shah Check in",
                "S Sam Taylor Check in", "SL Sandra Lee Check in"), rows);

        // Position 2 is the third row in that order, the signed-in attendee whose stored row is
        // read below.
        View sam = list.findViewHolderForAdapterPosition(2).itemView;
        click(sam.findViewById(R.id.linear_check_in));
        await("the answer", () -> "Check In Status updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Checking in writes the flag into the user's stored row, and the row's button is swapped
        // for the checked-in one.
        assertTrue(stored("appuser", "(appuserid=102)").get("checkedin").getAsBoolean());
        assertTrue(texts(sam).contains("Checked in"));

        // Tapping the checked-in button checks the user out again, which clears the same stored
        // flag.
        click(sam.findViewById(R.id.linear_checked_in));
        await("the check-out stored", () -> !stored("appuser", "(appuserid=102)").get("checkedin").getAsBoolean());
        assertTrue(texts(sam).contains("Check in"));

        click(checkIn.findViewById(R.id.cross_icon));
        assertEquals(DashboardActivity.class.getName(), nextStarted(checkIn).getComponent().getClassName());
    }

    @Test
    public void outreachMailsTheTickedAttendeesAndAsksForOneAtLeast() throws Exception {
        addAttendees(356, "Sandra Lee", "Priya Shah");
        DashboardActivity dashboard = openDashboard();
        click(dashboard.findViewById(R.id.linear_layout_outreach));
        OutreachActivity outreach = follow(dashboard, OutreachActivity.class);
        ListView list = outreach.findViewById(R.id.outreach_list);
        await("the attendees", () -> list.getAdapter().getCount() == 4);
        // Each item is shown as the name followed by the e-mail in brackets, and position 1 is the
        // second attendee in the list's order.
        assertEquals("Priya Shah (priya.shah@example.com)", list.getAdapter().getItem(1));

        // With nothing ticked, only a toast appears and no mail is sent.
        click(outreach.findViewById(R.id.button_send_email));
        assertEquals("Please select attendees", ShadowToast.getTextOfLatestToast());

        // Mails are counted from this baseline, so only those sent by this tap are inspected,
        // whatever was mailed before.
        int mailsBefore = backend.mails().size();
        // Items are ticked by position, and the two mails below are expected to go to the
        // attendees at positions 1 and 3.
        list.performItemClick(list.getChildAt(1), 1, 1);
        list.performItemClick(list.getChildAt(3), 3, 3);
        click(outreach.findViewById(R.id.button_send_email));
        await("the answers", () -> "Welcome mail sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> mails = backend.mails().subList(mailsBefore, backend.mails().size());
        assertEquals(2, mails.size());
        assertTrue(mails.stream().anyMatch(m -> m.get("to").getAsString().equals("priya.shah@example.com")));
        assertTrue(mails.stream().anyMatch(m -> m.get("to").getAsString().equals("sandra.lee@example.com")));
        // Sending clears the ticks.
        assertFalse(list.isItemChecked(1));
    }
}
