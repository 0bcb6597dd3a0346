package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DBHelper;
import com.taltetra.quaretro.networking.SyncServerData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the tests share: the backend stand-in on 127.0.0.1 with the seed data, the app pointed
 * at it, the main looper run until the app's callbacks have arrived, and the screens the app starts
 * followed as a user moves through them. Each test class runs in a JVM of its own (pom.xml), and
 * each test starts without the app's singletons of an earlier test.
 */
public abstract class AppTestBase {

    protected BackendServer backend;
    protected Context context;

    /**
     * The backend must be listening before its base URL is read and handed to the app, and before
     * any activity starts.
     */
    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend/seed.json"));
        // Port 0 lets the system pick a free port, so test classes do not collide on one port.
        backend.start("127.0.0.1", 0);
        TalteTraApplication.INSTANCE_URL = backend.baseUrl();
        // Singletons built in an earlier test could hold the old URL or database, so they are
        // dropped before the app is used.
        clearSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() throws Exception {
        // Queued callbacks run while the backend still answers, before it stops.
        idle();
        backend.stop();
        // Cleared again so that nothing of this test reaches the next one.
        clearSingletons();
    }

    private static void clearSingletons() throws Exception {
        clearStatic(SyncServerData.class, "INSTANCE");
        clearStatic(DBAccessHelper.class, "mDBAccessHelper");
        clearStatic(DBHelper.class, "mInstance");
        clearStatic(QuaretroApplication.class, "mEventData");
        // A plain static field, reset directly rather than through reflection.
        QuaretroApplication.APP_USER_ID = null;
    }

    /**
     * Sets a private static field to null. A renamed field throws NoSuchFieldException and fails
     * the test's setup.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs what is queued on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (network answers arrive on it). */
    protected static void await(String what, BooleanSupplier condition) {
        // Twenty seconds of wall-clock time, polled every 20 ms with the looper run before each
        // check.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail() throws, which is what ends the loop on a timeout.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity the way the system does for the intent, up to resumed and visible. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives create, start, post-create, resume and visible, as the system does for a
        // shown screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher's own intent, as the home screen sends it. */
    protected Intent launcherIntent() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Null here means the manifest declares no launcher activity.
        assertNotNull("the manifest names a launcher activity", intent);
        return intent;
    }

