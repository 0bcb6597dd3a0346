/*
 * Drives the app through two ways of leaving an event and checks what each one leaves behind. The
 * first test signs in to event 356 and logs out through the home menu's confirmation. It then
 * checks the restart intent, the emptied user id and the dropped cached event config. Next it
 * relaunches from the splash screen and asks for an e-mail sign-in link for another event. The
 * second test picks event 357, closes its sign-in options screen and checks that the stored event
 * id is emptied.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.quaretro.csiro.signInOption.EmailLogIn;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.webservice.Constant;

/**
 * Logging out leaves the event, and so does closing the sign-in an event asks for; the
 * next start opens the event picker, where the next event's sign-in follows that event's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveEventTest extends AppTestBase {

    @Test
    public void loggingOutLeavesTheEventForThePicker() throws Exception {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        QuaretroActivity home = enterEvent();
        // Waits until the registration flag reads true, so the logout starts only after the
        // event's settings have loaded.
        await("the event's registration rule", () -> Constant.OPEN_REGISTRATION);
        click(home.findViewById(R.id.menu_logout));
        // The logout click opens a confirmation, which is the last dialog the shadow recorded.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(EventPickerTest.texts(confirm).contains(context.getString(R.string.shell_logout_confirm)));
        click(confirm.findViewById(R.id.confirm_dialog_btn));

        // The home screen starts the next screen once logout is confirmed; the clear-task flag
        // drops the event's back stack instead of leaving it under the picker.
        Intent next = nextStarted(home);
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Once logged out, the stored user id reads as an empty string.
        assertEquals("", PrefUtil.getString(context, TalteTraApplication.KEYUSERID));
        assertNull(DBAccessHelper.instance(context).getEventConfig("356"));
        // A fresh launch through the splash screen must land on the picker, because no event is
        // remembered any more.
        FirstActivity picker = follow(start(SplashOneActivity.class, launcherIntent()), FirstActivity.class);

        // The next event mails its registered attendees a sign-in link.
        await("the event list", () -> texts(picker).contains("Small Business Workshops 2027"));
        click(EventPickerTest.openSheet(picker, "Small Business Workshops 2027").findViewById(R.id.view_more_btn));
        SignInOptionActivity1 options = follow(picker, SignInOptionActivity1.class);
        click(options.findViewById(R.id.login_btn_email));
        EmailLogIn emailLogIn = follow(options, EmailLogIn.class);
        // The mail count is taken before sending, so the await checks for exactly one new mail
        // whatever earlier steps sent.
        int mails = backend.mails().size();
        type((EditText) emailLogIn.findViewById(R.id.et_magic_email), "sam.taylor@example.com");
        click(emailLogIn.findViewById(R.id.send_arrow));
        await("the sign-in mail", () -> backend.mails().size() == mails + 1);
    }

    @Test
    public void closingTheSignInAnEventAsksForForgetsTheEvent() throws Exception {
        FirstActivity picker = follow(start(SplashOneActivity.class, launcherIntent()), FirstActivity.class);
        await("the event list", () -> texts(picker).contains("Small Business Workshops 2027"));
        click(EventPickerTest.openSheet(picker, "Small Business Workshops 2027").findViewById(R.id.view_more_btn));
        SignInOptionActivity1 options = follow(picker, SignInOptionActivity1.class);
        // Opening the sheet's button already stores 357 as the chosen event, before any sign-in.
        assertEquals("357", PrefUtil.getString(context, TalteTraApplication.KEYEVENTID));
        // Waits for the sign-in screen to load the event's config, so the close below acts on a
        // loaded event.
        await("the event loaded by the sign-in screen", () -> DBAccessHelper.instance(context).getEventConfig("357") != null);

        // The cross finishes the options screen and must also empty the stored event id.
        click(options.findViewById(R.id.cross_rela1Log));
        assertTrue(options.isFinishing());
        assertEquals("", PrefUtil.getString(context, TalteTraApplication.KEYEVENTID));
        // follow fails unless the relaunch lands on the picker again, which shows the event was
        // forgotten.
        follow(start(SplashOneActivity.class, launcherIntent()), FirstActivity.class);
    }
}
