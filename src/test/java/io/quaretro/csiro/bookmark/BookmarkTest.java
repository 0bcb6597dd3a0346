/*
 * Checks bookmarking of sessions, speakers and exhibitors, and the tabbed bookmarks screen, for
 * event 356. Most tests sign in through signedInShell, click a bookmark icon, then wait until
 * bookmarks counts the matching row for appuserid 102. Each icon's state is read through resId,
 * which gives the drawable resource it was made from. mark builds rows for seeding. The last test
 * skips sign-in, so a click opens the sign-in screen instead of storing anything.
 */
package io.quaretro.csiro.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.SectionScreensTestBase;
import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity;
import io.quaretro.csiro.schedules.ScheduleDetail;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;

/**
 * Bookmarking a session, a speaker and an exhibitor where the app offers it, stored
 * on the stand-in for the signed-in attendee; the bookmarks screen with a tab per content type;
 * and the rule that bookmarking needs a signed-in attendee.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest extends SectionScreensTestBase {

    /**
     * Order matters: the event is chosen, then the attendee signs in, and only then is the shell
     * entered.
     */
    private QuaretroActivity signedInShell() throws IOException {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        return enterEvent();
    }

    @Test
    public void aSessionIsBookmarkedFromTheHomeTheScheduleAndItsDetails() throws Exception {
        QuaretroActivity shell = signedInShell();
        // The home's featured session, which Sam has bookmarked.
        View featured = shownRowWith(shell, "Opening keynote: Growing local", R.id.bookmark_icon);
        // The home's featured session starts filled because it is already bookmarked. The click
        // removes row schedule 1.
        assertEquals(R.drawable.bookmark_fillerd, resId((ImageView) featured.findViewById(R.id.bookmark_icon)));
        click(featured.findViewById(R.id.bookmark_icon));
        await("the bookmark removed", () -> bookmarks("schedule", 1) == 0);

        openSection(shell, "Schedule");
        // The schedule row for session 2 starts unbookmarked. Clicking it stores the row and fills
        // the icon.
        View row = shownRowWith(shell, "Workshop: Bookkeeping basics", R.id.bookmark_icon);

        click(row.findViewById(R.id.bookmark_icon));
        await("the bookmark stored", () -> bookmarks("schedule", 2) == 1);
        assertEquals(R.drawable.bookmark_fillerd, resId((ImageView) row.findViewById(R.id.bookmark_icon)));

        click(row.findViewById(R.id.sche_lin));
        ScheduleDetail details = follow(shell, ScheduleDetail.class);
        // The details screen uses other drawables: grey_bookmark_01 when bookmarked, and
        // line_grey_bookmark once removed.
        ImageView icon = details.findViewById(R.id.book_mark_icon);
        assertEquals(R.drawable.grey_bookmark_01, resId(icon));
        click(icon);
        await("the bookmark removed", () -> bookmarks("schedule", 2) == 0);
        assertEquals(R.drawable.line_grey_bookmark, resId(icon));
    }

    @Test
    public void aSpeakersBookmarkLeavesTheSessionOfTheSameNumberUnmarked() throws Exception {
        // A speaker bookmark with typeid 2 leaves session 2 outlined, so stored bookmarks are
        // matched on type as well as on id.
        insert("bookmarks", "[" + mark("speaker", 2) + "]");
        QuaretroActivity shell = signedInShell();
        View session = shownRowWith(shell, "Workshop: Bookkeeping basics", R.id.bookmark_icon);
        assertEquals(R.drawable.bookmark_outline, resId((ImageView) session.findViewById(R.id.bookmark_icon)));
    }

    @Test
    public void theSpeakerOnThePageIsBookmarked() throws Exception {
        QuaretroActivity shell = signedInShell();
        View page = openSection(shell, "Speakers").getView();
        ViewPager pager = page.findViewById(R.id.pager);
        // Waits until the adapter holds all three speaker pages.
        await("the speakers", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Featured speakers come first: Priya Nair, then Maya Chen on the second page.
        pager.setCurrentItem(1);
        // idle lets the page change settle before the "2/3" position text is read.
        idle();
        assertTrue(texts(shell).contains("2/3"));

        click(page.findViewById(R.id.light_book_mark_icon));
        // The second page's speaker has id 1. Speakers 2 and 3 stay unbookmarked.
        await("the bookmark stored", () -> bookmarks("speaker", 1) == 1);
        assertTrue(page.findViewById(R.id.grey_book_mark_icon).isShown());
        assertEquals(0, bookmarks("speaker", 2) + bookmarks("speaker", 3));
    }

    @Test
    public void anExhibitorIsBookmarkedOnItsDetails() throws Exception {
        QuaretroActivity shell = signedInShell();
        openSection(shell, "Exhibitors");
        click(shownRowWith(shell, "Brightside Solar", 0));
        ExhibitorDetailsActivity details = follow(shell, ExhibitorDetailsActivity.class);

        // The icon is visible on the exhibitor's details, and clicking it stores exhibitor 2.
        ImageView icon = details.findViewById(R.id.base_bookmark_icon);
        assertTrue(icon.isShown());
        click(icon);
        await("the bookmark stored", () -> bookmarks("exhibitor", 2) == 1);
        assertEquals(R.drawable.grey_bookmark_01, resId(icon));
    }

    @Test
    public void theBookmarksScreenShowsATabForEachTypeWithItsBookmarks() throws Exception {
        // Seeds nine bookmarks for user 102 across five types: one session, two speakers, two
        // sponsors, two exhibitors and two news items.
        insert("bookmarks", "[" + mark("schedule", 3) + "," + mark("speaker", 1) + "," + mark("speaker", 3) + ","
                + mark("sponsor", 1) + "," + mark("sponsor", 2) + "," + mark("exhibitor", 1) + "," + mark("exhibitor", 2) + ","
                + mark("news", 1) + "," + mark("news", 2) + "]");
        QuaretroActivity shell = signedInShell();
        View screen = openSection(shell, "Bookmarks").getView();

        // Each row holds a tab title, then the items that tab's page must show.
        String[][] tabs = {
                {"Schedule", "Opening keynote: Growing local", "Panel: Funding your next step"},
                {"Speakers", "Maya Chen", "Priya Nair"},
                {"Sponsors", "Harbour Bank", "Citylink Couriers"},
                {"Exhibitors", "Paper & Pine", "Brightside Solar"},
                {"News", "Programme published", "Free parking on Saturday"}};
        ViewPager pager = screen.findViewById(R.id.bookmarks_pager_container);
        for (int i = 0; i < tabs.length; i++) {
            click(textView(screen.findViewById(R.id.bookmarks_pager_tab), tabs[i][0]));
            // Clicking the i-th tab selects page i.
            assertEquals(i, pager.getCurrentItem());
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
            // page fragments, so it finds the page for tab i.
            View page = shell.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i).getView();
            // Starts at 1 to skip the tab title.
            for (int item = 1; item < tabs[i].length; item++) {
                // Copied into a local so the lambda can capture it.
                String text = tabs[i][item];
                await(tabs[i][0] + " shows " + text, () -> texts(page).contains(text));
            }
        }
    }

    @Test
    public void withoutASignedInAttendeeBookmarkingOpensTheSignInAndStoresNothing() throws Exception {
        // No sign-in here, so there is no attendee to store a bookmark for.
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Schedule");

        click(shownRowWith(shell, "Workshop: Bookkeeping basics", R.id.bookmark_icon).findViewById(R.id.bookmark_icon));
        Intent next = nextStarted(shell);
        assertEquals(SignInOptionActivity1.class.getName(), next.getComponent().getClassName());
        // No bookmark with typeid 2 was stored.
        assertTrue(rows("bookmarks", "(typeid=2)").isEmpty());
    }

    /**
     * A bookmark row for user 102 at event 356, as JSON for insert.
     */
    private static String mark(String type, int typeId) {
        return "{\"appuserid\":102,\"eventid\":356,\"type\":\"" + type + "\",\"typeid\":" + typeId + "}";
    }

    /** How many bookmarks of the kind Sam has on the stand-in. */
    private int bookmarks(String type, int typeId) {
        // The filter ANDs user, event, type and id. Only rows that match all four count.
        // IOException is rethrown unchecked for use inside await.
        try {
            return rows("bookmarks", "(appuserid=102) and (eventid=356) and (type=" + type + ") and (typeid=" + typeId + ")").size();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Robolectric's drawable shadow records the resource id the drawable was created from, so the
     * result can be compared with R.drawable constants.
     */
    private static int resId(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
