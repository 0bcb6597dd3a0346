/*
 * Covers the profile in two flows. In the first, a new attendee, inserted with networking off,
 * signs in and completes CreateProfileActivity1 as opened from the home. The form refuses back
 * presses and checks the first name before the last name, and a confirmed save starts the home and
 * stores the name, networking turned on, the bio and a matching preference. In the second, Sam
 * opens the profile from the home and edits the interests in AddEditUserInterestsActivity, whose
 * result is handed back by hand. Sam also edits the bio, and both changes are then read from the
 * stored rows.
 */
package io.quaretro.csiro.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.quaretro.csiro.AppTestBase;
import io.quaretro.csiro.CreateProfileActivity1;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;

/**
 * Completing the profile after the first sign-in and turning networking on, and
 * editing the own profile and interests later from the event's home.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {

    @Test
    public void theFirstSignInCompletesTheProfileAndTurnsOnNetworking() throws Exception {
        // isnetworking starts at 0, so the later value of 1 shows that the save turned networking
        // on.
        insert("appuser", "[{\"eventid\":356,\"email\":\"robin.lee@example.com\",\"username\":\"robin.lee\",\"usercategory\":\"attendee\",\"isnetworking\":0}]");
        chooseEvent(356);
        signIn("robin.lee@example.com");
        CreateProfileActivity1 profile = start(CreateProfileActivity1.class,
                new Intent(context, CreateProfileActivity1.class).putExtra("fromHome", "home"));
        await("the profile form", () -> texts(profile).contains("robin.lee@example.com"));
        // The back press is refused: the activity does not finish, so a new user cannot leave
        // before completing the profile.
        profile.onBackPressed();
        assertFalse(profile.isFinishing());

        // An empty form reports only the missing first name; the missing last name is reported
        // only once the first name is filled in.
        click(profile.findViewById(R.id.save_btn));
        assertTrue(texts(profile).contains("Please enter your first name"));
        type((EditText) profile.findViewById(R.id.name), "Robin");
        click(profile.findViewById(R.id.save_btn));
        assertTrue(texts(profile).contains("Please enter your last name"));
        type((EditText) profile.findViewById(R.id.last_name_edit), "Lee");
        type((EditText) profile.findViewById(R.id.bio_details), "Bakes sourdough for the harbour markets.");
        // Toggles the setting that the save is then expected to store as isnetworking 1 and to
        // mirror as "1" in the preferences.
        click(profile.findViewById(R.id.notifications_settings));
        click(profile.findViewById(R.id.save_btn));
        // Saving asks for confirmation, and only dialog_proceed goes on to store the profile and
        // start the home.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_proceed));

        assertEquals(QuaretroActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        JsonObject user = row("appuser", "email=robin.lee@example.com");
        assertEquals("Robin Lee", user.get("username").getAsString());
        assertEquals(1, user.get("isnetworking").getAsInt());
        // The bio is stored inside the responses string rather than in a field of its own, so the
        // check looks for it with contains.
        assertTrue(user.get("responses").getAsString().contains("Bakes sourdough for the harbour markets."));
        assertEquals("1", PrefUtil.getString(context, TalteTraApplication.KEYISNETWORKING));
    }

    @Test
    public void theOwnProfileAndInterestsAreEditedFromTheHome() throws Exception {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        QuaretroActivity home = enterEvent();
        click(home.findViewById(R.id.setting));
        // The settings click only records an intent, and Profile1Activity is then built from that
        // intent.
        Profile1Activity profile = start(Profile1Activity.class, nextStarted(home));
        await("the profile form", () -> texts(profile).contains("Retail"));

        click(profile.findViewById(R.id.profile_interest_layout));
        Intent choose = nextStarted(profile);
        AddEditUserInterestsActivity interests = start(AddEditUserInterestsActivity.class, choose);
        await("the event's interests", () -> texts(interests).contains("Technology"));
        // Selects Technology and deselects Retail, which Sam already had, so afterwards the form
        // should show Technology and no longer Retail.
        click(chip(interests, "Technology"));
        click(chip(interests, "Retail"));
        click(interests.findViewById(R.id.interests_save_btn));
        await("the interests saved", interests::isFinishing);
        // Robolectric does not deliver results between separately built activities, so the
        // interest screen's result code and intent are passed to the profile by hand, along with
        // the original request intent.
        shadowOf(profile).receiveResult(choose, shadowOf(interests).getResultCode(), shadowOf(interests).getResultIntent());
        await("the form again", () -> texts(profile).contains("Technology") && !texts(profile).contains("Retail"));

        type((EditText) profile.findViewById(R.id.bio_details), "Makes chairs from reclaimed timber.");
        click(profile.findViewById(R.id.save_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_proceed));
        await("the profile saved", profile::isFinishing);

        List<String> interestIds = new ArrayList<>();
        rows("userinterests", "appuserid=102").forEach(r -> interestIds.add(r.get("interestid").getAsString()));
        // The stored interest ids are read in row order and compared as a list's string form, so
        // the rows must be exactly ids 1 and 4, in that order.
        assertEquals("[1, 4]", interestIds.toString());
        assertTrue(row("appuser", "appuserid=102").get("responses").getAsString().contains("Makes chairs from reclaimed timber."));
    }

    /**
     * Finds the chip whose whole text equals the interest. Every child of the flow is cast to
     * TextView, and a missing interest fails the test.
     */
    private static View chip(AddEditUserInterestsActivity screen, String interest) {
        ViewGroup flow = screen.findViewById(R.id.interests_flow);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (interest.equals(((TextView) flow.getChildAt(i)).getText().toString())) {
                return flow.getChildAt(i);
            }
        }
        throw new AssertionError(interest + " is not offered");
    }
}
