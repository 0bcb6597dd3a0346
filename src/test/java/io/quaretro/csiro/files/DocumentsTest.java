/*
 * Robolectric test of a sponsor's document: tapping the file on the sponsor details screen
 * enqueues a download manager request for the backend's file URL, and once the completion
 * broadcast arrives the viewer opens on the saved file. Robolectric's download manager only
 * records requests, so the test fetches the file into the requested destination and delivers the
 * completion broadcast to the registered receivers itself. It then checks that a second tap,
 * offline or on the screen already open, opens the saved copy without enqueuing a second request.
 */
package io.quaretro.csiro.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.SectionTestBase;
import io.quaretro.csiro.sponsors.SponsorDetailsActivity;

/**
 * A sponsor's attached document is downloaded from the backend's file service and, once
 * the download has completed, opened in the document viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends SectionTestBase {

    @Test
    public void aSponsorsDocumentIsDownloadedAndOpened() throws Exception {
        chooseEvent(356);
        // The event is entered without signing in, so the document can be reached without an
        // account.
        QuaretroActivity shell = enterEvent();
        openSection(shell, "Sponsors");
        RecyclerView sponsors = shell.findViewById(R.id.recycler_view);
        await("the sponsors", () -> texts(shell).contains("Harbour Bank"));
        click(rowWith(sponsors, "Harbour Bank").itemView);
        SponsorDetailsActivity details = follow(shell, SponsorDetailsActivity.class);

        RecyclerView files = details.findViewById(R.id.file_recycler);
        click(row(files, 0).itemView.findViewById(R.id.recycler_file_image));

        // The system's download manager fetches the file into the destination and reports it.
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        long id = 0;
        // The test is not given the id of the enqueued request, so ids are scanned upward from
        // zero; the first id that has a request is the one just made.
        while (downloads.getRequest(id) == null) {
            id++;
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        // The query string is cut off, so only the host and file path are compared.
        assertEquals(backend.baseUrl() + "files/quaretro/docs/brochure.pdf", request.getUri().toString().replaceAll("\\?.*", ""));
        File saved = new File(request.getDestination().getPath());
        // The shadow download manager fetches nothing, so the test reads the URL itself and writes
        // the file to the destination the app asked for.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Android hands the broadcast to the receiver with the context it was registered from.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // Every receiver registered for download completion gets the broadcast, called with the
        // details activity as its context.
        for (ShadowApplication.Wrapper registered : shadowOf(details.getApplication()).getRegisteredReceivers()) {
            if (registered.getIntentFilter().hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                registered.getBroadcastReceiver().onReceive(details, done);
            }
        }

        DocumentShowing viewer = start(DocumentShowing.class, nextStarted(details));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.documentsWebView).getVisibility());
        // The viewer's file must be the very file written above, compared by canonical path so
        // that different spellings of the same path still match.
        assertTrue(viewer.fileEvents.exists());
        assertEquals(saved.getCanonicalPath(), viewer.fileEvents.getCanonicalPath());

        // Without a connection the document opens at once from the earlier download.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SponsorDetailsActivity offline = start(SponsorDetailsActivity.class, details.getIntent());
        RecyclerView offlineFiles = offline.findViewById(R.id.file_recycler);
        click(row(offlineFiles, 0).itemView.findViewById(R.id.recycler_file_image));
        // A new details screen opens the viewer straight away from the file saved earlier.
        DocumentShowing again = start(DocumentShowing.class, nextStarted(offline));
        assertEquals(saved.getCanonicalPath(), again.fileEvents.getCanonicalPath());
        // The count is still one, so no second download was enqueued.
        assertEquals(1, downloads.getRequestCount());

        // So does the screen that was open when the connection went.
        click(row(files, 0).itemView.findViewById(R.id.recycler_file_image));
        // The first details screen also opens the viewer at once, and the saved file is still
        // there.
        assertEquals(DocumentShowing.class.getName(), nextStarted(details).getComponent().getClassName());
        assertTrue(saved.exists());
        assertEquals(1, downloads.getRequestCount());
    }
}
