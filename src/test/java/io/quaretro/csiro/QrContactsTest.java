/*
 * Covers an attendee's QR screen and scanned contacts in event 356. The QR screen asks before
 * sharing; allowing writes show_qr and shows a code. That code is decoded with ZXing and compared
 * with an address built from the backend's token. Scans reach the screen's handleResult as a
 * camera result would, carrying the text codeOf reads from the backend. A valid scan opens a card
 * whose note is stored before the contacts screen opens. The contacts page under messages edits
 * notes, opens a chat and mails the list.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.MessagesTestBase;

/**
 * Showing my QR code and allowing or stopping its sharing, scanning another
 * attendee's code (the camera's decoded text handed to the screen's own result handler) and
 * keeping them as a contact with a note, and my scanned contacts: notes, chat and e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class QrContactsTest extends MessagesTestBase {

    @Test
    public void myQrCodeShowsOnceSharingIsAllowedAndHidesWhenStopped() throws Exception {
        JsonObject noSharing = new JsonObject();
        noSharing.addProperty("appuserid", SAM_ID);
        noSharing.addProperty("show_qr", false);
        // Turns sharing off in the user row first, so the screen opens on the sharing question.
        patch("appuser", noSharing);
        QuaretroActivity shell = samAtTheEventHome();
        click(shell.findViewById(R.id.base_navigation_icon));
        // The scanner icon is reached through the opened navigation.
        click(shell.findViewById(R.id.scanner));
        DialogActivity qr = follow(shell, DialogActivity.class);

        await("the question", () -> qr.findViewById(R.id.permission_qr_rela).isShown());
        click(qr.findViewById(R.id.allow_show_qr));
        await("my code", () -> qr.findViewById(R.id._my_qr_rela).isShown());
        assertTrue(row("appuser", "(appuserid=" + SAM_ID + ")").get("show_qr").getAsBoolean());
        assertTrue(texts(qr).contains("Sam Taylor"));
        String code = decode(((ImageView) qr.findViewById(R.id.profile_dialog_big_scanner)));
        // The backend's QR response carries the token after token=, and the image must encode the
        // app's QR address with that token.
        String token = script("userqr?service=getqr", "userid=" + SAM_ID).get("qr").getAsString().split("token=")[1];
        assertEquals("https://quaretro.io/qr?token=" + token, code);

        click(qr.findViewById(R.id.not_show_qr));
        Dialog ask = ShadowDialog.getLatestDialog();
        // Stopping asks for confirmation; shown collects the visible texts of the dialog's window.
        assertTrue(shown(ask.getWindow().getDecorView()).contains(
                "You have stopped sharing your QR previous sharing doesn't affect after turning off"));
        click(ask.findViewById(R.id.confirm_dialog_btn));
        await("the question again", () -> qr.findViewById(R.id.permission_qr_rela).isShown());
        assertFalse(row("appuser", "(appuserid=" + SAM_ID + ")").get("show_qr").getAsBoolean());

        // Offline, allowing again is refused with a toast.
        goOffline();
        click(qr.findViewById(R.id.allow_show_qr));
        assertEquals("Please check your internet connection", lastToast());
    }

    @Test
    public void aScannedAttendeeIsKeptAsAContactWithANote() throws Exception {
        List<Integer> ids = addAttendees(0, "Quinn Avery", "Rowan Blake");
        // An existing scan of the second attendee, so the list holds two contacts once the new one
        // is added.
        addScan(ids.get(1), "Sells lamps");
        DialogActivity qr = scannerOfSam();

        // The camera is allowed when asked, and the scanner shows.
        click(qr.findViewById(R.id.scan_qr_txt));
        // Tapping scan requests the camera; the test grants it and delivers the result itself with
        // request code 1, which shows the scanner.
        assertEquals(Manifest.permission.CAMERA, shadowOf(qr).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(qr.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        qr.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(qr.findViewById(R.id.scan_qr_relative).isShown());

        // The first new attendee's code text goes straight to the screen's result handler, as the
        // camera would pass it.
        qr.handleResult(new Result(codeOf(ids.get(0)), null, null, BarcodeFormat.QR_CODE));
        await("Quinn's card", () -> ShadowDialog.getLatestDialog() != null
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Quinn Avery"));
        Dialog card = ShadowDialog.getLatestDialog();
        type((EditText) card.findViewById(R.id.meeting_edittext), "Wants shelving for a cafe");
        click(card.findViewById(R.id.add_note));
        // Saving the note opens the contacts screen from the QR screen.
        MyScanActivity contacts = follow(qr, MyScanActivity.class);
        assertEquals("User added to contacts successfully!", lastToast());
        JsonObject scan = row("userscans", "(userid=" + SAM_ID + ") and (scanneduserid=" + ids.get(0) + ")");
        assertEquals("Wants shelving for a cafe", scan.get("note").getAsString());

        // The two contacts are the new scan and the one added before it.
        await("the contacts", () -> texts(contacts).contains("2 contacts found"));
        assertTrue(texts(contacts).containsAll(Arrays.asList("Quinn Avery", "Wants shelving for a cafe", "Rowan Blake", "Sells lamps")));
    }

    @Test
    public void aCodeOfNoAttendeeOfTheEventIsRefusedAsIsScanningWithoutTheCamera() throws Exception {
        DialogActivity qr = scannerOfSam();

        // Refusing the camera leads to the app's settings.
        click(qr.findViewById(R.id.scan_qr_txt));
        // A denied camera brings an alert whose positive button starts the app's settings page.
        qr.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown(alert.getWindow().getDecorView()).contains("You need to allow access to the permissions"));
        click(alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(qr).getAction());

        // Text that is not one of the app's codes is refused at once with a toast.
        qr.handleResult(new Result("not a code of the app", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Invalid Qr code", lastToast());

        // Sam's own code in the other event (357).
        qr.handleResult(new Result(codeOf(103), null, null, BarcodeFormat.QR_CODE));
        // The event check answers later, so its toast is awaited.
        await("the answer", () -> "This QR code does not belong to an attendee of your event.".equals(lastToast()));
        // The latest dialog is still the permission alert, so no contact card opened and no scan
        // row was stored.
        assertSame("no contact card", alert, ShadowDialog.getLatestDialog());
        assertTrue(rows("userscans", "(userid=" + SAM_ID + ")").isEmpty());
    }

    @Test
    public void myContactsTakeNotesOpenTheChatAndAreEmailedToMe() throws Exception {
        List<Integer> ids = addAttendees(0, "Quinn Avery");
        // One contact with a note and one with an empty note; the two rows make the list read 2
        // contacts.
        addScan(ALEX_ID, "Knows the venue");
        addScan(ids.get(0), "");
        QuaretroActivity shell = samAtTheEventHome();
        openMessages(shell);
        TabLayout tabs = shell.findViewById(R.id.tab_layout_creation_fragment);
        // The third tab under messages holds the scanned contacts.
        click(tabs.getTabAt(2).view);
        MyScanFragment scans = page(shell, MyScanFragment.class);
        await("my contacts", () -> shown(scans.getView()).contains("2 contacts found"));
        assertTrue(shown(scans.getView()).containsAll(Arrays.asList("Alex Morgan", "Knows the venue", "Quinn Avery")));

        // A note for Quinn.
        click(contact(scans, "Quinn Avery").findViewById(R.id.main_rela));
        Dialog card = ShadowDialog.getLatestDialog();
        // edit_note opens the note field; saving writes the row's note and updates the list.
        click(card.findViewById(R.id.edit_note));
        type((EditText) card.findViewById(R.id.note_edit), "Call after the festival");
        click(card.findViewById(R.id.save_note));
        await("the note saved", () -> "Note is added successfully".equals(lastToast()));
        assertEquals("Call after the festival", row("userscans", "(scanneduserid=" + ids.get(0) + ")").get("note").getAsString());
        assertTrue(shown(scans.getView()).contains("Call after the festival"));
        click(card.findViewById(R.id.close));

        // A chat with Alex, whom Sam is connected with.
        click(contact(scans, "Alex Morgan").findViewById(R.id.main_rela));
        card = ShadowDialog.getLatestDialog();
        TextView chat = card.findViewById(R.id.invite);
        // For this connected contact, the button turns to CHAT once loaded, and clicking it starts
        // the chat with thread 1.
        await("the chat offered", () -> "CHAT".equals(chat.getText().toString()));
        click(chat);
        Intent conversation = nextStarted(shell);
        assertEquals(ChatActivity.class.getName(), conversation.getComponent().getClassName());
        assertEquals("1", conversation.getStringExtra("threadid"));
        click(card.findViewById(R.id.close));

        // The list by e-mail.
        click(scans.getView().findViewById(R.id.export_btn));
        await("the list sent", () -> "Contacts have been emailed to you".equals(lastToast()));
        // The newest mail is addressed to the signed-in attendee and lists the contacts.
        JsonObject mail = backend.mails().get(backend.mails().size() - 1);
        assertEquals(SAM, mail.get("to").getAsString());
        assertTrue(mail.get("body").getAsString().contains("Quinn Avery"));

        // Offline, export is refused with the no-internet message.
        goOffline();
        click(scans.getView().findViewById(R.id.export_btn));
        assertEquals(context.getString(R.string.no_internet_msg), lastToast());
    }

    /** Sam's QR screen, opened as the shell's scanner icon opens it. */
    private DialogActivity scannerOfSam() throws Exception {
        // Starts the QR screen directly after sign-in instead of through the shell, then waits for
        // its loader to hide.
        chooseEvent(356);
        signIn(SAM);
        DialogActivity qr = start(DialogActivity.class, new Intent(context, DialogActivity.class));
        await("my code", () -> !qr.findViewById(R.id.loader_rela).isShown());
        return qr;
    }

    /** What the camera reads from the attendee's QR code, as their own QR screen draws it. */
    private String codeOf(int appuserid) throws Exception {
        String qr = script("userqr?service=getqr", "userid=" + appuserid).get("qr").getAsString();
        // The QR response holds an image address whose chl= parameter is the code's text; adding 4
        // skips the chl= itself.
        return qr.substring(qr.indexOf("chl=") + 4);
    }

    private void addScan(int scanned, String note) throws Exception {
        // Builds one userscans row in event 356 with the signed-in attendee as the scanner.
        JsonObject scan = new JsonObject();
        scan.addProperty("eventid", 356);
        scan.addProperty("userid", SAM_ID);
        scan.addProperty("scanneduserid", scanned);
        scan.addProperty("note", note);
        insert("userscans", "[" + scan + "]");
    }

    private static View contact(MyScanFragment scans, String name) {
        RecyclerView list = scans.getView().findViewById(R.id.scan_recycler);
        // Only rows laid out right now are searched, so a contact scrolled off screen is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shownName = list.getChildAt(i).findViewById(R.id.username);
            if (name.equals(shownName.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no contact " + name + " in " + shown(list));
    }

    /** The text of the QR code the image shows, as another phone's camera reads it. */
    private static String decode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies the bitmap into one ARGB int per pixel, the form RGBLuminanceSource takes along
        // with width and height.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white for the reader; decode throws when
        // no code is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
