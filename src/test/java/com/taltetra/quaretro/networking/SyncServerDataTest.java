/*
 * Runs the app's event sync against a local backend server seeded from a JSON file and checks what
 * ends up in SQLite. Setup points TalteTraApplication.INSTANCE_URL at the server and clears three
 * static singletons so each test builds fresh ones; teardown restores the URL and clears them
 * again. Each test stores an event id in preferences, registers a listener whose callbacks fill
 * atomic holders, starts loadEventData, then drives the main looper with await until a callback
 * fires or the expected rows appear. Results are read through DBAccessHelper as the app's own
 * loaders read them.
 */
package com.taltetra.quaretro.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DBHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The app's event sync (SyncServerData.loadEventData, restApi.event1 with its related tables)
 * against the backend stand-in on 127.0.0.1, read back from SQLite the way
 * QuaretroApplication.loadDataFromDB and the schedule loaders do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalteTraApplication.class)
public class SyncServerDataTest {

    /**
     * Created per test and stopped in stopBackend, so no server outlives its test.
     */
    private BackendServer backend;
    private Context context;
    private String appUrl;

    @Before
    public void startBackend() throws Exception {
        // Port 0 leaves the choice of port to the system, which is why the URL is taken from
        // baseUrl() after start rather than from a constant.
        backend = new BackendServer(Paths.get("stubs/backend/seed.json"));
        backend.start("127.0.0.1", 0);
        // The app's URL is kept so stopBackend can put it back for tests that run later in the
        // same JVM.
        appUrl = TalteTraApplication.INSTANCE_URL;
        TalteTraApplication.INSTANCE_URL = backend.baseUrl();
        // Each test starts as a new process would: without the app's singletons of an earlier test.
        clearStatic(SyncServerData.class, "INSTANCE");
        // These field names must match the app's classes; after a rename getDeclaredField throws
        // and setup fails.
        clearStatic(DBAccessHelper.class, "mDBAccessHelper");
        clearStatic(DBHelper.class, "mInstance");
        context = RuntimeEnvironment.getApplication();
        // The app's start reads SQLite (QuaretroApplication.loadDataFromDB) before any sync, so the
        // database exists when the sync's two tasks write to it.
        DBAccessHelper.instance(context).getEventConfig("356");
    }

    @After
    public void stopBackend() throws Exception {
        // Cleared again so no instance tied to this test's server or database is left for the next
        // test.
        backend.stop();
        TalteTraApplication.INSTANCE_URL = appUrl;
        clearStatic(SyncServerData.class, "INSTANCE");
        clearStatic(DBAccessHelper.class, "mDBAccessHelper");
        clearStatic(DBHelper.class, "mInstance");
    }

    @Test
    public void eventSyncStoresTheEventAndItsContentInSqlite() throws Exception {
        // The sync reads the event id from preferences, so it is stored before loadEventData is
        // called.
        PrefUtil.putString(context, TalteTraApplication.KEYEVENTID, "356");
        // Atomic holders give the anonymous listener and the await lambdas final references whose
        // contents can still change.
        final AtomicReference<Event> synced = new AtomicReference<>();
        final AtomicBoolean failed = new AtomicBoolean();
        SyncServerData sync = SyncServerData.instance(context);
        sync.setOnDataSyncComplete(listener(synced, failed));

        sync.loadEventData();
        final DBAccessHelper db = DBAccessHelper.instance(context);
        // Either callback ends the wait; checking failed right after gives a clear message instead
        // of a later timeout.
        await(() -> synced.get() != null || failed.get());
        assertFalse("event sync reported a failure", failed.get());
        // The rest of the event's tables are stored by a second task next to the first one.
        await(() -> db.getExhibitors() != null && db.getExhibitors().size() == 2
                && db.getSocialLinks() != null && db.getSocialLinks().size() == 2);

        // As QuaretroApplication.loadDataFromDB reads it.
        EventConfig config = db.getEventConfig(PrefUtil.getString(context, TalteTraApplication.KEYEVENTID));
        EventTabs tabs = db.getEventTabs();
        // The expected values are those the seed data holds for event 356.
        assertNotNull(config);
        assertEquals(356, config.getEventid());
        assertEquals("Small Business Festival 2027", config.getEventname());
        assertEquals("#1E88E5", config.getThemecolor());
        assertEquals("2027-03-10", config.getEventstartdate());
        assertNotNull(tabs);
        // Thirteen tabs are expected; the schedule tab is then found by its tab type.
        assertEquals(13, tabs.size());
        assertEquals("schedule", db.getEventTabsByTabType("schedule").getTabslected());
        // No user row yet, because this test never calls fetchUserData.
        assertNull(db.getAppUser());

        // As QuaretroApplication.loadTrackScheduleData / loadNoTrackScheduleData read the programme.
        Schedules days = db.getSchedules();
        assertEquals(2, days.size());
        // Ids are turned into strings with + "" because these lookups take string ids.
        Tracks firstDay = db.getTrackEventsByScheduleDateId(days.get(0).getScheduledateid() + "");
        assertEquals(2, firstDay.size());
        // The chain runs first day, its first track, that track's sessions; the keynote's color
        // and speaker ids then find their own rows.
        Sessions keynote = db.getSessionsByScheduleTrackId(firstDay.get(0).getScheduletrackid() + "");
        assertEquals(1, keynote.size());
        assertEquals("Opening keynote: Growing local", keynote.get(0).getTitle());
        assertEquals("#1E88E5", db.getSessionColors(keynote.get(0).getColorid() + "").get(0).getBackgroundcolor());
        assertEquals("Chen", db.getSpeakers(keynote.get(0).getSpeakerid() + "").get(0).getLastname());
        // The second day is read through the no-track lookup and is expected to give one entry.
        assertEquals(1, db.getNoEventTracksByScheduleDateId(days.get(1).getScheduledateid() + "").size());
        assertEquals(3, db.getSpeakers().size());
        assertEquals(5, db.getSessionSpeakersList().size());

        // The other related tables of restApi.event1.
        assertEquals(2, db.getSponsors().size());
        assertEquals(2, db.getNews().size());
        assertEquals(2, db.getNotifications().size());
        assertEquals(1, db.getInteractiveMaps().size());
        assertEquals(2, db.getLocationMaps().size());
        assertEquals(4, db.getInterests().size());
        assertEquals(1, db.getAbouts().size());
    }

