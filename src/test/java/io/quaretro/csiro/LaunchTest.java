/*
 * Tests where SplashOneActivity routes from what PrefUtil holds. With no stored event, it opens
 * FirstActivity with the group's events. With a stored event and user, a later start opens
 * QuaretroActivity straight away, after the first entry has loaded the event. With only an event
 * id and theme stored, the splash passes through QuaretroLauncherActivity, which loads the event
 * and stores its logo before the home opens.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Launching the app routes by what is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    @Test
    public void withoutAStoredEventTheLauncherOpensThePickerWithTheGroupsEvents() {
        // Nothing is stored before this start, so the splash goes to the picker.
        Activity splash = start(SplashOneActivity.class, launcherIntent());
        FirstActivity picker = follow(splash, FirstActivity.class);
        RecyclerView events = picker.findViewById(R.id.group_event_recyclerView);
        await("the event list", () -> texts(picker).contains("Small Business Workshops 2027"));

        List<String> shown = texts(picker);
        assertTrue(shown.toString(), shown.contains("Small Business Festival 2027"));
        assertTrue(shown.toString(), shown.contains("Small Business Workshops 2027"));
    }

    @Test
    public void aStoredEventAndUserOpenTheEventHomeFromTheStandInsData() throws Exception {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        // Choosing the event loads it and opens its home (QuaretroLauncherActivity) ...
        enterEvent().finish();

        // ... and a later start opens the stored event's home straight from the splash.
        Activity splash = start(SplashOneActivity.class, launcherIntent());
        // The first entry loaded the event, so this start goes directly to the home.
        QuaretroActivity home = follow(splash, QuaretroActivity.class);
        // Sessions arrive after the home opens, so the test waits for one before reading the
        // screen.
        await("the home's sessions", () -> texts(home).contains("Opening keynote: Growing local"));

        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("Small Business Festival 2027"));
        assertTrue(shown.toString(), shown.contains("Workshop: Bookkeeping basics"));
        // The home shows the event name, its sessions and "Harbour Bakery" together.
        assertTrue(shown.toString(), shown.contains("Harbour Bakery"));
    }

    @Test
    public void aStoredEventWithoutItsLogoIsLoadedAgainBeforeItsHome() {
        // The event's id and theme only, as a sign-in stores them before the event has loaded.
        PrefUtil.putString(context, TalteTraApplication.KEYEVENTID, "357");
        PrefUtil.putString(context, TalteTraApplication.KEYEVENTTHEME, "#43A047");
        Activity splash = start(SplashOneActivity.class, launcherIntent());
        // The splash first goes to QuaretroLauncherActivity to load the event, which then opens
        // the home.
        QuaretroActivity home = follow(follow(splash, QuaretroLauncherActivity.class), QuaretroActivity.class);

        assertTrue(texts(home).toString(), texts(home).contains("Small Business Workshops 2027"));
        // Loading the event stored its logo path, which was not set before.
        assertEquals("quaretro/images/logo.png", PrefUtil.getString(context, TalteTraApplication.KEYEVENTLOGO));
    }
}
