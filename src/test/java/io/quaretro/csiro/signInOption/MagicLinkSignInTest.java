/*
 * Robolectric tests drive the magic-link sign-in through the screens while `backend` from
 * AppTestBase records each sent mail, whose token, link or passcode stands in for what the user
 * would get. The first test walks from the splash screen through the event sheet to the e-mail
 * screen, then verifies the token through the REST API while that screen is still open. The second
 * resolves the mailed link to its handling activity, and the third types the mailed passcode. Each
 * then follows the app to its next screen, and two check the stored sign-in preferences.
 */
package io.quaretro.csiro.signInOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.quaretro.csiro.AppTestBase;
import io.quaretro.csiro.CreateProfileActivity1;
import io.quaretro.csiro.EventPickerTest;
import io.quaretro.csiro.FirstActivity;
import io.quaretro.csiro.OpenMagicLinkActivity;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.SplashOneActivity;

/**
 * An event that asks its attendees to sign in first; the sign-in screen loads the event
 * while the e-mail screen waits for the mailed link, which signs in wherever it is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicLinkSignInTest extends AppTestBase {

    @Test
    public void theWaitingEMailScreenSignsInOnceTheLinkIsOpened() throws Exception {
        FirstActivity picker = follow(start(SplashOneActivity.class, launcherIntent()), FirstActivity.class);
        await("the event list", () -> texts(picker).contains("Small Business Workshops 2027"));
        Dialog sheet = EventPickerTest.openSheet(picker, "Small Business Workshops 2027");
        TextView login = sheet.findViewById(R.id.view_more_btn);
        assertEquals("Login", login.getText().toString());
        click(login);
        SignInOptionActivity1 options = follow(picker, SignInOptionActivity1.class);
        click(options.findViewById(R.id.login_btn_email));
        EmailLogIn emailLogIn = follow(options, EmailLogIn.class);
        type((EditText) emailLogIn.findViewById(R.id.et_magic_email), "sam.taylor@example.com");
        click(emailLogIn.findViewById(R.id.send_arrow));
        // Exactly one mail must be recorded before going on; idle() runs first so that work queued
        // by the send has run before checking that the e-mail screen is still open.
        await("the mail", () -> backend.mails().size() == 1);
        idle();
        assertFalse(emailLogIn.isFinishing());

        // Only the REST call verifies the first mail's token; nothing is done on the waiting
        // screen, so moving on to profile creation shows that screen reacts to a sign-in made
        // elsewhere.
        EmailSignInTest.restApi().verifyTokenForlogin(backend.mails().get(0).get("token").getAsString()).execute();
        CreateProfileActivity1 profile = follow(emailLogIn, CreateProfileActivity1.class);
        // The verified account's id, "103", is stored as the current user.
        assertEquals("103", PrefUtil.getString(context, TalteTraApplication.KEYUSERID));
        click(profile.findViewById(R.id.skip_btn));
        // The event, loaded by the sign-in screen, opens at once.
        QuaretroActivity home = follow(profile, QuaretroActivity.class);
        assertTrue(texts(home).toString(), texts(home).contains("Small Business Workshops 2027"));
    }

    @Test
    public void theMailedLinkOpensTheAppAndSignsIn() throws Exception {
        // As the e-mail screen leaves it once the mail is sent.
        chooseEvent(357);
        // The event id "357" matches the chooseEvent call above, so the mail and later the user
        // row belong to that event.
        EmailSignInTest.restApi().sendMagicEmail("sam.taylor@example.com", "SBW27", "357", "inherit").execute();
        PrefUtil.putString(context, TalteTraApplication.KEYINITIATEDLOGIN, "yes");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(backend.mails().get(0).get("link").getAsString()));
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(link, 0);
        // Exactly one activity in the app must accept the mailed link, and it must be
        // OpenMagicLinkActivity; the intent is then given that class explicitly so start() opens
        // it.
        assertEquals(1, handlers.size());
        assertEquals(OpenMagicLinkActivity.class.getName(), handlers.get(0).activityInfo.name);
        OpenMagicLinkActivity opened = start(OpenMagicLinkActivity.class, link.setClassName(context, handlers.get(0).activityInfo.name));

        follow(opened, CreateProfileActivity1.class);
        // The user row for event 357 and this address gives the id the app should have stored,
        // rather than a fixed number.
        JsonObject user = row("appuser", "(eventid=357) and (email=sam.taylor@example.com)");
        assertEquals(user.get("appuserid").getAsString(), PrefUtil.getString(context, TalteTraApplication.KEYUSERID));
        assertTrue(PrefUtil.getBoolean(context, TalteTraApplication.KEY_IS_LOGIN));
        // Signing in through the link clears the "yes" set above back to an empty string.
        assertEquals("", PrefUtil.getString(context, TalteTraApplication.KEYINITIATEDLOGIN));
    }

    @Test
    public void theMailedPasscodeTypedOnTheWaitingScreenSignsInToAnEventWithoutAThemeColour() throws Exception {
        chooseEvent(357);
        // As for an event that has no theme colour.
        PrefUtil.putString(context, TalteTraApplication.KEYEVENTTHEME, "");
        EmailSignInTest.restApi().sendMagicEmail("sam.taylor@example.com", "SBW27", "357", "inherit").execute();
        // Started with only the e-mail extra and no link data, the screen waits for a typed
        // passcode.
        OpenMagicLinkActivity waiting = start(OpenMagicLinkActivity.class,
                new Intent(context, OpenMagicLinkActivity.class).putExtra("email", "sam.taylor@example.com"));

        type((EditText) waiting.findViewById(R.id.go_edittext), backend.mails().get(0).get("passcode").getAsString());
        click(waiting.findViewById(R.id.go_btn));
        // Sam's profile is complete, so the event opens.
        follow(waiting, QuaretroActivity.class);
    }
}
