/*
 * Drives the Twitter and LinkedIn buttons of the sign-in options screen for event 356, opened by
 * openSignIn. Each test first presses with no outside session and expects the failure toast. It
 * then supplies the service's side, an active Twitter session or a LinkedIn test access token, and
 * seeds a sociallogins row whose oauth_token matches, after which the press leads to profile
 * creation. The after-method clears both services' process-wide state so no session carries into
 * the next test.
 */
package io.quaretro.csiro.signInOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.linkedin.oauth.LinkedInAuthService;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.quaretro.csiro.AppTestBase;
import io.quaretro.csiro.CreateProfileActivity1;
import io.quaretro.csiro.EventPickerTest;
import io.quaretro.csiro.R;

/**
 * Signing in to the chosen event with a Twitter or LinkedIn account the event's
 * server knows; without the outside service's sign-in, or with an account the server does not
 * know, the user is told it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends AppTestBase {

    @After
    public void signOutOfTheServices() {
        // TwitterCore's session manager and LinkedInAuthService's test token are static. A session
        // left active would make a later test's first press succeed instead of failing.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        LinkedInAuthService.setTestAccessToken(null);
    }

    @Test
    public void twitterSignsInOnceTwitterHasSignedTheUserIn() throws Exception {
        SignInOptionActivity1 options = openSignIn();
        click(options.findViewById(R.id.login_btn_twitter));
        // With no active Twitter session the press is told as a failed authentication by toast.
        assertEquals("Failed to authenticate. Please try again.", ShadowToast.getTextOfLatestToast());

        // The token string tw-sam is the value the seeded sociallogins row uses as oauth_token
        // further down.
        TwitterCore.getInstance().getSessionManager().setActiveSession(
                new TwitterSession(new TwitterAuthToken("tw-sam", "tw-secret"), 42L, "samtaylor", "sam.taylor@example.com"));
        click(options.findViewById(R.id.login_btn_twitter));
        // With a session but no matching sociallogins row the server refuses, shown as the
        // not-registered dialog.
        await("the server's answer", () -> ShadowDialog.getLatestDialog() != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(EventPickerTest.texts(refused).contains("You are not registered for this event.Please contact event organizers."));
        click(refused.findViewById(R.id.confirm_dialog_btn));

        insert("sociallogins", "[{\"social_type\":\"twitter\",\"oauth_token\":\"tw-sam\",\"email\":\"sam.taylor@example.com\",\"eventid\":356}]");
        // The same active session is reused. Only the server's data changed since the refused
        // press.
        click(options.findViewById(R.id.login_btn_twitter));

        follow(options, CreateProfileActivity1.class);
        // Id 102 is the backend's user for this address in event 356, since the test creates no
        // appuser row.
        assertEquals("102", PrefUtil.getString(context, TalteTraApplication.KEYUSERID));
        assertTrue(PrefUtil.getBoolean(context, TalteTraApplication.KEY_IS_LOGIN));
    }

    @Test
    public void linkedInSignsInOnceLinkedInHasSignedTheUserIn() throws Exception {
        SignInOptionActivity1 options = openSignIn();
        click(options.findViewById(R.id.login_btn_linkedIn));
        // The LinkedIn button opens LinkedInOAuth even with no token. That screen toasts the
        // failure and finishes itself.
        LinkedInOAuth failed = follow(options, LinkedInOAuth.class);
        assertEquals("Failed to authenticate. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());

        insert("sociallogins", "[{\"social_type\":\"linkedin\",\"oauth_token\":\"li-alex\",\"email\":\"alex.morgan@example.com\",\"eventid\":356}]");
        // The test token takes the place of the one the OAuth screen would obtain, and it matches
        // the seeded row's oauth_token li-alex.
        LinkedInAuthService.setTestAccessToken("li-alex");
        click(options.findViewById(R.id.login_btn_linkedIn));

        // The inner follow is the OAuth screen opened by this press. The outer one waits for it to
        // move on to profile creation.
        follow(follow(options, LinkedInOAuth.class), CreateProfileActivity1.class);
        assertEquals("101", PrefUtil.getString(context, TalteTraApplication.KEYUSERID));
        // The category admin comes from the backend's record for user 101, not from the
        // sociallogins row.
        assertEquals("admin", PrefUtil.getString(context, TalteTraApplication.KEYUSERCATEGORY));
    }

    /** The sign-in screen as the event's home opens it for a user not signed in. */
    private SignInOptionActivity1 openSignIn() throws Exception {
        // Only the event is chosen. No user is signed in, so every press goes through the outside
        // service and the server.
        chooseEvent(356);
        return start(SignInOptionActivity1.class, new Intent(context, SignInOptionActivity1.class));
    }
}
