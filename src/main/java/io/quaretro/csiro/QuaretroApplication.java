/*
 * Holds app-wide state for an event app in static and instance fields of the Application subclass,
 * and rebuilds in-memory event data from the local database. onCreate stores the instance and
 * application context, reads the stored user id, and prepares the permission checker, emoji
 * support and push handling; it starts chat server sync only when a user id was read. The
 * schedule, speaker and chat-list loaders read rows through DBAccessHelper, attach related records
 * such as colors, speakers, sessions, users and last messages, and write the results into the
 * shared Event returned by getEventData. Most static helpers read sContext, so they rely on
 * onCreate having run, and the AsyncTask wrappers run the same loaders off the main thread.
 */
package io.quaretro.csiro;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.ChatThreadItemModelList;
import com.taltetra.quaretro.model.CustomUserInterests;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.ResourceItem;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import org.json.JSONObject;

import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.dagger.DaggerMainComponent;
import io.quaretro.csiro.dagger.MainComponent;
import io.quaretro.csiro.helper.RunTimePermissionChecker;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.push.PushNotificationReceivedHandler;
import io.fabric.sdk.android.services.concurrency.AsyncTask;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class QuaretroApplication extends TalteTraApplication {

    /**
     * Assigned in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    static QuaretroApplication mInstance;
    /**
     * Created lazily by getEventData and replaced whole by updateEvent; every loader writes its
     * results into this one object, so screens reading it see whatever the last loader stored.
     */
    static Event mEventData;
    /**
     * Application context captured in onCreate; the permission checker, database helpers and
     * ChatMgr all receive this value, so calls made before onCreate pass null.
     */
    private static Context sContext;
    private static GoogleAnalytics sAnalytics;
    /**
     * Built on first use in getDefaultTracker and then reused for the life of the process.
     */
    private static Tracker sTracker;
    private MainComponent mainComponent;
    /**
     * Static, so each construction of the application replaces it; only the client object is built
     * here and no connection is opened in this class.
     */
    private static Socket mSocket;
    int UnreadCountForMsg = 0;
    private static RunTimePermissionChecker mPermissionChecker;
    /**
     * Read from local preferences under "appuserid" in onCreate; filterData parses it as an int to
     * compare with sender ids, and getAppUserId maps null or empty to "".
     */
    public static String APP_USER_ID;
    Sponsors sponsors;
    private static String imagePath;
    private static String name;
    private static String bio;
    /**
     * Keyed by string; the getter hands out the live map, so callers that change it change the
     * shared copy, and the setter swaps the whole map.
     */
    private static HashMap<String, CustomUserInterests> mAddedCustomUserInterestsMap = new HashMap<>();
    /**
     * Starts as an empty instance, so getNetworkdata returns a non-null value until a caller
     * stores null through the setter.
     */
    private static Networkdata networkdata=new Networkdata();
    private static boolean isLoginPage;
    private static boolean blockStatus;


    public static boolean isBlockStatus() {
        return blockStatus;
    }

    public static void setBlockStatus(boolean blockStatus) {
        QuaretroApplication.blockStatus = blockStatus;
    }

    public static String getImagePath() {
        return imagePath;
    }

    public static void setImagePath(String imagePath) {
        QuaretroApplication.imagePath = imagePath;
    }

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        QuaretroApplication.name = name;
    }

    public static String getBio() {
        return bio;
    }

    public static void setBio(String bio) {
        QuaretroApplication.bio = bio;
    }

    public static Networkdata getNetworkdata() {
        return  networkdata;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public static HashMap<String, CustomUserInterests> getmAddedCustomUserInterestsMap() {
        return mAddedCustomUserInterestsMap;
    }

    public static void setmAddedCustomUserInterestsMap(HashMap<String, CustomUserInterests> hashMap) {
        mAddedCustomUserInterestsMap = hashMap;
    }

    public static void setNetworkdata(Networkdata userInterests) {
        networkdata = userInterests;
    }

    public static boolean isIsLoginPage() {
        return isLoginPage;
    }

    public static void setIsLoginPage(boolean isLoginPage) {
        QuaretroApplication.isLoginPage = isLoginPage;
    }

    public void setSponsors(Sponsors sponsors) {
        this.sponsors = sponsors;
    }

    public Sponsors getSponsors() {
        return this.sponsors;
    }

    public int getUnreadCountForMsg() {
        return UnreadCountForMsg;
    }

    public void setUnreadCountForMsg(int unreadCountForMsg) {
        UnreadCountForMsg = unreadCountForMsg;
    }

    SocialFeeds socialFeeds;

    public SocialFeeds getSocialFeeds() {
        return this.socialFeeds;
    }

    public void setSocialFeeds(SocialFeeds socialFeeds) {
        this.socialFeeds = socialFeeds;
    }

    Interests interests;

    public Interests getInterests() {
        return this.interests;
    }

    public void setInterests(Interests interests) {
        this.interests = interests;
    }

    OverviewSuggestionList overviewSuggestionList;
    public OverviewSuggestionList getOverviewSuggestionList() {
        return this.overviewSuggestionList;
    }
    public void setOverviewSuggestionList(OverviewSuggestionList overviewSuggestionList) {
        this.overviewSuggestionList = overviewSuggestionList;
    }

    /**
     * Exposed through getHashMap and setHashMap; nothing in this class reads it.
     */
    HashMap<String, String> mQueryMap;
    public HashMap<String, String> getHashMap() {
        return this.mQueryMap;
    }
    public void setHashMap(HashMap<String, String> queryMap) {
        this.mQueryMap = queryMap;
    }
    /**
     * IO.socket only builds the client from the URI; a malformed URI is rethrown unchecked, so
     * construction of the application itself fails.
     */
    public QuaretroApplication() {
        try {
            mSocket = IO.socket("http://203.0.113.10:3000");
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    InteractiveMapLocations interactiveMapLocations;
    public void setInteractiveMapLocations(InteractiveMapLocations interactiveMapLocations) {
        this.interactiveMapLocations = interactiveMapLocations;
    }
    public InteractiveMapLocations getInteractiveMapLocations() {
        return this.interactiveMapLocations;
    }

    public static QuaretroApplication getInstance() {
        return mInstance;
    }

    public MainComponent getMainComponent() {
        return mainComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code reached from the calls below can already use getInstance.
        mInstance = this;
        mainComponent = DaggerMainComponent.builder().build();
        // init Analytics
        sAnalytics = GoogleAnalytics.getInstance(this);
        // Must be assigned before initiatePermissionChecker on the next lines, because that method
        // passes sContext to the checker; reversing the order would give the checker a null
        // context.
        sContext = getApplicationContext();
        // Read before the chat check below, which depends on it.
        APP_USER_ID = LocalPreferences.getStringPreferences(getApplicationContext(), "appuserid");
        initiatePermissionChecker();
        EmojiManager.install(new GoogleEmojiProvider());
        // Only null is tested, so a stored empty string still starts the chat setup.
        if(APP_USER_ID != null){
            // Called for its side effect of creating the chat manager singleton before ChatMgr
            // fetches server data.
            ChatMannager.instance();
            ChatMgr chatMgr = new ChatMgr(QuaretroApplication.this,null);
            chatMgr.getServerData();
        }

        // Sets up push with location prompting off, separate handlers for received and opened
        // notifications, foreground pushes still shown as notifications, and unsubscription when
        // the user disables notifications.
        OneSignal.startInit(this)
                .autoPromptLocation(false)
                .setNotificationReceivedHandler(new PushNotificationReceivedHandler())
                .setNotificationOpenedHandler(new OnePushNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * Declared as an inner class so it can call startActivity and getApplicationContext on the
     * enclosing application.
     */
    public class OnePushNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        // Opens the screen matching the "type" field of the push payload
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            // getString throws when a key is missing, and missing payload data fails too; either
            // case lands in the catch below, so no screen opens, though the log line after the try
            // still runs.
            try {
                // The "type" value is read again for each branch and compared without regard to
                // case.
                if(result.notification.payload.additionalData.getString("type").equalsIgnoreCase("chat_push")){
                    System.out.println("OnePushNotificationOpenedHandler.notificationOpened mmm  .."+result);

                    String threadId = result.notification.payload.additionalData.getString("chatthreadid");
                    // A chat push carries the thread id at the top level of the payload; the
                    // remaining extras are fixed values passed to ChatActivity.
                    Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                    intent.putExtra("push_destination", "message");
                    intent.putExtra("block_stat", "no");
                    intent.putExtra("threadid", threadId);
                    intent.putExtra("from", "home");
                    // NEW_TASK is needed because the start comes from the application context
                    // rather than an activity; REORDER_TO_FRONT brings an existing ChatActivity
                    // forward instead of stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);

                }else if(result.notification.payload.additionalData.getString("type").equalsIgnoreCase("invite_push")){
                    System.out.println("OnePushNotificationOpenedHandler.notificationOpened mmm  invite .."+result.notification.payload.additionalData);
                    // Invite pushes open the main activity with an "invite" marker extra and carry
                    // no further data.
                    Intent intent = new Intent(TalteTraApplication.getAppContext(), QuaretroActivity.class);
                    intent.putExtra("invite","invite");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }else if(result.notification.payload.additionalData.getString("type").equalsIgnoreCase("meeting_push")){
                    System.out.println("OnePushNotificationOpenedHandler.notificationOpened mmm  meeting.."+result.notification.payload.additionalData);
                    // Meeting pushes nest the thread id inside a "meeting_data" object; after it
                    // is read, the same ChatActivity intent as a chat push is built.
                    JSONObject jsonObjectMeetingData = result.notification.payload.additionalData.getJSONObject("meeting_data");


                    String threadId = jsonObjectMeetingData.getString("chatthreadid");
                    Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                    intent.putExtra("push_destination", "message");
                    intent.putExtra("block_stat", "no");
                    intent.putExtra("threadid", threadId);
                    intent.putExtra("from", "home");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }else {
                    // Any other type restarts at the splash screen, and CLEAR_TASK removes the
                    // activities already in the task first.
                    Intent i = new Intent(TalteTraApplication.getAppContext(), SplashOneActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);

                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Log.v("Notification", "notification opened!!!!" + result.toString());
        }
    }

    /**
     * Synchronized so two first calls cannot each create a tracker; it depends on sAnalytics
     * having been set in onCreate.
     */
    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    /**
     * Replaces the checker on every call and passes whatever sContext holds at that moment.
     */
    public static void initiatePermissionChecker() {
        mPermissionChecker = new RunTimePermissionChecker(sContext);
    }

    /**
     * Builds the checker on demand if nothing has created it yet.
     */
    public static RunTimePermissionChecker getPermissionChecker() {
        if (mPermissionChecker == null) {
            initiatePermissionChecker();
        }
        return mPermissionChecker;
    }

    /**
     * Reports true when the superclass's SESSION_TOKEN is null or empty.
     */
    public static boolean isSessionTokenEmpty() {
        return TextUtils.isEmpty(SESSION_TOKEN);
    }

    public static boolean isLogin() {
        return IS_LOGIN;
    }

    /**
     * Re-reads the stored flag on every call and caches it in the superclass field before
     * returning it.
     */
    public static boolean isDeviceAdded() {
        IS_DEVICE_ADDED = PrefUtil.getBoolean(getAppContext(),KEY_IS_DEVICE_ADDED);
        return IS_DEVICE_ADDED;
    }

    /**
     * Returns sContext, which stays null until onCreate runs.
     */
    public static Context getAppContext() {
        return sContext;
    }

    /**
     * Returns false and leaves the event untouched when either the config for the stored event id
     * or the tabs are absent; otherwise it fills both into the shared event and returns true.
     */
    public static boolean loadDataFromDB() {
        String eventId = PrefUtil.getString(sContext,KEYEVENTID);
        System.out.println("QuaretroApplication.loadDataFromDB"+eventId);
        EventConfig config = DBAccessHelper.instance(getAppContext()).getEventConfig(eventId);
        EventTabs tabs = DBAccessHelper.instance(getAppContext()).getEventTabs();
        if(config == null || tabs == null)return false;
        Event data = getEventData();
        data.setEventConfig(config);
        data.setEventTabs(tabs);
        // The user row from the database is attached only when no user id was stored, and a null
        // row leaves any earlier app user in place.
        if(TextUtils.isEmpty(APP_USER_ID)){
            ResourceItem appUser = DBAccessHelper.instance(getAppContext()).getAppUser();
            if(appUser != null){
                data.setAppUser(appUser);
            }
        }
        updateEvent(data);
        return true;
    }

    public static Event getEventData() {
        if (mEventData == null)
            mEventData = new Event();

        return mEventData;
    }

    /**
     * Maps null and empty ids to "", so callers never get null back.
     */
    public static String getAppUserId() {
        if (TextUtils.isEmpty(APP_USER_ID)) {
            return "";
        } else {
            return APP_USER_ID;
        }
    }

    public static void updateEvent(Event data) {
        mEventData = data;
    }

    public static Socket getSocket() {
        return mSocket;
    }

    public static BookmarkHelper getBookMarkHelper() {
        return BookmarkHelper.instance();
    }

    /*Loading Schedules in background*/
    public static void loadSchedulesInBackground(int type) {
        // Runs on the thread pool rather than the serial executor, so several loads can run at
        // once.
        new LoadSchedules(type).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * type 1 loads only the non-track schedules, type 2 only the track schedules, and any other
     * value loads both; the offline chat list is rebuilt first in every case.
     */
    private static class LoadSchedules extends AsyncTask<Void, Void, Void> {
        int type ;
        public LoadSchedules(int type) {
        this.type = type;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // A failure here is swallowed so that schedule loading below still runs.
                getOfflineChatList();
            }catch (Exception e){

            }

            try {

                // For example, type 0 or 3 matches neither test and runs both loaders in turn.
                if (type == 1) {
                    loadNoTrackScheduleData();

                } else if (type == 2) {
                    loadTrackScheduleData();

                } else {
                    loadNoTrackScheduleData();
                    loadTrackScheduleData();
                }
            }catch (Exception e){

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Walks schedules, then the non-event tracks of each schedule date, then the sessions of each
     * track, and attaches color and speakers to every session. The result goes into the event only
     * when at least one schedule exists, but the list is returned either way, even when null or
     * empty.
     */
    public static Schedules loadNoTrackScheduleData() {
        DBAccessHelper dbAccessor = DBAccessHelper.instance(getAppContext());
        Schedules schedules = dbAccessor.getSchedules();
        if (schedules != null && schedules.size() > 0) {
            for (int j = 0, size = schedules.size(); j < size; j++) {
                Schedule schedule = schedules.get(j);
                // Ids are turned into strings by concatenation because the accessor queries take
                // string ids.
                Tracks tracks = dbAccessor.getNoEventTracksByScheduleDateId(schedule.getScheduledateid() + "");
                if (tracks != null && tracks.size() > 0) {
                    for (int i = 0, len = tracks.size(); i < len; i++) {
                        Track track = tracks.get(i);
                        Sessions sessions = dbAccessor.getSessionsByScheduleTrackId(track.getScheduletrackid() + "");
                        if (sessions != null && sessions.size() > 0) {
                            for (int k = 0, l = sessions.size(); k < l; k++) {
                                Session session = sessions.get(k);
                                // Only the first color row found for the session is used.
                                SessionColors colors = dbAccessor.getSessionColors(session.getColorid() + "");
                                if (colors != null && colors.size() > 0) {
                                    session.setColor(colors.get(0));
                                }
                                // A speaker id of zero or less means the session has no speaker,
                                // so no lookup is made.
                                if (session.getSpeakerid() > 0) {
                                    Speakers speakers = dbAccessor.getSpeakers(session.getSpeakerid() + "");
                                    if (speakers != null && speakers.size() > 0) {
                                        session.setSpeaker(speakers.get(0));
                                    }
                                }

                                if (session.getSupportingspeakerid() > 0) {
                                    Speakers supportingSpeakers = dbAccessor.getSpeakers(session.getSupportingspeakerid() + "");
                                    if (supportingSpeakers != null && supportingSpeakers.size() > 0) {
                                        session.setSupportinSpeaker(supportingSpeakers.get(0));
                                    }
                                }

                                // The full session-speaker list is fetched again for each session
                                // and scanned for rows whose session id matches; with 10 sessions
                                // and 50 rows that makes 10 fetches and 500 comparisons.
                                SessionSpeakersList sessionSpeakersList = dbAccessor.getSessionSpeakersList();
                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                    Speakers speakers = new Speakers();
                                    for (SessionSpeakers sessionSpeak : sessionSpeakersList) {
                                        if (sessionSpeak.getSessionid() == session.getSessionid()) {
                                            Speakers speaker = dbAccessor.getSpeakers(sessionSpeak.getSpeakerid() + "");
                                            if (speaker != null && speaker.size() > 0) {
                                                speakers.add(speaker.get(0));
                                            }
                                        }
                                    }
                                    // Set whenever the link list is non-empty, so a session with
                                    // no matching rows gets an empty list rather than keeping an
                                    // old one.
                                    session.setSupportinSpeakers(speakers);
                                }
                                sessions.set(k, session);
                            }

                            track.setSessions(sessions);
                            tracks.set(i, track);
                        }
                    }
                    // Tracks are attached even when the query returned null or an empty list.
                    schedule.setTracks(tracks);
                    schedules.set(j, schedule);
                }
            }
            getEventData().setNoTrackSchedules(schedules);
        }

        return schedules;
    }


    /**
     * Follows the same walk as loadNoTrackScheduleData, but takes the event tracks of each
     * schedule date and stores the result as the event's main schedules.
     */
    public static Schedules loadTrackScheduleData() {
        DBAccessHelper dbAccessor = DBAccessHelper.instance(getAppContext());
        Schedules schedules = dbAccessor.getSchedules();
        if (schedules != null && schedules.size() > 0) {
            for (int j = 0, size = schedules.size(); j < size; j++) {
                Schedule schedule = schedules.get(j);
                Tracks tracks = dbAccessor.getTrackEventsByScheduleDateId(schedule.getScheduledateid() + "");
                if (tracks != null && tracks.size() > 0) {
                    for (int i = 0, len = tracks.size(); i < len; i++) {
                        Track track = tracks.get(i);
                        Sessions sessions = dbAccessor.getSessionsByScheduleTrackId(track.getScheduletrackid() + "");
                        if (sessions != null && sessions.size() > 0) {
                            for (int k = 0, l = sessions.size(); k < l; k++) {
                                Session session = sessions.get(k);
                                // Like the other loader, only the first color row is applied.
                                SessionColors colors = dbAccessor.getSessionColors(session.getColorid() + "");
                                if (colors != null && colors.size() > 0) {
                                    session.setColor(colors.get(0));
                                }
                                if (session.getSpeakerid() > 0) {
                                    Speakers speakers = dbAccessor.getSpeakers(session.getSpeakerid() + "");
                                    if (speakers != null && speakers.size() > 0) {
                                        session.setSpeaker(speakers.get(0));
                                    }
                                }

                                if (session.getSupportingspeakerid() > 0) {
                                    Speakers supportingSpeakers = dbAccessor.getSpeakers(session.getSupportingspeakerid() + "");
                                    if (supportingSpeakers != null && supportingSpeakers.size() > 0) {
                                        session.setSupportinSpeaker(supportingSpeakers.get(0));
                                    }
                                }

                                // As above, this list is refetched and fully scanned once per
                                // session.
                                SessionSpeakersList sessionSpeakersList = dbAccessor.getSessionSpeakersList();
                                if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                    Speakers speakers = new Speakers();
                                    for (SessionSpeakers sessionSpeak : sessionSpeakersList) {
                                        if (sessionSpeak.getSessionid() == session.getSessionid()) {
                                            Speakers speaker = dbAccessor.getSpeakers(sessionSpeak.getSpeakerid() + "");
                                            if (speaker != null && speaker.size() > 0) {
                                                speakers.add(speaker.get(0));
                                            }
                                        }
                                    }
                                    session.setSupportinSpeakers(speakers);
                                }
                                sessions.set(k, session);
                            }

                            track.setSessions(sessions);
                            tracks.set(i, track);
                        }
                    }
                    schedule.setTracks(tracks);
                    schedules.set(j, schedule);
                }
            }
            getEventData().setSchedules(schedules);
        }

        return schedules;
    }



    public static void loadSpeakersInBackground() {
        // Runs loadSpeakersData on the thread pool; nothing is done with the result on the main
        // thread.
        new LoadSpeakersInBackground().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class LoadSpeakersInBackground extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadSpeakersData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Attaches each speaker's sessions, with colors, and stores the speaker list in the event even
     * when it is null.
     */
    public static Speakers loadSpeakersData() {
        DBAccessHelper dbAccessor = DBAccessHelper.instance(getAppContext());
        Speakers speakers = dbAccessor.getSpeakers();
        if (speakers != null) {
            for (int i = 0, len = speakers.size(); i < len; i++) {
                Speaker speaker = speakers.get(i);
                SessionSpeakersList sessionSpeakersList = dbAccessor.getSessionSpeakersListBySpeakerId(speaker.getSpeakerid() + "");
                // The link rows are preferred; the lookup by the speaker id column is used only
                // when that query returns null, not when it returns an empty list.
                Sessions sessions = (sessionSpeakersList != null)
                        ? dbAccessor.getSessionsBySessionIdList(sessionSpeakersList)
                        : dbAccessor.getSessionsBySpeakerId(speaker.getSpeakerid() + "");
                SpeakerSessions speakerSessions = new SpeakerSessions();

                // With no sessions, the speaker keeps whatever session list it already had.
                if (sessions != null) {
                    for (int j = 0, size = sessions.size(); j < size; j++) {
                        Session session = sessions.get(j);
                        SessionColors colors = dbAccessor.getSessionColors(session.getColorid() + "");
                        if (colors != null && colors.size() > 0) {
                            session.setColor(colors.get(0));

                        }
                        sessions.set(j, session);
                    }
                    speakerSessions.addAll(sessions);
                    speaker.setSpeakerSessions(speakerSessions);
                }

                speakers.set(i, speaker);
            }
        }
        // Written to the event even when the query returned null.
        getEventData().setSpeakers(speakers);
        return speakers;
    }

    /**
     * Only threads that are not blocked and not denied are filled with last message, users and
     * unread data; the others stay in the list unfilled until filterData drops them. The list
     * handed back is the one filterData has filtered and sorted in place.
     */
    public static List<ChatThreadItem> getOfflineChatList() {
        DBAccessHelper dbAccessor = DBAccessHelper.instance(getAppContext());
        ChatThreadDataModelList chathreads = dbAccessor.getChatThreadDataModelList();

        if (chathreads != null && chathreads.size() > 0) {
            for (int i = 0, len = chathreads.size(); i < len; i++) {
                final ChatThreadItem chatThreadItem = chathreads.get(i);

                if(chatThreadItem.getBlockstatus().equals("no")&&!chatThreadItem.getNewrequesterstatus().equals("denied")) {

                    chatThreadItem.setChatByChatthreadid(dbAccessor.getLastChatMessageByChatThreadItem("" + chatThreadItem.getChatthreadid()));

                    // The blocking user is looked up only when a block-by id is present.
                    if (!TextUtils.isEmpty(chatThreadItem.getBlockby())) {
                        chatThreadItem.setAppuserByBlockby(dbAccessor.getAppUserByAppUserId("" + chatThreadItem.getBlockby()));
                    }
                    chatThreadItem.setAppuserByReceiverid(dbAccessor.getAppUserByAppUserId("" + chatThreadItem.getReceiverid()));
                    chatThreadItem.setAppuserBySenderid(dbAccessor.getAppUserByAppUserId("" + chatThreadItem.getSenderid()));

                    // If no last message is found, the resulting exception is caught and that
                    // thread keeps no unread text, date or count.
                    try {
                        DataBaseHelper db = new DataBaseHelper(getAppContext());
                        Message message = db.getLastMessageByChathreadId("" + chatThreadItem.getChatthreadid());
                        chatThreadItem.setUnread_msg(message.getMessage());
                        chatThreadItem.setDate(message.getSendon());
                        int getMsgCount = db.getUnreadCount(chatThreadItem.getChatthreadid() + "");
                        chatThreadItem.setUnread_count(getMsgCount);
                        chathreads.set(i, chatThreadItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reorders and trims the same list object in place, then publishes it to the event
            // data.
            filterData(chathreads);

        }
        return chathreads;
    }

    /**
     * Removes duplicate thread ids, drops hidden threads, rewrites the given list in place, sorts
     * it by date with the oldest first, and publishes a copy to the event. With ids 5, 7, 5 the
     * map ends with 5 then 7, keeping the position of the first 5 but the object of the later one.
     */
    public static void filterData(List<ChatThreadItem> chathreads){
        if (chathreads != null && chathreads.size() > 0) {

            ChatThreadItemModelList threads = new ChatThreadItemModelList();
            threads.addAll(chathreads);

            ArrayList<Integer> removedChatThreadList = new ArrayList<>();
            LinkedHashMap<Integer, ChatThreadItem> hashMap = new LinkedHashMap<>();

            try {
                // If the stored user id does not parse as an int, the exception leaves the loop
                // early; threads already put in the map stay, and the rest never enter it.
                for (int i = 0, len = chathreads.size(); i < len; i++) {

                    hashMap.put(chathreads.get(i).getChatthreadid(), chathreads.get(i));
                    // Requests sent by this user, denied requests and blocked threads are hidden
                    if (chathreads.get(i).getSenderid() == Integer.parseInt(APP_USER_ID)
                            && chathreads.get(i).getNewrequesterstatus().equals("requested")
                            || chathreads.get(i).getNewrequesterstatus().equals("denied")
                            || chathreads.get(i).getBlockstatus().equals("yes")) {
                        removedChatThreadList.add(chathreads.get(i).getChatthreadid());
                    }
                }



            } catch (Exception e) {
                e.printStackTrace();
            }

            // Removal happens after the scan so that every duplicate of a hidden thread id is
            // dropped together.
            for (int j = 0; j < removedChatThreadList.size(); j++) {
                int threadId = removedChatThreadList.get(j);
                if (hashMap.containsKey(threadId)) {
                    hashMap.remove(threadId);
                }

            }
            // The list is refilled from the map, which keeps the order in which each id was first
            // seen.
            chathreads.clear();

            for (int key : hashMap.keySet()) {
                chathreads.add(hashMap.get(key));
            }
        }

        if (chathreads != null && chathreads.size() > 0) {
            try {
                // Dates are parsed in the "yyyy-MM-dd HH:mm:ss" form; a pair where either date
                // fails to parse counts as equal and keeps its relative order. A null date throws
                // a different exception, which the outer catch absorbs, and the list is still
                // published.
                Collections.sort(chathreads, new Comparator<ChatThreadItem>() {
                    @Override
                    public int compare(ChatThreadItem o1, ChatThreadItem o2) {
                        String pattern = "yyyy-MM-dd HH:mm:ss";
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                        String s1 = o1.getDate();
                        String s2 = o2.getDate();

                        try {
                            return simpleDateFormat.parse(s1).compareTo(simpleDateFormat.parse(s2));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {

            }
            // Published only when the list is non-empty, so if every thread was filtered out the
            // event keeps its earlier thread list.
            ChatThreadDataModelList finnalthreads = new ChatThreadDataModelList();
            finnalthreads.addAll(chathreads);
            getEventData().setChatThreadDataModelList(finnalthreads);
        }

    }




    /**
     * Returns the count as text only when it is above zero, for example "3" for three messages;
     * zero, negative values and errors all yield "".
     */
    public static String getUnreadCount() {
        String count = "";
        try {
            ChatMgr chatMgr = new ChatMgr(sContext,null);
            int unreadCount = chatMgr.getUnreadCount();
            if(unreadCount > 0){
                count = unreadCount+"";
            }
        } catch (Exception e) {

        }
        return count;
    }

    /**
     * Unlike getUnreadCount, a zero result comes back as "0"; only an exception gives "".
     */
    public static String getUnreadCountId() {
        String count = "";
        try {
            ChatMgr chatMgr = new ChatMgr(sContext,null);
            count = chatMgr.getUnreadCountId()+"";

        } catch (Exception e) {

        }
        return count;
    }


}
