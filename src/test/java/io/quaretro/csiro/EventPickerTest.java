/*
 * Tests the event picker that the splash screen opens when no event is stored: searching the
 * group's events by name, choosing one from its sheet, and choosing one by scanning its QR code. A
 * successful choice stores the event's id, code and name in PrefUtil and starts
 * QuaretroLauncherActivity. A failed choice shows a message or dialog instead, and nothing is
 * stored. Each test first reaches the picker through openPicker and waits for the list. openSheet
 * and texts are public static, and both read whatever ShadowDialog last recorded, so a test must
 * inspect a sheet or dialog before another one opens.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.quaretro.csiro.friends.addcontacts.ScannerActivity;

/**
 * Finding an event of the group in the picker by its name, or by scanning its QR
 * code, and choosing it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPickerTest extends AppTestBase {

    @Test
    public void anEventFoundByNameIsChosenFromItsSheet() throws Exception {
        FirstActivity picker = openPicker();
        type((EditText) picker.findViewById(R.id.edittext_app), "festival");
        // Both events are listed before the filter runs, so waiting for the match to appear would
        // pass at once; the wait is on the non-matching event disappearing instead.
        await("the matching event", () -> !texts(picker).contains("Small Business Workshops 2027"));
        assertTrue(texts(picker).contains("Small Business Festival 2027"));

        Dialog sheet = openSheet(picker, "Small Business Festival 2027");
        List<String> shown = texts(sheet);
        assertTrue(shown.toString(), shown.contains("Australia"));
        assertTrue(shown.toString(), shown.contains("Two days of talks, workshops and an exhibition for small business owners."));
        // The button on the sheet commits the choice; the asserts that follow check where it leads
        // and what it stored.
        click(sheet.findViewById(R.id.view_more_btn));

        assertEquals(QuaretroLauncherActivity.class.getName(), nextStarted(picker).getComponent().getClassName());
        assertEquals("356", PrefUtil.getString(context, TalteTraApplication.KEYEVENTID));
        assertEquals("SBF27", PrefUtil.getString(context, TalteTraApplication.KEYEVENTCODE));
        assertEquals("Small Business Festival 2027", PrefUtil.getString(context, TalteTraApplication.KEYEVENTNAME));
    }

    @Test
    public void noMatchAndNoConnectionAreTold() throws Exception {
        FirstActivity picker = openPicker();
        type((EditText) picker.findViewById(R.id.edittext_app), "marathon");
        // These messages are checked right after typing, with no await.
        assertTrue(texts(picker).contains("Sorry! No Events Found"));
        assertTrue(texts(picker).contains("Please try again searching with another keyword"));

        // Clearing the search lists every event again, so the festival card can be tapped.
        type((EditText) picker.findViewById(R.id.edittext_app), "");
        Dialog sheet = openSheet(picker, "Small Business Festival 2027");
        // With no active network on the connectivity shadow, the sheet's button only shows a
        // toast.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(sheet.findViewById(R.id.view_more_btn));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // The refused choice leaves the stored event id as it was before the tap.
        assertEquals("", PrefUtil.getString(context, TalteTraApplication.KEYEVENTID));
    }

    @Test
    public void aScannedEventCodeMakesItTheEvent() throws Exception {
        FirstActivity picker = openPicker();
        click(picker.findViewById(R.id.qr_code));
        Intent scan = nextStarted(picker);
        // The scanner is told it was opened from the search.
        assertEquals("search", scan.getStringExtra("search"));
        ScannerActivity scanner = start(ScannerActivity.class, scan);
        // Starting the scanner first requests a permission, which Robolectric records as a started
        // intent with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(scanner).getAction());

        // handleResult receives a decoded QR result directly, with no camera involved; a code the
        // app does not know answers with the unknown_event_error dialog, which appears only after
        // a wait.
        scanner.handleResult(new Result("https://quaretro.io/event?code=NOPE", null, null, BarcodeFormat.QR_CODE));
        await("the scanner's answer", () -> ShadowDialog.getLatestDialog() != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(texts(refused).contains(context.getString(R.string.unknown_event_error)));
        // The error dialog is dismissed so the next scan's result reaches the scanner.
        click(refused.findViewById(R.id.confirm_dialog_btn));

        scanner.handleResult(new Result("https://quaretro.io/event?code=SBW27", null, null, BarcodeFormat.QR_CODE));
        assertEquals(QuaretroLauncherActivity.class.getName(), nextStarted(scanner).getComponent().getClassName());
        assertEquals("357", PrefUtil.getString(context, TalteTraApplication.KEYEVENTID));
        assertEquals("Small Business Workshops 2027", PrefUtil.getString(context, TalteTraApplication.KEYEVENTNAME));
    }

    private FirstActivity openPicker() {
        // With nothing stored, the splash leads straight to FirstActivity.
        FirstActivity picker = follow(start(SplashOneActivity.class, launcherIntent()), FirstActivity.class);
        // One listed event is enough to show that the group's list has loaded.
        await("the event list", () -> texts(picker).contains("Small Business Workshops 2027"));
        return picker;
    }

    /** Taps the event's card in the picker's list; its sheet opens. */
    public static Dialog openSheet(FirstActivity picker, String name) {
        RecyclerView events = picker.findViewById(R.id.group_event_recyclerView);
        // Only the cards currently attached to the RecyclerView are searched, so the card must be
        // laid out on screen; children without a title view are skipped.
        for (int i = 0; i < events.getChildCount(); i++) {
            TextView title = events.getChildAt(i).findViewById(R.id.tv_content_title);
            if (title != null && name.equals(title.getText().toString())) {
                tap(events.getChildAt(i));
                // The sheet is a dialog, so the latest dialog recorded after the tap is the one
                // that just opened.
                return ShadowDialog.getLatestDialog();
            }
        }
        // Reached when no attached card has exactly this title.
        throw new AssertionError(name + " is not listed");
    }

    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        // Walks the dialog's own window, which is separate from the activity's view tree.
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }
}
