package io.quaretro.csiro.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import io.quaretro.csiro.AppTestBase;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.preferences.LocalPreferences;

/**
 * What the networking, chat and QR-contact tests share: more attendees of event 356 and chat
 * threads added to the stand-in as the attendees' own apps would have made them, the messages
 * section opened from the shell's menu, and what a part of a screen shows.
 */
public abstract class MessagesTestBase extends AppTestBase {

    /** The seed's attendee of event 356 who signs in (appuserid 102); Alex is 101. */
    protected static final String SAM = "sam.taylor@example.com";
    protected static final int SAM_ID = 102;
    protected static final int ALEX_ID = 101;

    /**
     * Adds attendees of event 356 open to networking, with the given names and interest (0:
     * none); returns their appuserids in order.
     */
    protected List<Integer> addAttendees(int interestId, String... names) throws Exception {
        JsonArray users = new JsonArray();
        for (String name : names) {
            JsonObject user = new JsonObject();
            user.addProperty("eventid", 356);
            user.addProperty("username", name);
            user.addProperty("displayfullname", name);
            // The email is derived from the name: "Quinn Avery" gets the local part quinn.avery.
            // Distinct names therefore give distinct emails.
            user.addProperty("email", name.toLowerCase().replace(' ', '.') + "@example.com");
            user.addProperty("usercategory", "attendee");
            // isnetworking and isactive set to 1 are what "open to networking" means here.
            user.addProperty("isnetworking", 1);
            user.addProperty("isactive", 1);
            users.add(user);
        }
        List<Integer> ids = new ArrayList<>();
        // The ids are read from the rows the insert returns under "resource", so they follow the
        // order of those rows.
        insert("appuser", users.toString()).getAsJsonArray("resource")
                .forEach(row -> ids.add(row.getAsJsonObject().get("appuserid").getAsInt()));
        // A value of zero or less adds no interest links.
        if (interestId > 0) {
            JsonArray links = new JsonArray();
            for (int id : ids) {
                JsonObject link = new JsonObject();
                link.addProperty("eventid", 356);
                link.addProperty("appuserid", id);
                link.addProperty("interestid", interestId);
                links.add(link);
            }
            insert("userinterests", links.toString());
        }
        return ids;
    }

    /** A chat thread of event 356 from sender to receiver, as the sender's app creates it. */
    protected int addThread(int senderId, int receiverId, String status) throws Exception {
        JsonObject thread = new JsonObject();
        thread.addProperty("eventid", 356);
        thread.addProperty("senderid", senderId);
        thread.addProperty("receiverid", receiverId);
        // The sender is also the new requester, so the status describes the sender's request:
        // "requested" shows as an invitation sent on the sender's side.
        thread.addProperty("newrequesterid", senderId);
        thread.addProperty("newrequesterstatus", status);
        // A new thread starts unblocked: empty blockby and blockstatus "no".
        thread.addProperty("blockby", "");
        thread.addProperty("blockstatus", "no");
        // Inserted as a one-element array. The new id is read from the first returned row.
        return insert("chatthread", "[" + thread + "]").getAsJsonArray("resource").get(0).getAsJsonObject()
                .get("chatthreadid").getAsInt();
    }

    /** An unread text message in a thread, as the sender's app posts it. */
    protected void addChat(int threadId, int senderId, int receiverId, String message, String sendon) throws Exception {
        JsonObject chat = new JsonObject();
        chat.addProperty("chatthreadid", threadId);
        chat.addProperty("senderid", senderId);
        chat.addProperty("receiverid", receiverId);
        chat.addProperty("chattype", "text");
        chat.addProperty("message", message);
        chat.addProperty("sendon", sendon);
        insert("chat", "[" + chat + "]");
    }