    /** Waits for the next screen the activity starts and starts it; it must be of the given type. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        // The started intent must name its component; the class name is compared before the
        // activity is built.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    /** Waits for the next intent the activity starts. */
    protected static Intent nextStarted(Activity from) {
        // peek does not consume the intent, so the get below takes the same one and the next call
        // sees the one after it.
        await("a screen started by " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The texts a user sees on the screen, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first, in layout order. A hidden view is skipped with all its children, and texts are
     * trimmed, with blank ones left out.
     */
    protected static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * A user's pace: some seconds pass before each tap (the app ignores taps that follow another
     * within three seconds of its clock, which under Robolectric starts at zero).
     */
    private static void pause() {
        // Advances the looper's clock by 3.5 s, just over the app's three-second guard between
        // taps.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500));
    }

    /** A finger pulling the list down from its top. */
    protected static void pullDown(SwipeRefreshLayout layout) {
        // The drag starts 10 px below the list's top. Twenty moves of 40 px, 10 ms apart, bring it
        // to y + 800, and the release comes at 300 ms.
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2f;
        float y = at[1] + 10;
        long now = SystemClock.uptimeMillis();
        View root = layout.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y + step * 40, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y + 800, 0));
        // Checked before handing over, so a drag the layout did not take fails here and not later.
        assertTrue("the pull starts the refresh", layout.isRefreshing());
        // The spinner then settles in a view animation, which Robolectric does not draw; its end
        // (the layout's own listener) hands over to the screen's refresh.
        try {
            // Reads a private field of the library by name; if it is missing, the test fails with
            // an AssertionError.
            Field settled = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            settled.setAccessible(true);
            ((Animation.AnimationListener) settled.get(layout)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** A finger's tap on the middle of the view, through the screen it is on. */
    protected static void tap(View view) {
        // The pause comes first, so this tap is not dropped as following the previous one too
        // closely.
        pause();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Dispatched from the root in window coordinates, so the touch passes through the view
        // hierarchy as a finger's would.
        View root = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /**
     * performClick skips touch dispatch but still waits out the tap guard and runs what the click
     * queues.
     */
    protected static void click(View view) {
        pause();
        view.performClick();
        idle();
    }

    /**
     * setText fires the field's text watchers, and idle() runs what they post.
     */
    protected static void type(EditText field, String text) {
        field.setText(text);
        idle();
    }

    /** The event as the event picker stores it when the user chooses it (FirstActivity). */
    protected void chooseEvent(int eventId) throws IOException {
        JsonObject event = row("event", "eventid=" + eventId);
        put(TalteTraApplication.KEYEVENTID, String.valueOf(eventId));
        put(TalteTraApplication.KEYEVENTLOGO, event.get("eventicon").getAsString());
        put(TalteTraApplication.KEYEVENTCODE, event.get("eventcode").getAsString());
        put(TalteTraApplication.KEYEVENTMENULOGO, event.get("menulogo").getAsString());
        put(TalteTraApplication.KEYEVENTTHEME, event.get("themecolor").getAsString());
        put(TalteTraApplication.KEYEVENTNAME, event.get("eventname").getAsString());
        put(TalteTraApplication.KEYCHATINVITES, event.get("chatinvites").getAsString());
    }

    /**
     * The attendee signed in to the stored event as the e-mail and passcode sign-in leaves it
     * (SignInOtp): the passcode from the stand-in's mail is verified and the login payload stored.
     */
    protected JsonObject signIn(String email) throws IOException {
        // Reads the stored event id and code, so chooseEvent must come before this.
        String eventId = PrefUtil.getString(context, TalteTraApplication.KEYEVENTID);
        JsonObject sent = post("magicemail", "email=" + enc(email) + "&eventcode="
                + enc(PrefUtil.getString(context, TalteTraApplication.KEYEVENTCODE)) + "&eventid=" + eventId + "&source=inherit");
        List<JsonObject> mails = backend.mails();
        // The passcode is taken from the last mail the backend recorded, which is the one sent
        // just above.
        String passcode = mails.get(mails.size() - 1).get("passcode").getAsString();
        JsonObject login = post("verifytoken", "token=" + enc(sent.get("token").getAsString()) + "&passcode=" + passcode);
        JsonObject user = login.getAsJsonObject("user");
        put(TalteTraApplication.KEYUSERID, user.get("appuserid").getAsString());
        put(TalteTraApplication.KEYUSERNAME, user.get("username").getAsString());
        put(TalteTraApplication.KEYUSERCATEGORY, user.get("usercategory").getAsString());
        // Any value other than "1" is stored as "0".
        put(TalteTraApplication.KEYISNETWORKING, "1".equals(user.get("isnetworking").getAsString()) ? "1" : "0");
        put(TalteTraApplication.KEYCREATEPROFILE1, email);
        String token = login.getAsJsonObject("token").get("session_token").getAsString();
        PrefUtil.putBoolean(context, TalteTraApplication.KEY_IS_LOGIN, true);
        put(TalteTraApplication.KEY_SESSION_TOKEN, token);
        // The session is set in the preferences and in the static fields alike.
        TalteTraApplication.SESSION_TOKEN = token;
        TalteTraApplication.IS_LOGIN = true;
        // clearSingletons() resets this after each test.
        QuaretroApplication.APP_USER_ID = user.get("appuserid").getAsString();
        return user;
    }

    /**
     * Enters the stored event the way the event picker and the sign-in screens do: they open
     * QuaretroLauncherActivity, which loads the event and opens its home.
     */
    protected QuaretroActivity enterEvent() {
        // Needs an event stored first, as chooseEvent leaves it.
        QuaretroLauncherActivity launcher = start(QuaretroLauncherActivity.class,
                new Intent(context, QuaretroLauncherActivity.class));
        return follow(launcher, QuaretroActivity.class);
    }

    private void put(String key, String value) {
        PrefUtil.putString(context, key, value);
    }

    private static String enc(String value) throws IOException {
        // Form encoding of values, so spaces become '+' and '&' or '=' inside a value do not split
        // the form.
        return URLEncoder.encode(value, "UTF-8");
    }

    /** The first row of a table of the stand-in matching the filter. */
    protected JsonObject row(String table, String filter) throws IOException {
        JsonObject answer = request("GET", "quaretro/_table/" + table + "?filter=" + enc(filter), null, null);
        // Throws IndexOutOfBoundsException when no row matches the filter.
        return answer.getAsJsonArray("resource").get(0).getAsJsonObject();
    }

    /** Rows of a table of the stand-in matching the filter. */
    protected List<JsonObject> rows(String table, String filter) throws IOException {
        JsonObject answer = request("GET", "quaretro/_table/" + table + "?filter=" + enc(filter), null, null);
        List<JsonObject> rows = new ArrayList<>();
        answer.getAsJsonArray("resource").forEach(row -> rows.add(row.getAsJsonObject()));
        return rows;
    }

    /** Adds rows to a table of the stand-in, as another attendee's app would. */
    protected JsonObject insert(String table, String resourceJson) throws IOException {
        // resourceJson must be JSON array text; it is wrapped as {"resource": ...}.
        return request("POST", "quaretro/_table/" + table, "{\"resource\":" + resourceJson + "}", "application/json");
    }

    private JsonObject post(String path, String form) throws IOException {
        return request("POST", path, form, "application/x-www-form-urlencoded");
    }

    private JsonObject request(String method, String path, String body, String type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Sending happens here; an answer of 400 or above is read from the error stream and turned
        // into an IOException.
        int code = connection.getResponseCode();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            if (code >= 400) {
                throw new IOException(method + " " + path + " answered " + code + ": " + text);
            }
            // The answer must be a JSON object; an array or other value at the top throws.
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
