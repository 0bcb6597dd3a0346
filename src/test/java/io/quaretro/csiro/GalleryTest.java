/*
 * Tests the gallery section of event 356. openGallery chooses the event, optionally signs in,
 * opens the section and waits for an exact photo count, so each test sets how many photos it
 * expects, either 1 or 2 with SECOND_PHOTO inserted. Without a sign-in, photos only open full
 * screen. With an admin signed in, adding a photo goes through permissions, the picker's result
 * and then the crop's result, and is checked both in the grid and in the backend's rows and files.
 * Removing a photo is tried offline first, which keeps the row, and then online, which deletes it.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The event's photo gallery and a photo full screen; an admin adds a photo
 * (picked, then cropped) or removes one, which needs the storage and camera permissions and a
 * connection.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends SectionTestBase {

    /**
     * A second gallery row for event 356 that reuses an existing image for both its thumbnail and
     * full-size paths.
     */
    private static final String SECOND_PHOTO = "[{\"eventid\":356,\"thumbpath\":\"quaretro/images/map.png\","
            + "\"imagepath\":\"quaretro/images/map.png\",\"createon\":\"2027-03-11 12:00:00\"}]";
    /**
     * The local image copied in as the content of both the picked and the cropped photo.
     */
    private static final Path PHOTO = Paths.get("stubs/backend/files/quaretro/images/cover.png");

    /**
     * A null email means no one signs in; photos is the exact grid count to wait for, so a wrong
     * count times out rather than passing early.
     */
    private RecyclerView openGallery(String email, int photos) throws Exception {
        chooseEvent(356);
        if (email != null) {
            signIn(email);
        }
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Gallery");
        RecyclerView grid = shell.findViewById(R.id.gallery_recyler);
        await("the photos", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == photos);
        return grid;
    }

    @Test
    public void aPhotoOpensFullScreen() throws Exception {
        insert("gallery", SECOND_PHOTO);
        RecyclerView grid = openGallery(null, 2);
        QuaretroActivity shell = QuaretroActivity.instance();
        // With no one signed in, the remove cross is hidden.
        assertEquals(View.GONE, row(grid, 0).itemView.findViewById(R.id.cross).getVisibility());

        click(row(grid, 1).itemView.findViewById(R.id.main_rela));
        FullScreenImageActivity full = follow(shell, FullScreenImageActivity.class);
        ViewPager pager = full.findViewById(R.id.pager);
        // The full-screen pager holds every photo, and its current page is the tapped row's index.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void anAdminAddsAPickedAndCroppedPhoto() throws Exception {
        RecyclerView grid = openGallery("alex.morgan@example.com", 1);
        QuaretroActivity shell = QuaretroActivity.instance();
        // The add button is the global_search_icon inside the gallery section's view.
        View add = section(shell).getView().findViewById(R.id.global_search_icon);

        click(add);
        ShadowActivity.PermissionsRequest asked = shadowOf(shell).getLastRequestedPermission();
        // Denying both requested permissions is passed back to the activity by hand.
        shell.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The toast is posted, so the looper runs before it is checked.
        idle();
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        // Granting both permissions at the application level lets the second tap go straight to
        // the picker.
        shadowOf(shell.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(add);
        Intent picker = nextStarted(shell);
        File picked = new File(context.getCacheDir(), "stall.png");
        Files.copy(PHOTO, picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<Uri> selection = new ArrayList<>();
        selection.add(Uri.fromFile(picked));
        // The picker's result carries the picked file's URI in extra_result_selection, with type
        // "gal".
        shadowOf(shell).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", selection).putExtra("type", "gal"));
        idle();

        // An OK result from the picker starts the crop; the test writes the image to the crop's
        // output URI itself, then returns that URI as the crop's result.
        Intent crop = nextStarted(shell);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(PHOTO, Paths.get(cropped.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(shell).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The upload ends asynchronously, so the grid is polled until it holds the new photo.
        awaitInTime("the added photo in the grid", () -> grid.getAdapter().getItemCount() == 2);

        String name = new File(cropped.getPath()).getName();
        JsonObject added = rows("gallery", "eventid=356").get(1);
        // Both server paths come from the cropped file's name: for a cropped file x.png they are
        // quaretro/images/galleryimages/original_x.png and
        // quaretro/images/galleryimages/thumb_x.png; the second row of the event is the new one,
        // after the event's original photo.
        assertEquals("quaretro/images/galleryimages/original_" + name, added.get("imagepath").getAsString());
        assertEquals("quaretro/images/galleryimages/thumb_" + name, added.get("thumbpath").getAsString());
        for (String path : new String[]{"imagepath", "thumbpath"}) {
            // Each stored path must be served under the backend's files/ path, which shows that
            // both files were uploaded.
            HttpURLConnection file = (HttpURLConnection) new URL(backend.baseUrl() + "files/" + added.get(path).getAsString()).openConnection();
            assertEquals(200, file.getResponseCode());
        }
    }

    @Test
    public void anAdminRemovesAPhotoOnceOnline() throws Exception {
        insert("gallery", SECOND_PHOTO);
        RecyclerView grid = openGallery("alex.morgan@example.com", 2);

        click(row(grid, 0).itemView.findViewById(R.id.cross));
        // Tapping the cross asks for confirmation in a dialog before anything is removed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> asked = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), asked);
        assertTrue(asked.toString(), asked.contains(context.getString(R.string.alert_for_remove_image)));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline attempt.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(dialog.findViewById(R.id.confirm_dialog_btn));
        assertEquals(context.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
        // Offline, confirming shows no_internet_msg and both rows stay.
        assertEquals(2, rows("gallery", "eventid=356").size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(dialog.findViewById(R.id.confirm_dialog_btn));
        // Back online, the same confirm button removes the photo; the grid is polled because the
        // delete is asynchronous.
        awaitInTime("the photo gone from the grid", () -> grid.getAdapter().getItemCount() == 1);
        List<JsonObject> left = rows("gallery", "eventid=356");
        assertEquals(1, left.size());
        // The photo left is cover.png, so the grid's first row was the inserted photo.
        assertEquals("quaretro/images/cover.png", left.get(0).get("imagepath").getAsString());
    }
}
