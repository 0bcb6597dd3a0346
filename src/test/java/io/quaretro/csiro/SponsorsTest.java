/*
 * Opens the Sponsors section of event 356 without signing in, waits for the list to load and then
 * filters it through the search field. A query that matches nothing shows the empty message, and
 * "harbour" leaves only the matching sponsor. The one remaining row is tapped, and the details
 * activity that follows must show the sponsor's name, description, link, group and attached file.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.quaretro.csiro.sponsors.SponsorDetailsActivity;

/**
 * The event's sponsors, searched by name and opened for their details.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsorsTest extends SectionTestBase {

    @Test
    public void sponsorsAreSearchedAndOpened() throws Exception {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Sponsors");
        await("the sponsors", () -> texts(shell).contains("Citylink Couriers"));
        assertTrue(texts(shell).contains("Harbour Bank"));

        click(shell.findViewById(R.id.search_click_layout));
        EditText search = shell.findViewById(R.id.search_edt);
        // The texts are read straight after typing, with no await, so the filter must apply at
        // once.
        type(search, "bakery");
        assertTrue(texts(shell).toString(), texts(shell).contains("No Sponsors found"));
        type(search, "harbour");
        List<String> shown = texts(shell);
        assertTrue(shown.toString(), shown.contains("Harbour Bank"));
        // The filter must drop non-matching rows, not just add the match; this assert covers that.
        assertFalse(shown.toString(), shown.contains("Citylink Couriers"));

        RecyclerView list = shell.findViewById(R.id.recycler_view);
        // After filtering, position 0 is the only match, so this tap opens that sponsor's details.
        click(row(list, 0).itemView);
        SponsorDetailsActivity details = follow(shell, SponsorDetailsActivity.class);
        shown = texts(details);
        assertTrue(shown.toString(), shown.contains("Harbour Bank"));
        assertTrue(shown.toString(), shown.contains("The local bank for local business."));
        assertTrue(shown.toString(), shown.contains("https://bank.example"));
        assertTrue(shown.toString(), shown.contains("Gold partners"));
        assertTrue(shown.toString(), shown.contains("brochure.pdf"));
    }
}
