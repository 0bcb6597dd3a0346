/*
 * Tests the exhibitors section of event 356: the list it shows, searching it, opening an
 * exhibitor's details, and showing an email for an exhibitor that has no website. Each test
 * chooses the event, enters it, opens the section from the menu and waits for a known exhibitor
 * before checking anything.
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

import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity;

/**
 * The event's exhibitors, searched by name or booth and opened for their details.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorsTest extends SectionTestBase {

    @Test
    public void exhibitorsAreSearchedAndOpened() throws Exception {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Exhibitors");
        await("the exhibitors", () -> texts(shell).contains("Brightside Solar"));
        assertTrue(texts(shell).contains("Paper & Pine"));

        // The search field is reached by tapping the search area first.
        click(shell.findViewById(R.id.search_click_layout));
        EditText search = shell.findViewById(R.id.search_edt);
        // Neither name contains "A2", so the one exhibitor kept must match on another field while
        // the other is dropped.
        type(search, "A2");
        List<String> shown = texts(shell);
        assertTrue(shown.toString(), shown.contains("Brightside Solar"));
        assertFalse(shown.toString(), shown.contains("Paper & Pine"));

        RecyclerView list = shell.findViewById(R.id.recycler_view123);
        // The details open from the click_rela view inside the row, not from the row itself.
        click(rowWith(list, "Brightside Solar").itemView.findViewById(R.id.click_rela));
        ExhibitorDetailsActivity details = follow(shell, ExhibitorDetailsActivity.class);
        shown = texts(details);
        assertTrue(shown.toString(), shown.contains("Brightside Solar"));
        assertTrue(shown.toString(), shown.contains("Solar power for shops and workshops."));
        // The details screen shows the exhibitor's email along with its name and description.
        assertTrue(shown.toString(), shown.contains("info@brightside.example"));
    }

    @Test
    public void anExhibitorWithAnEmailAndNoWebsiteShowsTheEmail() throws Exception {
        // An extra exhibitor row with a null weblink; the test checks that its email still shows
        // in the list.
        insert("exhibitors", "[{\"eventid\":356,\"name\":\"Harbour Tea\",\"email\":\"tea@harbour.example\",\"weblink\":null}]");
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Exhibitors");
        await("the exhibitors", () -> texts(shell).contains("Harbour Tea"));
        assertTrue(texts(shell).contains("tea@harbour.example"));
    }
}
