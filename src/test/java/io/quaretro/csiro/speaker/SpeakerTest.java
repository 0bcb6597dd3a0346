/*
 * The tests open the speaker screens of event 356 under Robolectric and check what the pages show
 * and what activities a tap starts. page() turns the pager's current item into the view of the
 * fragment that SpeakerSlidePagerAdapter holds for it. shown() gathers the texts under one such
 * view, and sessionRow() climbs from a session title to its row so the tap hits the row.
 */
package io.quaretro.csiro.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.quaretro.csiro.ContentTestBase;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.schedules.ScheduleDetail;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;

/**
 * Browsing the speakers page by page, and a speaker's profile opened from the home.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerTest extends ContentTestBase {

    /**
     * Pages from the first speaker to the second, follows the second speaker's social link, then
     * opens one of their sessions.
     */
    @Test
    public void theSpeakersArePagedThroughAndASessionOfOneOpens() throws Exception {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Speakers");
        ViewPager pager = shell.findViewById(R.id.pager);
        // page() gives null until the adapter is set and the fragment has a view, so both must
        // hold before the page is read.
        await("the speakers", () -> pager.getAdapter() != null && page(pager) != null);

        // Three speakers are expected, and the counter on the first page reads "1/3".
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(shell).contains("1/3"));
        // The list of shown texts is the failure message, so a failed check prints what the page
        // held.
        assertTrue(shown(page(pager)).toString(), shown(page(pager)).containsAll(Arrays.asList("Priya Nair", "Director",
                "Brightway Marketing", "Helps small shops find customers online.", "Workshop: Bookkeeping basics")));

        // The move to item 1 is animated (smooth scroll), so the checks come after idle().
        pager.setCurrentItem(1, true);
        idle();
        assertTrue(texts(shell).contains("2/3"));
        // The view is kept because the link and session taps below must land inside this page.
        View maya = page(pager);
        assertTrue(shown(maya).toString(), shown(maya).containsAll(Arrays.asList("Maya Chen", "Founder", "Harbour Bakery",
                "Grew a single bakery into five neighbourhood shops.", "Opening keynote: Growing local",
                "Panel: Funding your next step")));

        // The social icon must start an ACTION_VIEW intent carrying the profile URL.
        click(maya.findViewById(R.id.iv_twitter1));
        Intent social = nextStarted(shell);
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals("https://twitter.com/example", social.getDataString());

        // The tap goes to the enclosing session row, not to the title text view.
        click(sessionRow(withText(maya, "Opening keynote: Growing local")));
        ScheduleDetail session = follow(shell, ScheduleDetail.class);
        assertTrue(texts(session).toString(), texts(session).containsAll(Arrays.asList("Opening keynote: Growing local",
                "09:00 AM - 10:00 AM", "How a neighbourhood business grows without losing its customers.")));
    }

    @Test
    public void aSpeakerOnTheHomeOpensTheirProfile() throws Exception {
        chooseEvent(356);
        QuaretroActivity home = enterEvent();
        await("the home's speakers", () -> texts(home).contains("Northside Angels"));

        // The speaker entry is the parent of its organisation text, and its image is the part that
        // is tapped.
        View tom = (View) withText(home, "Northside Angels").getParent();
        click(tom.findViewById(R.id.image));
        SpekaerDetaActivity profile = follow(home, SpekaerDetaActivity.class);
        ViewPager pager = profile.findViewById(R.id.pager);
        // The profile's pager fills in later, so this waits until the current page shows the
        // speaker's name.
        await("the speaker's page", () -> page(pager) != null && shown(page(pager)).contains("Tom Okafor"));
        assertTrue(shown(page(pager)).toString(), shown(page(pager)).containsAll(Arrays.asList("Investor",
                "Invests in local businesses at their first growth step.", "Workshop: Bookkeeping basics",
                "Panel: Funding your next step")));
    }

    @Test
    public void bookmarkingASpeakerWhileSignedOutOpensTheSignIn() throws Exception {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Speakers");
        await("the speakers", () -> texts(shell).contains("Priya Nair"));

        // No sign-in happens in this test, so the bookmark tap must start SignInOptionActivity1
        // and leave the grey bookmark hidden.
        click(shell.findViewById(R.id.light_book_mark_icon));
        assertEquals(SignInOptionActivity1.class.getName(), nextStarted(shell).getComponent().getClassName());
        assertFalse(shell.findViewById(R.id.grey_book_mark_icon).isShown());
    }

    /** The page of the speaker in view. */
    private static View page(ViewPager pager) {
        // Casts the adapter to SpeakerSlidePagerAdapter; a null adapter, a missing fragment or a
        // fragment with no view yet all give null.
        SpeakerSlidePagerAdapter adapter = (SpeakerSlidePagerAdapter) pager.getAdapter();
        SpeakerPagerFragment page = adapter == null ? null : adapter.getFragment(pager.getCurrentItem());
        return page == null ? null : page.getView();
    }

    /** The row of a session on a speaker's page, which a tap anywhere on it opens. */
    private static View sessionRow(View text) {
        View row = text;
        // The text must lie inside a session row, or the climb runs past the top of the view tree
        // and fails.
        while (row.getId() != R.id.speaker_session_item_pl) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static List<String> shown(View page) {
        // Each call fills a new list, so no texts carry over from an earlier call.
        List<String> texts = new ArrayList<>();
        collectTexts(page, texts);
        return texts;
    }
}
