/*
 * Checks the news section of event 356, where the items are pages of a ViewPager. The test moves
 * to the second page, taps it, and expects the detail screen to show that item's title and body.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.quaretro.csiro.news.NewsDetailActivity;
import io.quaretro.csiro.news.NewsDetailFragment;
import io.quaretro.csiro.news.NewsMainFragment;

/**
 * The event's news, one page per item, and an item opened in full.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends SectionTestBase {

    @Test
    public void newsPagesAreSwipedAndAnItemOpened() throws Exception {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "News");
        await("the news", () -> texts(shell).contains("Programme published"));

        ViewPager pager = shell.findViewById(R.id.pager);
        // Sets the page directly instead of swiping; idle lets the pager lay the page out before
        // its fragment's view is used.
        pager.setCurrentItem(1);
        idle();
        // Takes page 1's fragment from the section's own list, so the click hits that page's
        // container rather than any view with the same id.
        NewsDetailFragment page = ((NewsMainFragment) section(shell)).newsDetailFragmentArrayList.get(1);
        assertTrue(texts(shell).contains("Free parking on Saturday"));
        click(page.getView().findViewById(R.id.news_detail_container));

        NewsDetailActivity detail = follow(shell, NewsDetailActivity.class);
        List<String> shown = texts(detail);
        // Passing the shown texts as the message prints them if the check fails.
        assertTrue(shown.toString(), shown.contains("Free parking on Saturday"));
        assertTrue(shown.toString(), shown.contains("The venue car park is free for attendees."));
    }
}