    /**
     * Sam signs in to event 356 and its home opens and loads the suggested attendees (which the
     * network tab starts from).
     */
    protected QuaretroActivity samAtTheEventHome() throws Exception {
        chooseEvent(356);
        signIn(SAM);
        QuaretroActivity shell = enterEvent();
        // Polls until the home has saved the suggestions under "ovlist". Any non-null value
        // counts, including an empty list.
        await("the home's suggested attendees",
                () -> LocalPreferences.getOverviewSuggestionList(context, "ovlist") != null);
        return shell;
    }

    /** Opens the messages section from the shell's menu, as a user does. */
    protected static MessagesFragment openMessages(QuaretroActivity shell) {
        RecyclerView menu = shell.findViewById(R.id.menu_list);
        click(shell.findViewById(R.id.base_navigation_icon));
        // Every row from 0 is tried, so finding Messages does not rely on its position. Rows
        // without a title view are skipped.
        for (int row = 0; row < menu.getAdapter().getItemCount(); row++) {
            // A row below the visible area has no view holder until it is scrolled to and laid
            // out.
            menu.scrollToPosition(row);
            idle();
            RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(row);
            TextView title = holder.itemView.findViewById(R.id.nav_menu_title);
            if (title != null && title.getText().toString().equals("Messages")) {
                click(holder.itemView);
                Fragment shown = shell.getSupportFragmentManager().findFragmentById(R.id.base_container);
                assertEquals(MessagesFragment.class, shown.getClass());
                return (MessagesFragment) shown;
            }
        }
        throw new AssertionError("no Messages entry in the menu");
    }

    /** The page of the messages section of the given type (network, chats, scanned contacts). */
    protected static <T extends Fragment> T page(QuaretroActivity shell, Class<T> type) {
        // The first fragment of the type wins, so at most one page of each type is expected among
        // these fragments.
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The attendee's card (or invitation row) in a list of the network tab. */
    protected static View card(NetworkFragmentTwo network, int listId, String name) {
        View card = cardOrNull(network, listId, name);
        if (card == null) {
            throw new AssertionError("no card of " + name + " in " + shown(network.getView().findViewById(listId)));
        }
        return card;
    }

    protected static View cardOrNull(NetworkFragmentTwo network, int listId, String name) {
        RecyclerView list = network.getView().findViewById(listId);
        // Only attached children are searched, so the card must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            TextView shownName = card.findViewById(R.id.name);
            // Rows without a name view, such as headers, are passed over.
            if (shownName != null && name.equals(shownName.getText().toString())) {
                return card;
            }
        }
        return null;
    }

    /** The texts a user sees in this part of the screen, in layout order. */
    protected static List<String> shown(View part) {
        List<String> texts = new ArrayList<>();
        collectTexts(part, texts);
        return texts;
    }

    /** Time passes on the app's clock, so that its delayed work runs. */
    protected static void later(long millis) {
        // Runs main-looper tasks due within the next millis, moving the clock forward by that
        // amount.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The backend's rows, read where no checked exception may be thrown (await's conditions). */
    protected List<JsonObject> rowsOf(String table, String filter) {
        try {
            return rows(table, filter);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The device loses its network connection. */
    protected void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity checks see the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The device is connected again. */
    protected void goOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Changes a row of a table of the stand-in (by its key), as an organiser's or attendee's app would. */
    protected void patch(String table, JsonObject record) throws Exception {
        // PUT on a table updates rows by key. The record is sent as a one-element "resource"
        // array.
        send("PUT", "quaretro/_table/" + table, "{\"resource\":[" + record + "]}", "application/json");
    }

    /** Calls a scripted endpoint of the stand-in with form fields, as another attendee's app does. */
    protected JsonObject script(String path, String form) throws Exception {
        return JsonParser.parseString(send("POST", path, form, "application/x-www-form-urlencoded")).getAsJsonObject();
    }

    private String send(String method, String path, String body, String type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        // Every call here sends a body, which needs output enabled for both PUT and POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test, with the path as the message.
        assertEquals(path, 200, connection.getResponseCode());
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter reads the whole body as one token. An empty body makes next()
            // throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
