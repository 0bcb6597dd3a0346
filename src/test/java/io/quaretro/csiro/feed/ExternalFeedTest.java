package io.quaretro.csiro.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import feed.FeedServer;
import io.quaretro.csiro.AppTestBase;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.webservice.QuaretroAPI;

/**
 * The event's external social feeds, through the feed-parser stand-in. The home
 * previews them in its social-news slider, shown once the user scrolls; its "view all" opens the
 * list of the feeds, one per social link of the event, which a pull refreshes, and an item opens
 * its link in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalFeedTest extends AppTestBase {

    private FeedServer feeds;

    @Before
    public void startFeeds() throws Exception {
        feeds = new FeedServer();
        // Port 0 takes any free port; baseUrl then carries the one chosen.
        feeds.start("127.0.0.1", 0);
        // The app reads the feeds from this static field, so it must be set before the event is
        // entered.
        QuaretroAPI.FEED_URL = feeds.baseUrl();
    }

    @After
    public void stopFeeds() {
        // Stopped after every test so that each test starts its own server.
        feeds.stop();
    }

    @Test
    public void viewAllOfTheHomesSocialSliderListsTheEventsFeeds() throws Exception {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        QuaretroActivity shell = enterEvent();
        ScrollView home = shell.findViewById(R.id.view);
        View slider = shell.findViewById(R.id.home_news_lin);
        await("the social-news slider as the home scrolls", () -> {
            // Alternating between 40 and 0 makes every try a real scroll, since the slider appears
            // only once the home is scrolled.
            home.scrollTo(0, home.getScrollY() == 0 ? 40 : 0);
            return slider.getVisibility() == View.VISIBLE;
        });

        click(shell.findViewById(R.id.view_all_home_news));
        Fragment shown = shell.getSupportFragmentManager().findFragmentById(R.id.base_container);
        assertEquals(FeedFragment.class, shown.getClass());
        RecyclerView list = shown.getView().findViewById(R.id.feed_friends_list);
        // Two feeds, one for each social link of event 356: facebook and twitter.
        await("the feeds", () -> list.getChildCount() == 2);
        View twitter = null;
        // The order of the feeds is not fixed, so the twitter item is found by its text.
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.tv_desc)).getText().toString();
            if (text.startsWith("Latest on twitter")) {
                twitter = list.getChildAt(i);
            } else {
                assertEquals("Latest on facebook Posts of event 356 at https://www.facebook.com/example", text);
            }
        }

        click(twitter);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://twitter.com/example", browser.getDataString());

        // A link added to the event since shows once the list is pulled to refresh.
        insert("sociallink", "[{\"eventid\":356,\"linktype\":\"instagram\",\"link\":\"https://www.instagram.com/example\"}]");
        pullDown(shown.getView().findViewById(R.id.refresh_social));
        // Adapter items are counted rather than children, since the third item need not be laid
        // out.
        await("the refreshed feeds", () -> list.getAdapter().getItemCount() == 3);
    }
}
