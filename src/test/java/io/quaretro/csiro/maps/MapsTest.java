/*
 * Enters the event, runs the maps' sync service by hand, and then walks the Maps section: the list
 * of maps, a plain location map, and the booth map, where one booth is clicked to show its
 * details. The service has to run before the section opens, because the booth map reads the
 * locations the sync stores, and the test waits for them in the local database. The test ends by
 * denying the permission that sharing the booth map asks for and checking the denial toast.
 */
package io.quaretro.csiro.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.quaretro.csiro.MapService;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.SectionTestBase;

/**
 * The venue maps: the list, a location map, and the booth map whose booths show who is
 * there; sharing the booth map needs the storage permission.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest extends SectionTestBase {

    @Test
    public void theMapsOpenAndABoothShowsWhoIsThere() throws Exception {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        // The home starts the maps' sync service, which Android then runs.
        Robolectric.buildService(MapService.class, shadowOf(shell).getNextStartedService()).create().startCommand(0, 1);
        // Waits until three locations are stored under key "1", because the booth map is drawn
        // from these stored rows.
        await("the booths stored by the maps' sync", () -> {
            InteractiveMapLocations booths = DBAccessHelper.instance(context).getInteractiveMapLocations1("1");
            return booths != null && booths.size() == 3;
        });
        openSection(shell, "Maps");
        RecyclerView maps = shell.findViewById(R.id.feed_friends_list);
        await("the maps", () -> texts(shell).contains("Exhibition hall"));
        assertTrue(texts(shell).contains("Venue"));

        // Rows are found by their text, so the order of the maps in the list does not matter.
        click(rowWith(maps, "Parking").itemView);
        MapsActivity parking = follow(shell, MapsActivity.class);
        assertTrue(texts(parking).contains("Parking"));

        click(rowWith(maps, "Exhibition hall").itemView);
        BoothActivity booth = follow(shell, BoothActivity.class);
        ViewGroup hall = booth.findViewById(R.id.frm);
        // The booth views are added to the frame after the map loads, so the child count is
        // polled; the click then targets the last of the four children.
        await("the booths", () -> hall.getChildCount() == 4);
        click(hall.getChildAt(3));
        List<String> shown = texts(booth);
        assertTrue(shown.toString(), shown.contains("Main stage"));
        assertTrue(shown.toString(), shown.contains("Maya Chen"));
        assertTrue(shown.toString(), shown.contains("Harbour Bank"));

        // The share icon requests a permission, which Robolectric only records; the test answers
        // the recorded request code with a denial and idles the looper so the toast gets posted.
        click(booth.mSaveShareIcone);
        ShadowActivity.PermissionsRequest asked = shadowOf(booth).getLastRequestedPermission();
        booth.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }
}
