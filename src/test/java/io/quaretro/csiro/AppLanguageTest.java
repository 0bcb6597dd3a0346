package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.quaretro.csiro.schedules.ScheduleDetail;

/**
 * The launch sets the app's language from the device's: Portuguese for a Portuguese
 * device, English for any other (here French), as a session's weekday then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLanguageTest extends SectionScreensTestBase {

    /** The weekday of the opening keynote (Wednesday 10 March 2027) after a launch of the app. */
    private String keynoteWeekdayAfterLaunch() throws Exception {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        // Entering the event once and finishing it leaves the app set up, so the launch below
        // leads from the splash screen to the home screen.
        enterEvent().finish();
        Activity splash = start(SplashOneActivity.class, launcherIntent());
        QuaretroActivity home = follow(splash, QuaretroActivity.class);
        openSection(home, "Schedule");
        click(shownRowWith(home, "Opening keynote: Growing local", R.id.sche_lin).findViewById(R.id.sche_lin));
        ScheduleDetail details = follow(home, ScheduleDetail.class);
        return ((TextView) details.findViewById(R.id.sc_date_week_name_tv)).getText().toString();
    }

    @Test
    @Config(qualifiers = "pt")
    public void aPortugueseDeviceGetsPortuguese() throws Exception {
        // The Portuguese short weekday includes its trailing period, as the device-locale
        // formatter writes it.
        assertEquals("qua.", keynoteWeekdayAfterLaunch());
        assertEquals("pt", context.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    @Config(qualifiers = "fr")
    public void anyOtherDeviceLanguageGetsEnglish() throws Exception {
        // A French device still gets English, so the weekday is "Wed".
        assertEquals("Wed", keynoteWeekdayAfterLaunch());
        assertEquals("en", context.getResources().getConfiguration().locale.getLanguage());
    }
}