    @Test
    public void signedInUserIsStoredAfterTheEvent() throws Exception {
        PrefUtil.putString(context, TalteTraApplication.KEYEVENTID, "356");
        final AtomicReference<Event> synced = new AtomicReference<>();
        final AtomicBoolean failed = new AtomicBoolean();
        SyncServerData sync = SyncServerData.instance(context);
        sync.setOnDataSyncComplete(listener(synced, failed));
        sync.loadEventData();
        // The user fetch starts only after the event sync has reported, as the test's name
        // requires.
        await(() -> synced.get() != null || failed.get());

        sync.fetchUserData("102");
        final DBAccessHelper db = DBAccessHelper.instance(context);
        // The user's row, then the user's bookmarks, are stored by the sync's background task.
        await(() -> db.getAppUser() != null && db.getBookmarks() != null);

        ResourceItem user = db.getAppUser();
        assertEquals(102, user.getAppuserid());
        assertEquals("Sam Taylor", user.getUsername());
        assertEquals("attendee", user.getUsercategory());
        // The seeded user 102 is expected to have one bookmark.
        assertEquals(1, db.getBookmarks().size());
    }

    @Test
    public void unknownEventIdEndsInSyncFailure() throws Exception {
        // The seed has no event 999, so the sync is expected to end in onDataSyncFailed.
        PrefUtil.putString(context, TalteTraApplication.KEYEVENTID, "999");
        final AtomicReference<Event> synced = new AtomicReference<>();
        final AtomicBoolean failed = new AtomicBoolean();
        SyncServerData sync = SyncServerData.instance(context);
        sync.setOnDataSyncComplete(listener(synced, failed));

        sync.loadEventData();
        // Only failure ends this wait; a success would keep looping until the 20-second deadline.
        await(failed::get);

        assertNull(synced.get());
        // The failed sync must not leave any config for event 999 behind.
        assertNull(DBAccessHelper.instance(context).getEventConfig("999"));
    }

    private static OnDataSyncComplete listener(final AtomicReference<Event> synced, final AtomicBoolean failed) {
        return new OnDataSyncComplete() {
            @Override
            public void onDataSyncCompleted(Event event) {
                synced.set(event);
            }

            @Override
            public void onDataSyncFailed() {
                failed.set(true);
            }
        };
    }

    /** Runs the main looper (Retrofit callbacks and task results are posted there) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A 20-second cap; once past it, fail throws an AssertionError and the loop ends.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the sync");
            }
            // Callbacks and task results reach the test only when the main looper is idled; the 20
            // ms sleep gives the sync's background threads time in between.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more pass runs anything posted in the same round as the change that met the
        // condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField looks only in that class, not its superclasses; setAccessible allows a
        // private field to be written, and the null target works because the field is static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
