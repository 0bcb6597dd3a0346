package io.quaretro.csiro.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.quaretro.csiro.AppTestBase;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;

/**
 * What the admin tests share: the admin's way to the dashboard (the event home's menu entry),
 * more attendees of the event, the texts of a part of a screen, and calls another attendee's app
 * makes to the stand-in.
 */
public abstract class AdminTestBase extends AppTestBase {

    protected QuaretroActivity shell;

    /** Alex, the seed's admin, signs in to event 356 and opens the dashboard from the menu. */
    protected DashboardActivity openDashboard() throws IOException {
        // Granted beforehand, so no camera permission request on the admin's way interrupts the
        // test.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        chooseEvent(356);
        signIn("alex.morgan@example.com");
        shell = enterEvent();
        // The drawer must be open before its admin entry can be clicked.
        click(shell.findViewById(R.id.base_navigation_icon));
        // The drawer's admin entry (the home's header has a hidden view of the same id).
        click(shell.findViewById(R.id.img_admin));
        return follow(shell, DashboardActivity.class);
    }

    /** Adds attendees of the event with the given names (e-mail: first.last@example.com). */
    protected void addAttendees(int eventId, String... names) throws IOException {
        StringBuilder rows = new StringBuilder("[");
        for (String name : names) {
            // A comma goes before every row but the first; after "[" alone the length is 1.
            rows.append(rows.length() > 1 ? "," : "").append("{\"eventid\":").append(eventId)
                    .append(",\"username\":\"").append(name).append("\",\"email\":\"")
                    .append(name.toLowerCase().replace(' ', '.')).append("@example.com\",\"usercategory\":\"attendee\"")
                    .append(",\"isactive\":1,\"createdon\":\"2027-01-12 10:00:00\"}");
        }
        insert("appuser", rows.append("]").toString());
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /** The texts of each row the list shows, in order. */
    protected static List<String> rowTexts(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // A list without an adapter gives no rows.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Only rows that are laid out have a view holder, so each one is scrolled to and the
            // looper run before it is read.
            list.scrollToPosition(i);
            idle();
            rows.add(String.join(" ", texts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        return rows;
    }

    /** The first row of a stand-in table matching the filter, for conditions awaited. */
    protected JsonObject stored(String table, String filter) {
        try {
            return row(table, filter);
        } catch (IOException e) {
            // Wrapped so that it can be called from await's conditions, which cannot throw checked
            // exceptions.
            throw new UncheckedIOException(e);
        }
    }

    /** A form POST to a script of the stand-in, as another attendee's app sends it; null on an error status. */
    protected JsonObject postForm(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // For such a status getInputStream would throw, so null is returned before any reading.
        if (connection.getResponseCode() >= 400) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read gives -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // The reply must be a JSON object; anything else makes getAsJsonObject throw.
            return JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
