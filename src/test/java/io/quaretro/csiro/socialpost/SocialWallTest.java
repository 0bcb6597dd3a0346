/*
 * Exercises the social wall of event 356 through its screens, then checks the backend's
 * socialfeed, like, comment and hide tables. openWall is the entry each test uses: it chooses the
 * event, signs the user in, enters the event's home and opens the wall from the ninth menu entry.
 * It also sets the shell field that postRow, wallShows, addOption and answerWith read afterwards.
 * post builds socialfeed rows as JSON text for insert. menuOf, choose and confirm walk a row's
 * popup menu and its yes dialog in that order. file and answerWith return a copied image through
 * the activity result as the gallery or camera would.
 */
package io.quaretro.csiro.socialpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import io.quaretro.csiro.AppTestBase;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.profile.Profile1Activity;
import io.quaretro.csiro.socialpost.fullScreen.FullScreenImageVideoActivity;

/**
 * The social wall: Sam, signed in to event 356, opens the wall from the menu,
 * pages through it and pulls it to refresh, posts text with a photo and a video and a
 * poll, likes and unlikes, comments, deletes his comment and reports Alex's,
 * deletes his post and reports Alex's, which his wall then leaves out, opens Alex's card,
 * his own profile and a post's media full screen; and the create-post and comment screens
 * check their input.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialWallTest extends AppTestBase {

    /**
     * Posts the backend already holds for event 356: socialfeedid 1 by user 101 and socialfeedid 2
     * by the signed-in user 102. Rows are found by these texts.
     */
    static final String ALEX_POST = "Welcome to the Small Business Festival! Say hello here.";
    static final String SAM_POST = "Looking forward to the funding panel tomorrow.";

    /**
     * Holds the files handed back as gallery or camera picks. JUnit creates it before each test
     * and deletes it after.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by openWall. postRow, wallShows, addOption and answerWith dereference it, so they may
     * only run after openWall.
     */
    private QuaretroActivity shell;

    @Test
    public void theWallPagesByScrollingAndPullingItDownShowsNewPosts() throws Exception {
        StringBuilder posts = new StringBuilder();
        // Ten posts by user 101 at minutes 11 through 20, so Stand news 10 is the newest. Only the
        // tenth gets six attachments, filling attachement1 to attachement6.
        for (int i = 1; i <= 10; i++) {
            posts.append(i > 1 ? "," : "").append(post(101, "Stand news " + i, "2027-03-11 10:" + (10 + i) + ":00",
                    i == 10 ? "quaretro/images/cover.png quaretro/images/map.png quaretro/images/logo.png "
                            + "quaretro/images/person.png quaretro/images/cover.png quaretro/images/map.png" : ""));
        }
        insert("socialfeed", "[" + posts + "]");
        RecyclerView list = openWall("Stand news 10");

        // The first page holds the ten newest posts; the six photos of the newest show as four
        // tiles, the last with "+2".
        List<String> shown = texts(shell);
        // The ten inserted posts are newer than both existing ones, so the first page ends at
        // Stand news 1 and the older ALEX_POST is not loaded yet.
        assertTrue(shown.toString(), shown.contains("Stand news 1") && shown.contains("+2"));
        assertFalse(shown.toString(), shown.contains(ALEX_POST));

        NestedScrollView scroll = shell.findViewById(R.id.nested_scroll);
        // A y far beyond the content clamps to the bottom of the outer scroll view, which is what
        // asks for the next page.
        scroll.scrollTo(0, 100000);
        await("the second page", () -> texts(shell).contains(ALEX_POST));
        // 12 is the ten inserted posts plus the two the backend already held.
        assertEquals(12, list.getAdapter().getItemCount());

        // The post is newer than all twelve. Refreshing reloads only the first page, so the count
        // drops back to 10 instead of growing to 13.
        insert("socialfeed", "[" + post(102, "Fresh from the expo floor", "2027-03-12 09:00:00", "") + "]");
        scroll.scrollTo(0, 0);
        pullDown(shell.findViewById(R.id.refresh_social));
        await("the new post", () -> texts(shell).contains("Fresh from the expo floor"));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            posts.append(i > 1 ? "," : "").append(post(101, "Stand news " + i, "2027-03-11 10:" + (10 + i) + ":00", ""));
        }
        insert("socialfeed", "[" + posts + "]");
        RecyclerView list = openWall("Stand news 10");
        View spinner = shell.findViewById(R.id.progressloadMoreItems);
        NestedScrollView scroll = shell.findViewById(R.id.nested_scroll);

        // The port is kept so the backend can be restarted at the address the app already calls.
        int port = URI.create(backend.baseUrl()).getPort();
        backend.stop();
        scroll.scrollTo(0, 100000);
        // The load-more spinner shows as soon as the next page is requested, before the request
        // fails.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        await("the failed page", () -> {
            // Each poll advances the main looper by 100 ms so work the app posted can run. The
            // page counts as failed once the spinner is hidden again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return spinner.getVisibility() == View.GONE;
        });

        backend.start("127.0.0.1", port);
        // The view is already at the bottom, so it is scrolled to the top and back down to ask for
        // the page a second time.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        await("the second page", () -> texts(shell).contains(ALEX_POST));
        // The retried page adds the same two older posts, giving 12 again.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aPostWithTextAPhotoAndAVideoIsUploadedAndShownOnTheWall() throws Exception {
        // Granted before the gallery and camera presses, which start their pickers for a result
        // that answerWith then answers.
        allowCameraAndStorage();
        openWall(SAM_POST);
        click(shell.findViewById(R.id.card_create_post));
        type(shell.findViewById(R.id.edit_post), "Our new oak benches are on stand B4");

        click(shell.findViewById(R.id.linear_gallery));
        answerWith(file("bench.png"));
        click(shell.findViewById(R.id.linear_camera));
        // The camera press opens a choice list whose item 1 is checked to be Take Video before it
        // is clicked.
        androidx.appcompat.app.AlertDialog actions = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Take Video", actions.getListView().getAdapter().getItem(1).toString());
        actions.getListView().performItemClick(null, 1, 1);
        answerWith(file("bench.mp4"));
        RecyclerView attached = shell.findViewById(R.id.recycler_add_image);
        // Three items: the two attachments plus one more entry the adapter keeps. After
        // discarding, the list counts 1.
        await("both attachments", () -> attached.getAdapter().getItemCount() == 3);

        click(shell.findViewById(R.id.text_post));
        // wallShows needs the wall fragment back in the container, so this also waits for the
        // create screen to close.
        await("the wall with the new post", () -> wallShows("Our new oak benches are on stand B4"));
        assertEquals("Successfully posted", ShadowToast.getTextOfLatestToast());
        JsonObject stored = row("socialfeed", "(description like 'Our new oak%')");
        // 102 is the signed-in user. The server stores uploads under quaretro/social/ by file name
        // in either attachment order, so sets are compared.
        assertEquals(102, stored.get("postedbyid").getAsInt());
        assertEquals(new HashSet<>(Arrays.asList("quaretro/social/bench.png", "quaretro/social/bench.mp4")),
                new HashSet<>(Arrays.asList(stored.get("attachement1").getAsString(), stored.get("attachement2").getAsString())));
    }

    @Test
    public void aPollPostIsStoredWithItsOptions() throws Exception {
        openWall(SAM_POST);
        click(shell.findViewById(R.id.card_create_post));
        // Switching to a poll changes the text field's hint to the poll title.
        click(shell.findViewById(R.id.linear_poll));
        EditText title = shell.findViewById(R.id.edit_post);
        assertEquals("Enter poll title", title.getHint().toString());
        type(title, "Which workshop next year?");
        addOption("marketing");
        addOption("exporting");

        click(shell.findViewById(R.id.text_post));
        await("the wall with the poll", () -> wallShows("Which workshop next year?"));
        assertEquals("Successfully posted", ShadowToast.getTextOfLatestToast());
        JsonObject stored = row("socialfeed", "(description like 'Which workshop%')");
        // A two-option poll leaves option3 empty, so joining the three columns with | gives
        // marketing|exporting| and one assertion checks all three.
        assertEquals("marketing|exporting|", stored.get("option1").getAsString() + "|"
                + stored.get("option2").getAsString() + "|" + stored.get("option3").getAsString());
    }

    @Test
    public void theCreatePostScreenChecksWhatIsPostedAndAsksBeforeDiscarding() throws Exception {
        allowCameraAndStorage();
        openWall(SAM_POST);
        click(shell.findViewById(R.id.card_create_post));
        click(shell.findViewById(R.id.text_post));
        // Posting with neither text nor attachment is refused with a toast.
        assertEquals("Write somthing or add some attachments", ShadowToast.getTextOfLatestToast());

        RecyclerView attached = shell.findViewById(R.id.recycler_add_image);
        // Ten picks reach the limit. The awaited count of 11 includes the adapter's extra entry.
        for (int i = 1; i <= 10; i++) {
            click(shell.findViewById(R.id.linear_gallery));
            answerWith(file("photo" + i + ".png"));
        }
        await("ten attachments", () -> attached.getAdapter().getItemCount() == 11);
        click(shell.findViewById(R.id.linear_gallery));
        // An eleventh press of the gallery button is refused with the maximum toast.
        assertEquals("You add maximum 10 attachments", ShadowToast.getTextOfLatestToast());

        // A poll takes no attachments: switching asks first, and discarding empties them.
        click(shell.findViewById(R.id.linear_poll));
        // Switching to a poll while attachments exist opens the discard dialog. Discarding empties
        // the list back to its single extra entry.
        discard();
        EditText title = shell.findViewById(R.id.edit_post);
        assertEquals("Enter poll title", title.getHint().toString());
        assertEquals(1, attached.getAdapter().getItemCount());

        type(title, "Lunch together?");
        click(shell.findViewById(R.id.text_post));
        // A title without any option is refused.
        assertEquals("Enter the poll title and give atleast one option", ShadowToast.getTextOfLatestToast());
        // Each addOption fills the last row, so after four options position 4 holds the next add
        // button, and pressing it hits the limit of four.
        for (String option : new String[]{"monday", "tuesday", "wednesday", "thursday"}) {
            addOption(option);
        }
        RecyclerView options = shell.findViewById(R.id.recycler_add_polloption);
        click(options.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btn_add_new_poll));
        assertEquals("You can add maximum 4 polls", ShadowToast.getTextOfLatestToast());

        // Closing a poll with options asks too; discarding goes back to a plain post.
        click(shell.findViewById(R.id.cross_icon));
        discard();
        assertEquals("What would you like to post about?", title.getHint().toString());
        // Nothing was posted: the user's only socialfeed row is the one the backend already held.
        assertEquals(1, count("socialfeed", "(postedbyid=102)"));
    }

    @Test
    public void aLikeFlipsTheIconAndIsStoredAndTappingAgainTakesItBack() throws Exception {
        // One like by user 101 on post 2 is seeded so the count starts at 1 and goes 1 to 2 to 1.
        insert("socialfeedlikes", "[{\"eventid\":356,\"socialfeedid\":2,\"likedbyid\":101}]");
        openWall(SAM_POST);
        assertEquals("1", text(postRow(SAM_POST), R.id.like_text));

        // postRow is looked up again after each change because rows may be rebound, which would
        // leave an earlier View stale.
        click(postRow(SAM_POST).findViewById(R.id.linear_like_content));
        await("the like stored", () -> count("socialfeedlikes", "(socialfeedid=2) and (likedbyid=102)") == 1);
        assertEquals("2", text(postRow(SAM_POST), R.id.like_text));
        assertEquals(View.VISIBLE, postRow(SAM_POST).findViewById(R.id.like_selected).getVisibility());

        click(postRow(SAM_POST).findViewById(R.id.linear_like_content));
        await("the like removed", () -> count("socialfeedlikes", "(socialfeedid=2) and (likedbyid=102)") == 0);
        assertEquals("1", text(postRow(SAM_POST), R.id.like_text));
        assertEquals(View.VISIBLE, postRow(SAM_POST).findViewById(R.id.like_unselected).getVisibility());
    }

    @Test
    public void aCommentIsPostedAsTyped() throws Exception {
        openWall(ALEX_POST);
        CommentActivity comments = openComments(ALEX_POST);
        type(comments.findViewById(R.id.et_msg), "See you at the Funding Panel");
        click(comments.findViewById(R.id.iv_send));
        // The pattern leaves out the first letter so it matches regardless of its case. The exact
        // comparison below then proves the text was stored as typed.
        await("the comment stored", () -> count("socialfeedcomments", "(comments like '%unding Panel')") == 1);
        assertEquals("See you at the Funding Panel", row("socialfeedcomments", "(comments like '%unding Panel')").get("comments").getAsString());
    }

    @Test
    public void commentsAreReadWrittenAndTheOwnDeletedOrSomeoneElsesReported() throws Exception {
        // A comment by user 101 on post 1 is added to the one already there, so the post shows 2.
        insert("socialfeedcomments", "[{\"eventid\":356,\"socialfeedid\":1,\"comments\":\"Welcome aboard, Sam!\","
                + "\"commentbyid\":101,\"createdon\":\"2027-03-10 09:30:00\"}]");
        openWall(ALEX_POST);
        assertEquals("2", text(postRow(ALEX_POST), R.id.comment_text));
        CommentActivity comments = openComments(ALEX_POST);
        assertTrue(texts(comments).contains("Hello from stand A1!"));

        type(comments.findViewById(R.id.et_msg), "see you at the funding panel");
        click(comments.findViewById(R.id.iv_send));
        await("the comment stored", () -> count("socialfeedcomments", "(comments like 'see you%')") == 1);
        await("the new comment listed", () -> comment(comments, "see you at the funding panel") != null);
        JsonObject stored = row("socialfeedcomments", "(comments like 'see you%')");
        // Both ids joined into one string: the comment went to post 1 and was written by user 102.
        assertEquals("1 102", stored.get("socialfeedid").getAsInt() + " " + stored.get("commentbyid").getAsInt());

        // The Hello comment is the signed-in user's own, so its menu offers only Delete. The
        // seeded comment by user 101 offers only Report.
        assertEquals("[Delete comment]", menuOf(comment(comments, "Hello from stand A1!")).toString());
        choose("Delete comment");
        assertEquals("Do you want to DELETE this comment?", confirm());
        // comment returns null once no laid-out row shows the text.
        await("the comment deleted", () -> comment(comments, "Hello from stand A1!") == null);
        assertEquals("Comment Deleted", ShadowToast.getTextOfLatestToast());
        // Deleting removes the row itself, and 1 is the Hello comment's socialfeedcommentid.
        assertEquals(0, count("socialfeedcomments", "(socialfeedcommentid=1)"));

        assertEquals("[Report comment]", menuOf(comment(comments, "Welcome aboard, Sam!")).toString());
        choose("Report comment");
        assertEquals("Do you want to REPORT this comment?", confirm());
        await("the comment reported", () -> comment(comments, "Welcome aboard, Sam!") == null);
        assertEquals("Comment Reported", ShadowToast.getTextOfLatestToast());
        // Reporting keeps the comment row and adds a socialfeedcommenthide row for user 102, and
        // the list then leaves the comment out.
        assertEquals(1, count("socialfeedcommenthide", "(hideforuserid=102)"));
    }

    @Test
    public void theCommentScreenSendsNoEmptyCommentAndNoneOffline() throws Exception {
        openWall(ALEX_POST);
        CommentActivity comments = openComments(ALEX_POST);
        EditText input = comments.findViewById(R.id.et_msg);
        View send = comments.findViewById(R.id.iv_send);
        type(input, "a");
        type(input, " ");
        // Send stays disabled once the input holds only a space. tap presses it regardless, and
        // the final count shows nothing was stored.
        assertFalse(send.isEnabled());
        tap(send);

        type(input, "anyone for coffee?");
        // With no active network info, send only toasts the no-internet message.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(send);
        assertEquals(context.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
        // idle lets any queued work run before counting. Post 1 must still hold only the comment
        // it started with.
        idle();
        assertEquals(1, count("socialfeedcomments", "(socialfeedid=1)"));
    }

    @Test
    public void theOwnerDeletesHisPostAndReportsSomeoneElses() throws Exception {
        RecyclerView list = openWall(SAM_POST);

        // The user's own post offers only Delete.
        assertEquals("[Delete post]", menuOf(postRow(SAM_POST).findViewById(R.id.report_kebab)).toString());
        choose("Delete post");
        assertEquals("Do you want to DELETE this post?", confirm());
        await("the post deleted", () -> !texts(shell).contains(SAM_POST));
        assertEquals("Post deleted!", ShadowToast.getTextOfLatestToast());
        // Post 2 is removed from the table, not merely hidden.
        assertEquals(0, count("socialfeed", "(socialfeedid=2)"));

        assertEquals("[Report post]", menuOf(postRow(ALEX_POST).findViewById(R.id.report_kebab)).toString());
        choose("Report post");
        assertEquals("Do you want to REPORT this post?", confirm());
        await("the post reported", () -> !texts(shell).contains(ALEX_POST));
        assertEquals("Post Reported", ShadowToast.getTextOfLatestToast());
        // Reporting adds a socialfeedhide row for user 102 and leaves post 1 in socialfeed.
        assertEquals(102, row("socialfeedhide", "(socialfeedid=1)").get("hideforuserid").getAsInt());

        // A refreshed wall leaves it out for Sam; Alex, signed in, still gets it.
        insert("socialfeed", "[" + post(101, "Stand A1 opens at nine", "2027-03-12 09:00:00", "") + "]");
        pullDown(shell.findViewById(R.id.refresh_social));
        await("the refreshed wall", () -> texts(shell).contains("Stand A1 opens at nine"));
        // After the refresh only the new post shows: post 2 was deleted and post 1 is hidden for
        // user 102.
        assertEquals(1, list.getAdapter().getItemCount());
        // Signed in as user 101, the author of post 1, the refresh returns the hidden post too,
        // giving two rows.
        signIn("alex.morgan@example.com");
        pullDown(shell.findViewById(R.id.refresh_social));
        await("the post, for its poster", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void namesOpenTheContactCardOrOwnProfileAndMediaOpensFullScreen() throws Exception {
        // A two-file post, an image and then a video, so tile 1 is the video.
        insert("socialfeed", "[" + post(101, "Our stand, in pictures", "2027-03-11 10:00:00",
                "quaretro/images/cover.png quaretro/social/stand.mp4") + "]");
        openWall(ALEX_POST);

        click(postRow(ALEX_POST).findViewById(R.id.profile_name));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("Alex Morgan", ((TextView) card.findViewById(R.id.name)).getText().toString());
        // The card hides the phone row because the backend holds no number for user 101.
        assertEquals("no phone number that is not Alex's", View.GONE, card.findViewById(R.id.profile_contact_num_layout).getVisibility());
        click(card.findViewById(R.id.close));
        assertFalse(card.isShowing());

        click(postRow(SAM_POST).findViewById(R.id.profile_name));
        // Tapping the user's own name starts the profile screen rather than a card. Only the
        // started intent is checked.
        assertEquals(Profile1Activity.class.getName(), nextStarted(shell).getComponent().getClassName());

        // The second tile of the two-file post is its video: the viewer opens on it.
        RecyclerView tiles = postRow("Our stand, in pictures").findViewById(R.id.recycler_post_images);
        click(tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.child_image));
        // The viewer is started from the intent the tile's tap recorded, so that intent's extras
        // pick the page it opens on.
        FullScreenImageVideoActivity viewer = start(FullScreenImageVideoActivity.class, nextStarted(shell));
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        int videos = 0;
        int photos = 0;
        // Counts only the pages the ViewPager has created. With two pages and the default
        // offscreen limit of one, both exist.
        for (int i = 0; i < pager.getChildCount(); i++) {
            videos += pager.getChildAt(i).findViewById(R.id.full_screen_video).getVisibility() == View.VISIBLE ? 1 : 0;
            photos += pager.getChildAt(i).findViewById(R.id.full_screen_image).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals("one page plays the video, one shows the photo", "1 1", videos + " " + photos);
    }

    /** A socialfeed row as another attendee's app posts it; attachments are space-separated. */
    static String post(int by, String text, String date, String attachments) {
        // Values are inserted unescaped, so the text and the date must contain no double quote or
        // backslash.
        StringBuilder row = new StringBuilder("{\"eventid\":356,\"postedbyid\":" + by + ",\"description\":\"" + text
                + "\",\"feeddate\":\"" + date + "\",\"isvisible\":1,\"createdon\":\"" + date + "\",\"updatedon\":\"" + date + "\"");
        // An empty string adds no attachment, since splitting it would give one empty entry. For
        // example "a.png b.mp4" adds attachement1 a.png and attachement2 b.mp4.
        String[] files = attachments.isEmpty() ? new String[0] : attachments.split(" ");
        for (int i = 0; i < files.length; i++) {
            row.append(",\"attachement").append(i + 1).append("\":\"").append(files[i]).append('"');
        }
        return row.append('}').toString();
    }

    /** Sam, signed in to event 356, opens the wall from the menu; it shows the given post. */
    RecyclerView openWall(String showing) throws Exception {
        chooseEvent(356);
        // signIn runs after chooseEvent, so the user is signed in to event 356 before the home
        // opens.
        signIn("sam.taylor@example.com");
        shell = enterEvent();
        RecyclerView menu = shell.findViewById(R.id.menu_list);
        // The menu fills from the server's tabs, so the test waits for more than 8 entries before
        // using position 8.
        await("the event's tabs in the menu", () -> menu.getAdapter().getItemCount() > 8);
        click(shell.findViewById(R.id.base_navigation_icon));
        // findViewHolderForAdapterPosition returns null for a position not laid out, so entry 8 is
        // scrolled to and laid out with idle first.
        menu.scrollToPosition(8);
        idle();
        View entry = menu.findViewHolderForAdapterPosition(8).itemView;
        // The title check fails the test if the event's tab order moved the wall away from
        // position 8.
        assertEquals("Social wall", text(entry, R.id.nav_menu_title));
        click(entry);
        await("the wall's posts", () -> texts(shell).contains(showing));
        // The wall's list, whose adapter count the paging tests compare.
        return shell.findViewById(R.id.feed_friends_list);
    }

    /** The row of the wall that shows the post. */
    View postRow(String description) {
        RecyclerView list = shell.findViewById(R.id.feed_friends_list);
        // Only rows currently laid out are searched. A post outside them is not found and the
        // method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (description.equals(text(list.getChildAt(i), R.id.post_description))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + description);
    }

    /** True when the wall is the screen in view and shows the text. */
    boolean wallShows(String text) {
        Fragment shown = shell.getSupportFragmentManager().findFragmentById(R.id.base_container);
        List<String> texts = new ArrayList<>();
        // Texts are collected only while the wall fragment with a view fills the container, so
        // another screen there gives false.
        if (shown instanceof SocialFeedFragment && shown.getView() != null) {
            collectTexts(shown.getView(), texts);
        }
        return texts.contains(text);
    }

    /** The number of the stand-in's rows of the table that match the filter. */
    int count(String table, String filter) {
        // IOException from the query is rethrown unchecked so callers can use this inside await
        // lambdas.
        try {
            return rows(table, filter).size();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the post's comment count; the comment screen opens with its comments. */
    CommentActivity openComments(String description) {
        click(postRow(description).findViewById(R.id.linear_comment_content));
        // The comment screen is started from the intent the tap recorded on the shell.
        CommentActivity comments = start(CommentActivity.class, nextStarted(shell));
        // Waits for at least one comment row, so it can only open a post that already has
        // comments.
        await("the comments", () -> ((RecyclerView) comments.findViewById(R.id.comments_list)).getChildCount() > 0);
        return comments;
    }

    /** The menu icon of the comment's row, or null when no row shows the comment. */
    static View comment(CommentActivity comments, String text) {
        RecyclerView list = comments.findViewById(R.id.comments_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), R.id.comment_desc))) {
                // The row's menu icon is returned, which is what menuOf taps.
                return list.getChildAt(i).findViewById(R.id.report_kebab_comment);
            }
        }
        return null;
    }

    /** Taps a menu icon and returns the entries of the popup menu that opens. */
    static List<String> menuOf(View icon) {
        click(icon);
        // The popup is read from the latest popup window, so the menu must have opened from the
        // click just made.
        ListView items = popupList();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.add(items.getAdapter().getItem(i).toString());
        }
        return titles;
    }

    /** Chooses an entry of the open popup menu. */
    static void choose(String title) {
        ListView items = popupList();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                // performItemClick with the same index as position and id stands for tapping that
                // entry. idle lets the confirmation dialog it opens appear.
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    private static ListView popupList() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Descends through first children until a ListView. Each level on the way is assumed to be
        // a ViewGroup, or the cast throws.
        while (!(content instanceof ListView)) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        return (ListView) content;
    }

    /** Answers Yes in the confirmation the menu entry opened and returns its question. */
    static String confirm() {
        // Must follow choose: it reads the latest alert dialog, which is the confirmation that
        // entry opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String question = ((TextView) dialog.findViewById(R.id.post_kebab_popup)).getText().toString();
        click(dialog.findViewById(R.id.social_post_yes));
        return question;
    }

    /** Adds a poll option with the text on the create-post screen. */
    void addOption(String text) {
        RecyclerView options = shell.findViewById(R.id.recycler_add_polloption);
        // The last row holds the add button. Its text field, at the same position, is filled after
        // the press.
        int last = options.getAdapter().getItemCount() - 1;
        click(options.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btn_add_new_poll));
        type(options.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.edit_add_poll), text);
    }

    /** Answers Discard in the confirmation the create-post screen shows. */
    static void discard() {
        // The latest dialog must be the discard confirmation and still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.text_discard));
    }

    /** The system grants the camera and storage permissions, as the user does when asked. */
    static void allowCameraAndStorage() {
        // Granted on the application, so every screen's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A photo (or video) file on the device. */
    File file(String name) throws IOException {
        File file = folder.newFile(name);
        // Each file gets the same image bytes whatever its extension. REPLACE_EXISTING is needed
        // because newFile has already created the empty file.
        Files.copy(Paths.get("stubs/backend/files/quaretro/images/logo.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** The gallery or the camera that the app opened hands back the file. */
    void answerWith(File file) {
        // Waits until the app has started the gallery or camera for a result.
        await("the gallery or camera", () -> shadowOf(shell).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(shell).getNextStartedActivityForResult();
        // The result answers the request's own intent, so the app receives it with that request's
        // code and the file's URI as data.
        shadowOf(shell).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
