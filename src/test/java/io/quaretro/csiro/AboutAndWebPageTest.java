/*
 * Opens event 356 and checks the About screen and the "Festival guide" web page tab. The tests use
 * the server and helpers of SectionTestBase; the third test first replaces the event's webview
 * row, so the tab has a website instead of HTML.
 */
package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import io.quaretro.csiro.about.AboutActivity;

/**
 * "About the event" and the event's own web page tab, shown as the event's HTML
 * text or, when it names a website, that site.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndWebPageTest extends SectionTestBase {

    @Test
    public void aboutShowsTheEventsText() throws Exception {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "About");
        // AboutActivity is started from the intent the home screen fired when the section was
        // chosen.
        AboutActivity about = start(AboutActivity.class, nextStarted(shell));

        assertTrue(texts(about).contains("The Small Business Festival brings owners, advisers and suppliers together."));
        WebView text = about.findViewById(R.id.about_wv);
        assertTrue(text.isShown());
        // The HTML is checked through the shadow's record of the last loadDataWithBaseURL call,
        // not through a drawn page.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("<p>Two days of talks, workshops and an exhibition.</p>"));
    }

    @Test
    public void theWebPageTabShowsTheEventsHtml() throws Exception {
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Festival guide");

        // The page text arrives later, so the wait joins all visible texts and looks for a
        // substring.
        await("the page", () -> String.join("\n", texts(shell)).contains("Harbour Convention Centre, Level 1."));
        assertTrue(texts(shell).contains("Festival guide"));
    }

    @Test
    public void theWebPageTabOpensTheEventsWebsite() throws Exception {
        // Deleting row id 1 and inserting a row with a websiteurl and empty htmlcontent makes the
        // tab load the site; the 200 status confirms the delete.
        HttpURLConnection delete = (HttpURLConnection) new URL(backend.baseUrl() + "quaretro/_table/webview?filter=id%3D1").openConnection();
        delete.setRequestMethod("DELETE");
        assertEquals(200, delete.getResponseCode());
        insert("webview", "[{\"eventid\":356,\"websiteurl\":\"https://festival.example/guide\",\"htmlcontent\":\"\"}]");
        chooseEvent(356);
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Festival guide");

        WebView page = shell.findViewById(R.id.web_view);
        // Waits until the web view is shown, then checks the URL it was last told to load.
        await("the website", () -> page.isShown());
        assertEquals("https://festival.example/guide", shadowOf(page).getLastLoadedUrl());
    }
}
