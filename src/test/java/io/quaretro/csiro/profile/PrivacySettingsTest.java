package io.quaretro.csiro.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.quaretro.csiro.AppTestBase;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;

/**
 * The settings icon of the menu opens the attendee's profile settings, whose switches
 * show or hide their e-mail and phone number to other attendees, stored on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest extends AppTestBase {

    @Test
    public void theSettingsSwitchTheEmailAndPhoneVisibility() throws Exception {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        QuaretroActivity shell = enterEvent();
        click(shell.findViewById(R.id.base_navigation_icon));
        click(shell.findViewById(R.id.setting));
        Profile1Activity settings = follow(shell, Profile1Activity.class);

        // Sam shows the e-mail and hides the phone number.
        await("the form", () -> settings.findViewById(R.id.hide_phone_txt) != null);
        TextView email = settings.findViewById(R.id.email_hide_txt);
        TextView phone = settings.findViewById(R.id.hide_phone_txt);
        // Each label names the action a tap would take, so "Hide" means the e-mail is currently
        // shown.
        assertEquals("Hide", email.getText().toString());
        assertEquals("Show", phone.getText().toString());

        // Each tap flips the setting and its label, and is awaited before the next tap.
        click(email);
        await("the e-mail hidden", () -> "Show".equals(email.getText().toString()));
        click(phone);
        await("the phone shown", () -> "Hide".equals(phone.getText().toString()));
        // The stored flags match the labels: the e-mail is hidden and the phone is shown.
        assertFalse(row("appuser", "(appuserid=102)").get("show_email").getAsBoolean());
        assertTrue(row("appuser", "(appuserid=102)").get("show_phone").getAsBoolean());
    }
}
