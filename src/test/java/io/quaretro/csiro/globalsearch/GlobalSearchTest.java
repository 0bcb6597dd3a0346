/*
 * Robolectric tests of the global search, opened from the Schedule section's search icon: typing a
 * query and sending the keyboard's search action lists matching results under a heading for each
 * kind, and tapping a result starts that item's detail screen with the right extra. The recent
 * searches are kept in local preferences, newest first, up to five, and are listed under a header
 * when the query is blank; tapping one runs it again. The rows are read by scrolling through the
 * recycler position by position so that every row gets bound.
 */
package io.quaretro.csiro.globalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.event.sponsor.Sponsor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.SectionScreensTestBase;
import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity;
import io.quaretro.csiro.news.NewsDetailActivity;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.ScheduleDetail;
import io.quaretro.csiro.speaker.SpekaerDetaActivity;
import io.quaretro.csiro.sponsors.SponsorDetailsActivity;

/**
 * The global search of a section's search icon, with its results grouped by kind and
 * opening their screens, and the recent searches it keeps (five, newest first) and shows for an
 * empty query.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest extends SectionScreensTestBase {

    /**
     * The search is opened from a section screen, the only entry point these tests use.
     */
    private GlobalSearchActvity openSearch() throws IOException {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        click(openSection(shell, "Schedule").getView().findViewById(R.id.global_search_icon));
        return follow(shell, GlobalSearchActvity.class);
    }

    private static void search(GlobalSearchActvity screen, String query) {
        EditText box = screen.findViewById(R.id.gs_search_edt);
        type(box, query);
        // Typing alone only fills the box; the keyboard's search action is what starts the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void theResultsOfEachKindAreListedAndOpenTheirScreens() throws Exception {
        insert("speaker", "[{\"eventid\":356,\"firstname\":\"Ola\",\"lastname\":\"Berg\",\"company\":\"Harbour Legal\",\"isactive\":1}]");
        insert("sponsor", "[{\"eventid\":356,\"categoryid\":2,\"name\":\"Harbour Print\",\"membershiplevel\":\"silver\"}]");
        // The insert's response holds the created rows, and the first exhibitor's id is kept to
        // check the extra its detail screen receives.
        String tea = insert("exhibitors", "[{\"eventid\":356,\"name\":\"Harbour Tea\",\"booth\":\"B1\"},{\"eventid\":356,\"name\":\"Harbour Candles\",\"booth\":\"B2\"}]")
                .getAsJsonArray("resource").get(0).getAsJsonObject().get("exhibitorid").getAsString();
        insert("session", "[" + session("Harbour walk", "13:00:00") + "," + session("Harbour history talk", "15:00:00") + "]");
        insert("news", "[{\"eventid\":356,\"newstitle\":\"Harbour ferry timetable\",\"newscontent\":\"Ferries every 20 minutes.\"},"
                + "{\"eventid\":356,\"newstitle\":\"Harbour fireworks\",\"newscontent\":\"At nine on Friday.\"}]");
        GlobalSearchActvity screen = openSearch();

        search(screen, "harbour");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // This waits for the last news title to appear, so the results have arrived before they
        // are read.
        await("the results", () -> allTexts(list).contains("Harbour fireworks"));
        List<String> shown = allTexts(list);
        // Rows that were already in the data and match the query are listed beside the inserted
        // ones, each kind under its own heading.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Schedule", "Harbour walk", "Harbour history talk",
                "Speakers", "Maya Chen", "Ola Berg", "Sponsors", "Harbour Bank", "Harbour Print",
                "Exhibitors", "Harbour Tea", "Harbour Candles", "News", "Harbour ferry timetable")));

        Intent session = open(screen, "Harbour walk", ScheduleDetail.class);
        // Each kind passes its item its own way: the session as a serializable object, the speaker
        // as an int id, the sponsor as an object, the exhibitor as a string id, and the news as
        // its title.
        assertEquals("Harbour walk", ((CalenderEventData) session.getSerializableExtra("CalenderEventData")).getEventData().getTitle());
        assertEquals(1, open(screen, "Maya Chen", SpekaerDetaActivity.class).getIntExtra("id", 0));
        assertEquals("Harbour Bank", ((Sponsor) open(screen, "Harbour Bank", SponsorDetailsActivity.class).getSerializableExtra("sponsor")).getName());
        assertEquals(tea, open(screen, "Harbour Tea", ExhibitorDetailsActivity.class).getStringExtra("Exhibitor"));
        assertEquals("Harbour fireworks", open(screen, "Harbour fireworks", NewsDetailActivity.class).getStringExtra("newsTitle"));
    }

    /** Taps the result that shows the text; it must open a screen of the type. */
    private static Intent open(GlobalSearchActvity screen, String text, Class<?> expected) {
        click(rowWith(screen.findViewById(R.id.recyclerView), text));
        Intent next = nextStarted(screen);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void recentSearchesKeepTheNewestFiveAndShowForABlankQuery() throws Exception {
        // Five searches are saved before the screen opens, which fills the list of recent
        // searches.
        LocalPreferences.saveStringArrayPreferences(context, "last_global_search",
                new ArrayList<>(Arrays.asList("bank", "solar", "lunch", "keynote", "parking")));
        GlobalSearchActvity screen = openSearch();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        String recent = context.getString(R.string.recent_searches_txt);
        // The header comes first, then the searches in their saved order.
        assertEquals(Arrays.asList(recent, "bank", "solar", "lunch", "keynote", "parking"), allTexts(list));

        // A new search goes to the front and pushes out the oldest, so the list never holds more
        // than five.
        search(screen, "bakery");
        await("the results", () -> allTexts(list).contains("Maya Chen"));
        // A query of spaces only counts as blank: it shows the recent searches and is not itself
        // saved.
        search(screen, "   ");
        assertEquals(Arrays.asList(recent, "bakery", "bank", "solar", "lunch", "keynote"), allTexts(list));

        // A recent search is run again when tapped, and moves to the front.
        click(rowWith(list, "solar"));
        await("the results", () -> allTexts(list).contains("Brightside Solar"));
        // The stored list holds only the queries, without the header.
        assertEquals(Arrays.asList("solar", "bakery", "bank", "lunch", "keynote"),
                LocalPreferences.getStringArrayPreferences(context, "last_global_search"));
    }

    private static String session(String title, String start) {
        // The end time is the start's hour at 45 minutes, so 13:00:00 gives 13:45:00; starts that
        // are not on the hour are left unchanged.
        return "{\"eventid\":356,\"scheduletrackid\":1,\"title\":\"" + title + "\",\"starttime\":\"2027-03-10 " + start
                + "\",\"endtime\":\"2027-03-10 " + start.replace(":00:00", ":45:00") + "\",\"location\":\"Quay\",\"colorid\":1}";
    }

    /** The texts of every row of the list, scrolled through from the top. */
    private static List<String> allTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // A hidden list or one without an adapter reads as having no texts, so a condition over
        // the texts simply stays false until it shows.
        if (!list.isShown() || list.getAdapter() == null) {
            return texts;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and the looper idled, so its row is bound before its
            // view holder is looked up.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A position that still has no bound holder is skipped rather than failing.
            if (holder != null) {
                texts.addAll(texts(holder.itemView));
            }
        }
        return texts;
    }

    /** The clickable part of the row that shows the text. */
    private static View rowWith(RecyclerView list, String text) {
        // Rows are scanned in order, so the first row that shows the text is the one returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                View view = textView(holder.itemView, text);
                // The tapped view is the first view up from the text that has a click listener,
                // since the row may handle taps on a parent of the text.
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        // No row showing the text fails the test with that text named.
        throw new AssertionError("no row shows " + text);
    }
}
