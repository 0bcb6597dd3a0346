/*
 * Drives the e-mail sign-in flow end to end against the backend. Each test seeds rows with insert,
 * walks the screens with click, type and follow, then checks the rows and the preferences the app
 * saved. The before-method resets the static registration flag, so a value set by one test's event
 * does not carry into the next. sendMail holds the shared path from the sign-in options screen
 * through the e-mail screen to whichever screen the answer leads to. lastMail reads the passcode
 * or token out of the newest mail the backend recorded.
 */
package io.quaretro.csiro.signInOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import io.quaretro.csiro.AppTestBase;
import io.quaretro.csiro.CreateProfileActivity1;
import io.quaretro.csiro.EventPickerTest;
import io.quaretro.csiro.FirstActivity;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.SplashOneActivity;
import io.quaretro.csiro.webservice.Constant;

/**
 * Signing in with the e-mail, by the mailed passcode, by the mailed link opened
 * elsewhere while the passcode screen waits, or at once where the event lets anyone register.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest extends AppTestBase {

    /** As at the app's start: no event's home has told yet that it lets anyone register. */
    @Before
    public void freshStart() {
        // OPEN_REGISTRATION is a static field that outlives a single test, and the open-event test
        // waits for it to turn true, so it must start false here or an earlier test's value would
        // decide this one's path.
        Constant.OPEN_REGISTRATION = false;
    }

    /**
     * Event 358 has open registration off and sign-in not required, and the address belongs to a
     * seeded attendee, so sending the e-mail leads to the passcode screen rather than straight to
     * profile creation.
     */
    @Test
    public void theMailedPasscodeSignsInAfterAResend() throws Exception {
        // An event that neither asks to sign in first nor lets anyone register.
        insert("event", "[{\"eventid\":358,\"eventname\":\"Small Business Breakfast 2027\",\"eventtype\":\"public\","
                + "\"eventcode\":\"SBB27\",\"eventicon\":\"quaretro/images/logo.png\",\"menulogo\":\"quaretro/images/logo.png\","
                + "\"themecolor\":\"#6D4C41\",\"group_number\":1004,\"published\":true,\"chatinvites\":true,"
                + "\"allowopenregistration\":false,\"eventstartdate\":\"2027-04-01\",\"eventenddate\":\"2027-04-01\"}]");
        insert("eventsettings", "[{\"eventid\":358,\"isloginmandatory\":false}]");
        insert("apptabs", "[{\"eventid\":358,\"tabslected\":\"about\",\"displaytabname\":\"About\",\"isenabled\":true,\"taborder\":1}]");
        insert("appuser", "[{\"eventid\":358,\"email\":\"sam.taylor@example.com\",\"username\":\"Sam Taylor\","
                + "\"usercategory\":\"attendee\",\"isnetworking\":1}]");
        chooseEvent(358);
        QuaretroActivity home = enterEvent();
        click(home.findViewById(R.id.start_networking));
        SignInOtp otp = sendMail(follow(home, SignInOptionActivity1.class), "sam.taylor@example.com", SignInOtp.class);
        // The passcode screen titles itself with the chosen event's name, which shows that event
        // 358 was carried through the sign-in screens.
        assertEquals("Small Business Breakfast 2027", ((TextView) otp.findViewById(R.id.txt_one)).getText().toString());

        // Resend starts disabled. Advancing the main looper by 30 seconds of virtual time runs
        // what the screen posted, and resend is then enabled, all without real waiting.
        assertFalse(otp.findViewById(R.id.resend_otp_text).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(otp.findViewById(R.id.resend_otp_text).isEnabled());
        click(otp.findViewById(R.id.resend_otp_text));
        // The backend records each mail, so two entries mean the resend reached it after the first
        // send.
        await("the mail sent again", () -> backend.mails().size() == 2);

        // lastMail now returns the resent mail, so this is its passcode. After typing it the test
        // presses nothing and only waits for the next screen.
        type((EditText) otp.findViewById(R.id.et_pass1), lastMail().get("passcode").getAsString());
        follow(otp, CreateProfileActivity1.class);
        // The filter uses the backend's query syntax. The row's appuserid is the id the server
        // gave the user, and it must equal the id saved in preferences.
        JsonObject user = row("appuser", "(eventid=358) and (email=sam.taylor@example.com)");
        assertEquals(user.get("appuserid").getAsString(), PrefUtil.getString(context, TalteTraApplication.KEYUSERID));
        assertEquals("358", PrefUtil.getString(context, TalteTraApplication.KEYEVENTID));
        assertTrue(PrefUtil.getBoolean(context, TalteTraApplication.KEY_IS_LOGIN));
    }

    @Test
    public void theMailedLinkOpenedElsewhereSignsInWhileThePasscodeScreenWaits() throws Exception {
        // Starting from the launcher intent goes through the splash screen to the event picker, so
        // no event is chosen at this point.
        FirstActivity picker = follow(start(SplashOneActivity.class, launcherIntent()), FirstActivity.class);
        click(picker.findViewById(R.id.profile_rela));
        SignInOtp otp = sendMail(follow(picker, SignInOptionActivity1.class), "alex.morgan@example.com", SignInOtp.class);

        // No event is chosen yet, so the passcode cannot be checked here ...
        type((EditText) otp.findViewById(R.id.et_pass1), lastMail().get("passcode").getAsString());
        // Without an event the correct passcode is still refused, and the dialog offers the
        // try-other-options text.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(EventPickerTest.texts(refused).contains(otp.getString(R.string.try_with_other_options)));
        click(refused.findViewById(R.id.confirm_dialog_btn));

        // ... but the link of the mail, opened on another device, signs the waiting screen in.
        restApi().verifyTokenForlogin(lastMail().get("token").getAsString()).execute();
        // verifyTokenForlogin, called directly with the mail's token, plays the other device
        // opening the link. The passcode screen left waiting then moves on to profile creation by
        // itself.
        follow(otp, CreateProfileActivity1.class);
        // The test inserts no user, so ids 101 and 356 come from the backend's own data for this
        // address. The event id is saved even though none was picked.
        assertEquals("101", PrefUtil.getString(context, TalteTraApplication.KEYUSERID));
        assertEquals("356", PrefUtil.getString(context, TalteTraApplication.KEYEVENTID));
    }

    @Test
    public void anOpenEventSignsInANewAttendeeAtOnce() throws Exception {
        // Event 356 is the one whose home turns on open registration.
        chooseEvent(356);
        QuaretroActivity home = enterEvent();
        // The home sets the flag from the server's answer. Clicking before this wait would run the
        // sign-in with the flag still false from freshStart.
        await("the event's registration rule", () -> Constant.OPEN_REGISTRATION);
        click(home.findViewById(R.id.start_networking));
        // Here the expected next screen is profile creation. With open registration the new
        // address skips the passcode screen entirely.
        sendMail(follow(home, SignInOptionActivity1.class), "robin.lee@example.com", CreateProfileActivity1.class);

        // The row is found by address alone. Its eventid of 356 shows the new user was created in
        // the chosen event.
        JsonObject user = row("appuser", "email=robin.lee@example.com");
        assertEquals(356, user.get("eventid").getAsInt());
        assertEquals(user.get("appuserid").getAsString(), PrefUtil.getString(context, TalteTraApplication.KEYUSERID));
        assertTrue(PrefUtil.getBoolean(context, TalteTraApplication.KEY_IS_LOGIN));
    }

    @Test
    public void aWrongEMailOrPasscodeIsTold() throws Exception {
        chooseEvent(357);
        // The options screen is started directly with event 357 chosen, not reached through the
        // event's home.
        SignInOptionActivity1 options = start(SignInOptionActivity1.class, new Intent(context, SignInOptionActivity1.class));
        click(options.findViewById(R.id.login_btn_email));
        EmailLogIn emailLogIn = follow(options, EmailLogIn.class);
        // Both the empty address and the address without a domain are told on the e-mail screen
        // itself.
        click(emailLogIn.findViewById(R.id.send_arrow));
        assertTrue(texts(emailLogIn).contains("Email can't be blank"));
        type((EditText) emailLogIn.findViewById(R.id.et_magic_email), "sam.taylor@");
        click(emailLogIn.findViewById(R.id.send_arrow));
        assertTrue(texts(emailLogIn).contains("Email is not valid"));
        type((EditText) emailLogIn.findViewById(R.id.et_magic_email), "alex.morgan@example.com");
        click(emailLogIn.findViewById(R.id.send_arrow));
        // A well-formed address unknown to event 357 gets the not-registered dialog, which the
        // test waits for.
        await("the answer", () -> ShadowDialog.getLatestDialog() != null);
        Dialog notRegistered = ShadowDialog.getLatestDialog();
        assertTrue(EventPickerTest.texts(notRegistered).contains("You are not registered for this event.Please contact event organizers."));
        click(notRegistered.findViewById(R.id.confirm_dialog_btn));

        // The second address is known to event 357, so it reaches the passcode screen.
        type((EditText) emailLogIn.findViewById(R.id.et_magic_email), "sam.taylor@example.com");
        click(emailLogIn.findViewById(R.id.send_arrow));
        SignInOtp otp = follow(emailLogIn, SignInOtp.class);
        String passcode = lastMail().get("passcode").getAsString();
        // The wrong passcode is derived from the real one so the two can never match. A real 0472
        // gets 1111, a real 5310 gets 0000, and even a real 0000 or 1111 gets the other value.
        type((EditText) otp.findViewById(R.id.et_pass1), passcode.startsWith("0") ? "1111" : "0000");
        // getLatestDialog keeps returning the dismissed not-registered dialog until a new one
        // shows, so the wait compares against it.
        await("the answer", () -> ShadowDialog.getLatestDialog() != notRegistered);
        assertTrue(EventPickerTest.texts(ShadowDialog.getLatestDialog()).contains("Passcode is invalid"));
        // An empty user id shows that the refused passcode saved nothing.
        assertEquals("", PrefUtil.getString(context, TalteTraApplication.KEYUSERID));
    }

    /** Chooses e-mail on the sign-in screen, sends the address and waits for the next screen. */
    private <T extends Activity> T sendMail(SignInOptionActivity1 options, String email, Class<T> next) {
        click(options.findViewById(R.id.login_btn_email));
        EmailLogIn emailLogIn = follow(options, EmailLogIn.class);
        type((EditText) emailLogIn.findViewById(R.id.et_magic_email), email);
        click(emailLogIn.findViewById(R.id.send_arrow));
        // next is whatever screen the caller expects after sending. That is the passcode screen
        // for a seeded attendee of a closed event and profile creation for an open event.
        return follow(emailLogIn, next);
    }

    private JsonObject lastMail() {
        // Every mail the backend recorded since it started, in send order.
        List<JsonObject> mails = backend.mails();
        // With no mail yet, size()-1 is -1 and get throws IndexOutOfBoundsException, so this may
        // only be called after a send.
        return mails.get(mails.size() - 1);
    }

    /** The backend as another device (a browser, a mail client) reaches it. */
    static RestApi restApi() {
        // Builds the RestApi service from the TalteTraAPI singleton the app itself uses. Tests
        // then call endpoints on it directly instead of through any screen.
        return TalteTraAPI.getInstance().getService(RestApi.class);
    }
}
