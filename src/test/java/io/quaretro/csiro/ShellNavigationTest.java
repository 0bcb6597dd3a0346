/*
 * Signs an attendee into event 356 and walks the drawer menu row by row, pairing each entry of an
 * ordered map of section titles with the screen it should open. Each entry is tapped and the
 * result is checked. An activity class is matched against the component of the next intent the
 * shell started. Any other class must be the class of the fragment now in the home's container.
 * The menu must hold exactly one row more than the map; the row at position 0 is not visited.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import io.quaretro.csiro.about.AboutActivity;
import io.quaretro.csiro.bookmark.BookMarkFragment;
import io.quaretro.csiro.chat.MessagesFragment;
import io.quaretro.csiro.exihibitors.NewExhibitorFragment;
import io.quaretro.csiro.maps.MapFragment;
import io.quaretro.csiro.news.NewsMainFragment;
import io.quaretro.csiro.schedules.NewScheduleFragment1;
import io.quaretro.csiro.socialpost.SocialFeedFragment;
import io.quaretro.csiro.speaker.SpeakerFragment1;
import io.quaretro.csiro.sponsors.NewSponsorFragment;

/**
 * The event home and its menu, which has an entry for each section the event's
 * tabs name (in their order) and opens that section.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellNavigationTest extends AppTestBase {

    @Test
    public void eachTabOfTheEventOpensItsSection() throws Exception {
        chooseEvent(356);
        signIn("sam.taylor@example.com");
        QuaretroActivity shell = enterEvent();

        // A LinkedHashMap keeps insertion order, and that order must match the menu's order,
        // because the loop pairs the n-th entry with row n (counting the entries from 1).
        Map<String, Class<?>> sections = new LinkedHashMap<>();
        sections.put("Schedule", NewScheduleFragment1.class);
        sections.put("Speakers", SpeakerFragment1.class);
        sections.put("Sponsors", NewSponsorFragment.class);
        sections.put("Exhibitors", NewExhibitorFragment.class);
        sections.put("Maps", MapFragment.class);
        sections.put("Messages", MessagesFragment.class);
        sections.put("News", NewsMainFragment.class);
        sections.put("Social wall", SocialFeedFragment.class);
        sections.put("Gallery", GalleryFragment.class);
        sections.put("Festival guide", WebFragment.class);
        sections.put("Polls and Q&A", PollFragment.class);
        sections.put("Bookmarks", BookMarkFragment.class);
        sections.put("About", AboutActivity.class);

        RecyclerView menu = shell.findViewById(R.id.menu_list);
        // The menu can fill after the shell appears, so the loop starts only once it holds 13
        // section rows plus the leading one, 14 in all.
        await("the event's tabs in the menu", () -> menu.getAdapter().getItemCount() == sections.size() + 1);
        int row = 1;
        for (Map.Entry<String, Class<?>> section : sections.entrySet()) {
            // The drawer is opened again on every pass before a row is read, so each entry is
            // reached from a freshly opened menu.
            click(shell.findViewById(R.id.base_navigation_icon));
            // Scrolling and then idling lets the RecyclerView bind the row. Without this,
            // findViewHolderForAdapterPosition returns null for a row off screen, and the title
            // lookup below throws.
            menu.scrollToPosition(row);
            idle();
            RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(row++);
            // The title is checked before the tap, so an order mismatch is reported as the two
            // titles rather than as a wrong screen.
            assertEquals(section.getKey(), ((android.widget.TextView) holder.itemView.findViewById(R.id.nav_menu_title)).getText().toString());
            click(holder.itemView);

            if (android.app.Activity.class.isAssignableFrom(section.getValue())) {
                Intent opened = nextStarted(shell);
                assertEquals(section.getValue().getName(), opened.getComponent().getClassName());
            } else {
                Fragment shown = shell.getSupportFragmentManager().findFragmentById(R.id.base_container);
                // The section title is passed as the failure message, so a wrong fragment names
                // the entry that opened it.
                assertEquals(section.getKey(), section.getValue(), shown.getClass());
            }
        }
    }
}
