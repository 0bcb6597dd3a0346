/*
 * Drives the admin's attendee screen through Robolectric, starting from the dashboard tile, and
 * checks each step against both the views and the rows the backend stores. Every test first calls
 * openManageAttendees, which adds attendees, opens the dashboard and keeps the
 * ManageAttendeesActivity it starts in the shared field manage. The sheet helper waits for the
 * details dialog fragment, found by its tag, before returning its view. badgeOf asks the backend
 * for an attendee's QR and keeps only the badge text. rowOf turns a row's text into the adapter
 * position a tap needs.
 */
package io.quaretro.csiro.manage_attendees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.quaretro.csiro.R;
import io.quaretro.csiro.dashboard.AdminTestBase;
import io.quaretro.csiro.dashboard.DashboardActivity;

/**
 * The admin finds an attendee by name or by scanning the badge's QR code, opens
 * the attendee's sheet, checks the attendee in and out, sends the welcome e-mail and allows the
 * app access the attendee is waiting for; and the rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendeeManagementTest extends AdminTestBase {

    /**
     * The screen under test; only openManageAttendees sets it, so each test must call that before
     * sheet or any lookup on manage.
     */
    private ManageAttendeesActivity manage;

    /**
     * The search test expects "Sa" to match exactly two rows, Sandra Lee and the already present
     * Sam Taylor, but not Samuel Reid, who is added here under the other id.
     */
    private void openManageAttendees() throws Exception {
        addAttendees(356, "Sandra Lee", "Priya Shah");
        addAttendees(357, "Samuel Reid");
        DashboardActivity dashboard = openDashboard();
        // Opening through the dashboard tile, instead of starting the activity directly, means
        // follow picks up the intent the tile really started.
        click(dashboard.findViewById(R.id.linear_layout_manage_attendees));
        manage = follow(dashboard, ManageAttendeesActivity.class);
    }

    /** The attendee's sheet, once it shows. */
    private View sheet() {
        // The dialog fragment is added asynchronously after a tap or scan, so this polls until it
        // exists, has a view and is shown; reading earlier would give a null view.
        await("the attendee's sheet", () -> {
            AttendeesDetailsDialogFragment f = (AttendeesDetailsDialogFragment) manage.getSupportFragmentManager()
                    .findFragmentByTag(AttendeesDetailsDialogFragment.TAG);
            return f != null && f.getView() != null && f.getView().isShown();
        });
        // The fragment is looked up again because the lambda's local f is not visible here; the
        // await above ensures the lookup now succeeds.
        return manage.getSupportFragmentManager().findFragmentByTag(AttendeesDetailsDialogFragment.TAG).getView();
    }

    private String badgeOf(int appUserId) throws Exception {
        // The answer's "qr" field is a URL and the badge content is whatever follows "chl=", so 4,
        // the length of "chl=", is skipped: "...chl=ABC" gives "ABC".
        String qr = postForm("userqr?service=getqr", "userid=" + appUserId).get("qr").getAsString();
        return qr.substring(qr.indexOf("chl=") + 4);
    }

    /**
     * Reads the text of the TextView with this id inside the given view; an id belonging to
     * another kind of view fails with a ClassCastException.
     */
    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    @Test
    public void anAttendeeFoundByNameIsCheckedInAndOut() throws Exception {
        openManageAttendees();
        RecyclerView list = manage.findViewById(R.id.attendee_recycler_view);
        type(manage.findViewById(R.id.search_attendee), "Sa");
        // The list filters as the text changes, so the test waits for the row count to settle at
        // two before reading the rows.
        await("the attendees named Sa...", () -> rowTexts(list).size() == 2);
        List<String> found = rowTexts(list);
        assertTrue(found.toString(), String.join("|", found).contains("Sandra Lee"));
        assertFalse(String.join("|", found).contains("Samuel Reid"));

        // The position is looked up by text rather than assumed, because the test does not fix the
        // order of the two matches.
        tap(list.findViewHolderForAdapterPosition(rowOf(found, "Sam Taylor")).itemView);
        View sheet = sheet();
        assertEquals("Sam Taylor", text(sheet, R.id.people_name));
        assertEquals("sam.taylor@example.com", text(sheet, R.id.people_email));
        // Before check-in the label reads "Check in"; after the first click it becomes "Checked
        // In\nat " followed by a time, and the stored checkintime is no longer empty.
        assertEquals("Check in", text(sheet, R.id.text_check_in));

        click(sheet.findViewById(R.id.linear_check_in));
        await("the answer", () -> "Check In Status updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored("appuser", "(appuserid=102)").get("checkedin").getAsBoolean());
        assertTrue(text(sheet, R.id.text_check_in), text(sheet, R.id.text_check_in).startsWith("Checked In\nat "));
        assertFalse(stored("appuser", "(appuserid=102)").get("checkintime").getAsString().isEmpty());

        // A second click on a checked-in attendee only opens a confirmation; the check-out is sent
        // once confirm_dialog_btn is clicked, and the test waits for it in the stored row.
        click(sheet.findViewById(R.id.linear_check_in));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Are you sure you want to check this user out?"));
        click(confirm.findViewById(R.id.confirm_dialog_btn));
        await("the check-out stored", () -> !stored("appuser", "(appuserid=102)").get("checkedin").getAsBoolean());
        assertEquals("Check in", text(sheet, R.id.text_check_in));
    }

    @Test
    public void aScannedBadgeOpensTheSheetToMailAndAllowTheAttendee() throws Exception {
        openManageAttendees();
        // 102 is Sam Taylor's appuserid, as the stored row and the verifytoken answer below both
        // show.
        String badge = badgeOf(102);
        // Handing a decoded Result straight to handleResult skips the camera; only the text and
        // format are set, with raw bytes and result points left null.
        manage.handleResult(new Result(badge, null, null, BarcodeFormat.QR_CODE));
        View sheet = sheet();
        assertEquals("Sam Taylor", text(sheet, R.id.people_name));

        // Counting mails first lets the new mail be found by index however many earlier tests or
        // steps have sent.
        int mailsBefore = backend.mails().size();
        click(sheet.findViewById(R.id.linear_send_email));
        await("the welcome mail", () -> backend.mails().size() == mailsBefore + 1);
        JsonObject mail = backend.mails().get(mailsBefore);
        assertEquals("sam.taylor@example.com", mail.get("to").getAsString());
        assertEquals("Welcome to Small Business Festival 2027", mail.get("subject").getAsString());
        // Success is reported in a dialog, not a toast, and its button is clicked to dismiss it
        // before the sheet's next button is used.
        await("the message", () -> ShadowDialog.getLatestDialog().findViewById(R.id.text) != null);
        assertEquals("Welcome mail sent successfully", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button));

        // Sam asked to sign in on another phone; the admin lets the waiting sign-in through.
        String waiting = postForm("magicemail", "email=sam.taylor%40example.com&eventcode=SBF27&eventid=356&source=inherit").get("token").getAsString();
        // The waiting token verifies to nothing until it is allowed; after allow_user, the same
        // token answers with user 102.
        assertNull(postForm("verifytoken", "token=" + waiting + "&autologin=1"));
        click(sheet.findViewById(R.id.allow_user));
        await("the answer", () -> "Access allowed successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(102, postForm("verifytoken", "token=" + waiting + "&autologin=1").getAsJsonObject("user").get("appuserid").getAsInt());
    }

    @Test
    public void refusedBadgesMailsAndSignInsAndAnOfflineSearchAreTold() throws Exception {
        openManageAttendees();
        // A code that is not in the app's QR form is refused by the screen itself, so the toast is
        // checked at once, without waiting for a server.
        manage.handleResult(new Result("https://example.com/ticket?id=7", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Invalid QR", ShadowToast.getTextOfLatestToast());
        // The scanner restarts only after a delay following each refused code, so time is moved
        // forward before the next handleResult.
        scannerRestarts();

        // This code has the app's QR form but matches no attendee, so the refusal comes from the
        // server and has to be awaited.
        manage.handleResult(new Result("https://quaretro.io/qr?token=0000", null, null, BarcodeFormat.QR_CODE));
        await("the server's answer", () -> "No attendee of this event has this QR code.".equals(ShadowToast.getTextOfLatestToast()));
        scannerRestarts();

        manage.handleResult(new Result(badgeOf(102), null, null, BarcodeFormat.QR_CODE));
        // Sam has no pending sign-in in this test, so allowing is refused; image_cross then closes
        // that sheet before Olive's is opened.
        click(sheet().findViewById(R.id.allow_user));
        await("the server's answer", () -> "sam.taylor@example.com has no sign-in waiting.".equals(ShadowToast.getTextOfLatestToast()));
        click(sheet().findViewById(R.id.image_cross));

        // An attendee who has deleted the account gets no welcome mail.
        insert("appuser", "[{\"eventid\":356,\"username\":\"Olive Grant\",\"email\":\"olive.grant@example.com\",\"accountdeleted\":true}]");
        RecyclerView list = manage.findViewById(R.id.attendee_recycler_view);
        type(manage.findViewById(R.id.search_attendee), "Ol");
        await("Olive", () -> rowTexts(list).size() == 1 && rowTexts(list).get(0).contains("Olive Grant"));
        // Position 0 can be used here because the await above proved that "Ol" matches Olive
        // alone.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        click(sheet().findViewById(R.id.linear_send_email));
        await("the answer", () -> "Unable to send an email".equals(ShadowToast.getTextOfLatestToast()));

        // With no active network the screen shows its no-internet message instead of searching,
        // and it does so synchronously, so no await is needed.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(manage.findViewById(R.id.search_attendee), "Pr");
        assertEquals(context.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
    }

    /** The scanner is back (the screen restarts it 400 ms after a refused code) before the next badge. */
    private static void scannerRestarts() {
        // Runs the main looper's tasks scheduled up to 500 ms ahead, which covers the 400 ms
        // restart delay with 100 ms to spare.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /**
     * Returns the first index whose text contains the given text, so rows ["Sandra Lee", "Sam
     * Taylor"] with "Sam Taylor" give 1; a partial match counts, and no match fails the test with
     * the rows listed.
     */
    private static int rowOf(List<String> rows, String text) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }
}
