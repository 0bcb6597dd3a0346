/*
 * Stores the app's event model objects in a local SQLite database and reads them back. Every
 * column name is the table name, an underscore and a field name. A read runs a select through
 * DBHelper, turns the cursor into a JSON array, strips that prefix from the JSON text and parses
 * the result into a list class. A write serializes an object to JSON with DataBaseCreator, then
 * updates or inserts it. Most insert methods first look the key up with a matching get method to
 * pick update or insert. Event-level methods spread an Event over insertEventDataByTableName, and
 * the flush and logOut methods empty tables.
 */
package com.taltetra.quaretro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.about.About;
import com.taltetra.quaretro.event.about.Abouts;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.eventtab.EventTab;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFile;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFiles;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.feed.Feed;
import com.taltetra.quaretro.event.feed.Feeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.event.locationMaps.LocationMap;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.notification.Notification;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionFile;
import com.taltetra.quaretro.event.session.SessionFiles;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerFile;
import com.taltetra.quaretro.event.speaker.SpeakerFiles;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorFile;
import com.taltetra.quaretro.event.sponsor.SponsorFiles;
import com.taltetra.quaretro.event.sponsor.SponsorType;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.ChatByChatThreadItemList;
import com.taltetra.quaretro.model.ChatByChatthreadidItem;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.ScanResultModel;
import com.taltetra.quaretro.model.ScanResultModels;
import com.taltetra.quaretro.model.SponsorItem;
import com.taltetra.quaretro.model.SponsorList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
Database Helper creates single handle of database object across application
 */
public class DBAccessHelper {

    /**
     * Context kept from the first call to instance. Every DBHelper and DataBaseHelper lookup in
     * the class uses it, except addNewColumnsToUserTable, which uses its own argument first.
     */
    Context mContext;
    /**
     * The one shared object, created lazily by instance and never replaced or cleared afterwards.
     */
    private static DBAccessHelper mDBAccessHelper;

    /**
     * Private, so instance is the only way to obtain an object of this class.
     */
    private DBAccessHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the object on the first call and returns it on every call. The context passed on
     * later calls is ignored, so the first caller's context is the one every later method works
     * with.
     */
    public static DBAccessHelper instance(Context context) {
        if (mDBAccessHelper == null) {
            mDBAccessHelper = new DBAccessHelper(context);
        }
        return mDBAccessHelper;
    }

    /**
     * Upserts the event config keyed on its event id. If getEventConfig finds a row for that id,
     * the row is updated; otherwise a new row is inserted. A null argument returns at once and
     * nothing is written.
     */
    public void insertEventConfig(EventConfig EventConfig) {

        if (EventConfig == null)
            return;
        EventConfig eventConfigItem = getEventConfig(EventConfig.getEventid() + "");
        boolean dataModified = false;
        if (eventConfigItem != null) {
            dataModified = true;
        }
        String tableName = DBTableNames.EVENT_CONFIG.tableName();
        // For event id 12 this reads tablename_eventid=12. It names the same row the lookup above
        // searched for, which matters because insertObjectToDataBase uses the where clause only in
        // the update branch.
        String where = tableName + "_eventid=" + EventConfig.getEventid();
        insertObjectToDataBase(tableName, EventConfig, where, dataModified);

    }

    /**
     * Reads the config for one event id and parses only the first matching row into an
     * EventConfig. It returns null when no row matches, when the query fails or when parsing
     * fails; each error is only printed. The id goes into the SQL unquoted, so it has to be a
     * number written as text.
     */
    public EventConfig getEventConfig(String eventId) {

        Cursor eventConfigCursor = null;
        try {
            String tableName = DBTableNames.EVENT_CONFIG.tableName();
            String query = "select * from " + tableName + " where " + tableName + "_eventid=" + eventId;
            DBHelper dbHelper = DBHelper.getInstance(mContext);
            // The shared DBHelper handle is opened on demand here, so the read also works after
            // the handle was closed earlier.
            if (!dbHelper.isDbOpen())
                dbHelper.open();
            eventConfigCursor = dbHelper.fetch(query, null);
            JSONArray jsonArray = dbHelper.convertCursorToJSONArray(eventConfigCursor);
            if (jsonArray != null && jsonArray.length() > 0) {

                try {
                    // Only element 0 of the array is parsed. Removing the prefix turns each key of
                    // the form tablename_field into field, the names the model class expects.
                    return (EventConfig) DataParsingHelper.convertResponseToObject(jsonArray.getJSONObject(0).toString().replace(tableName + "_", ""),
                            EventConfig.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally when fetch assigned it.
            if (eventConfigCursor != null)
                eventConfigCursor.close();
        }
        return null;
    }


    /**
     * Upserts a scanned contact keyed on its email address, using getContactByEmail to choose
     * between update and insert. A null argument does nothing. A null email turns into the text
     * null through the concatenation and String.valueOf, so it is matched against the stored
     * literal value null.
     */
    public void insertContact(ScanResultModel scanResultModel) {

        if (scanResultModel == null)
            return;
        ScanResultModels contact = getContactByEmail(scanResultModel.getEmail() + "");
        boolean dataModified = false;
        if (contact != null && contact.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.CONTACTS.tableName();
        // Uses the same quoting as getContactByEmail, so the update targets exactly the rows the
        // lookup found. For an email of o'neil the clause compares against 'o''neil'.
        String where = tableName + "_email='" + String.valueOf(scanResultModel.getEmail()).replace("'", "''") + "'";
        insertObjectToDataBase(tableName, scanResultModel, where, dataModified);

    }

    /**
     * Returns every contact row whose email column equals the given text, or null when none match.
     * The comparison is exact, with no change of case.
     */
    public ScanResultModels getContactByEmail(String email) {
        String tableName = DBTableNames.CONTACTS.tableName();
        // quotes are doubled so scanned text cannot break out of the SQL literal
        String query = "select * from " + tableName + " where " + tableName + "_email='" + String.valueOf(email).replace("'", "''") + "'";
        return getContacts(tableName, query);
    }

    /**
     * Thin typed wrapper over getDataFromDB for the contacts table. tableName only tells which
     * prefix to strip, so it has to be the table the query reads.
     */
    public ScanResultModels getContacts(String tableName, String query) {
        return (ScanResultModels) getDataFromDB(tableName, query, ScanResultModels.class);
    }

    /**
     * Stores a batch of tabs inside one transaction that is opened before the loop and committed
     * after it. Only tabs whose isenabled is true are written. For each of them the apptabid is
     * looked up, and the existing row is updated or a new row is inserted. Disabled tabs are
     * neither written nor removed, so a row stored earlier for a tab that is now disabled stays.
     * An error on one tab is printed, and the loop goes on with the next.
     */
    public void insertEventTabs(EventTabs EventTabs) {

        if (EventTabs == null || EventTabs.size() <= 0)
            return;
        int countOfTab = EventTabs.size();

        // A new DataBaseHelper is asked for a writable database before DBHelper's handle is used.
        // A failure here is only printed, and the method carries on.
        try {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(mContext);
            dataBaseHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        // If DBHelper has no open database, no outer transaction is started. The closing block
        // after the loop is skipped by the same test, so the begin and end calls stay paired.
        if (dbHelper != null && dbHelper.getDataBase() != null) {

            dbHelper.getDataBase().beginTransaction();
        }

        for (int count = 0; count < countOfTab; ++count) {
            System.out.println("DBAccessHelper.insertEventTabs......////" + EventTabs.get(count).getIsenabled());
            if (EventTabs.get(count).getIsenabled()) {

                if (EventTabs.get(count) != null) {
                    EventTabs eventTabs = getEventTabsByTabId(EventTabs.get(count).getApptabid() + "");
                    boolean dataModified = false;
                    if (eventTabs != null && eventTabs.size() > 0) {
                        dataModified = true;
                    }
                    String tableName = DBTableNames.EVENT_TAB.tableName();
                    String where = tableName + "_apptabid=" + EventTabs.get(count).getApptabid();
                    String value = null;
                    try {
                        // The tab goes to JSON text through DataBaseCreator and then into a
                        // JSONObject, the form DBHelper's insert and update take.
                        value = DataBaseCreator.instance().convertObjectToJSON(EventTabs.get(count));
                        System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + value);

                        JSONObject json = new JSONObject(value);

                        if (dataModified == true) {
                            System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                            if (dbHelper != null && dbHelper.getDataBase() != null) {

                                // This begin nests inside the transaction opened before the loop.
                                // With SQLiteDatabase, nested work is committed only when the
                                // outermost transaction ends successfully.
                                dbHelper.getDataBase().beginTransaction();
                                try {
                                    dbHelper.update(tableName, json, where);
                                    dbHelper.getDataBase().setTransactionSuccessful();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    dbHelper.getDataBase().endTransaction();
                                }
                            }
                        } else {
                            System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                            try {
                                // The insert runs directly inside the outer transaction, with no
                                // nested one.
                                dbHelper.insert(tableName, json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("DBAccessHelper.insertEventTabs......????" + EventTabs.get(count).getDisplaytabname());
            }
        }
        // Marks the whole batch successful and ends the outer transaction. This is what commits
        // every insert and update made in the loop.
        if (dbHelper != null && dbHelper.getDataBase() != null) {
            dbHelper.getDataBase().setTransactionSuccessful();
            dbHelper.getDataBase().endTransaction();
        }

    }

    /**
     * Upserts one tab keyed on apptabid. Unlike insertEventTabs it does not check isenabled, so a
     * disabled tab is stored too.
     */
    public void insertEventTab(EventTab EventTab) {

        if (EventTab == null)
            return;

        EventTabs eventTabs = getEventTabsByTabId(EventTab.getApptabid() + "");
        boolean dataModified = false;
        if (eventTabs != null && eventTabs.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.EVENT_TAB.tableName();
        String where = tableName + "_apptabid=" + EventTab.getApptabid();
        insertObjectToDataBase(tableName, EventTab, where, dataModified);

    }

    /**
     * Returns every stored tab, or null when the table is empty, in the order the database returns
     * the rows.
     */
    public EventTabs getEventTabs() {
        String tableName = DBTableNames.EVENT_TAB.tableName();
        String query = "select * from " + tableName;
        return getEventTabs(tableName, query);
    }

    public EventTabs getEventTabsByTabId(String tabId) {
        String tableName = DBTableNames.EVENT_TAB.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_apptabid=" + tabId;
        return getEventTabs(tableName, query);
    }

    /**
     * Finds tabs whose tabslected column equals tabType, with quotes in the value doubled. It
     * returns the first match or null. A null tabType becomes the text null.
     */
    public EventTab getEventTabsByTabType(String tabType) {
        String tableName = DBTableNames.EVENT_TAB.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_tabslected='" + String.valueOf(tabType).replace("'", "''") + "'";
        EventTabs eventTabs = getEventTabs(tableName, query);
        if (eventTabs != null && getEventTabs().size() > 0) {
            return eventTabs.get(0);
        }
        return null;
    }

    /**
     * Tabs stored for one event id. The id is placed unquoted, so it must be numeric text.
     */
    public EventTabs getEventTabsByEventId(String eventId) {
        String tableName = DBTableNames.EVENT_TAB.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_eventid=" + eventId;
        return getEventTabs(tableName, query);
    }

    /**
     * Does the same work as getDataFromDB for EventTabs, with its own cursor handling. Any failure
     * is printed and gives null, as an empty result does, so callers test for null before size.
     */
    public EventTabs getEventTabs(String tableName, String query) {

        Cursor eventTabCursor = null;
        try {
            DBHelper dbHelper = DBHelper.getInstance(mContext);
            if (!dbHelper.isDbOpen())
                dbHelper.open();
            eventTabCursor = dbHelper.fetch(query, null);
            JSONArray jsonArray = dbHelper.convertCursorToJSONArray(eventTabCursor);
            if (jsonArray != null && jsonArray.length() > 0) {

                try {
                    return (EventTabs) DataParsingHelper.convertResponseToObject(jsonArray.toString().replace(tableName + "_", ""),
                            EventTabs.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (eventTabCursor != null)
                eventTabCursor.close();
        }
        return null;
    }

    /**
     * Upserts a list of speakers the same way insertEventTabs does, but with no filter. Each
     * speaker is looked up by speakerid, then updated or inserted, all inside one outer
     * transaction that is committed after the loop. A null or empty list returns before any
     * database work.
     */
    public void insertSpeakers(Speakers speakers) {

        if (speakers == null || speakers.size() <= 0)
            return;
        int countOfSpeaker = speakers.size();

        try {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(mContext);
            dataBaseHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        if (dbHelper != null && dbHelper.getDataBase() != null) {

            dbHelper.getDataBase().beginTransaction();
        }

        for (int count = 0; count < countOfSpeaker; ++count) {
            Speaker speaker = speakers.get(count);
            Speakers speakerItem = getSpeakers(speaker.getSpeakerid() + "");
            boolean dataModified = false;
            if (speakerItem != null && speakerItem.size() > 0) {
                dataModified = true;
            }
            String tableName = DBTableNames.SPEAKER.tableName();

            String value = null;
            try {
                value = DataBaseCreator.instance().convertObjectToJSON(speaker);
                System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + value);
                JSONObject json = new JSONObject(value);

                if (dataModified == true) {
                    System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                    if (dbHelper != null && dbHelper.getDataBase() != null) {

                        dbHelper.getDataBase().beginTransaction();
                        try {
                            // The update's where clause is built inline from the same speakerid
                            // the lookup used, so it targets the row that was found.
                            dbHelper.update(tableName, json, tableName + "_speakerid=" + speakers.get(count).getSpeakerid());
                            dbHelper.getDataBase().setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dbHelper.getDataBase().endTransaction();
                        }
                    }
                } else {
                    System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                    try {
                        dbHelper.insert(tableName, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (dbHelper != null && dbHelper.getDataBase() != null) {
            dbHelper.getDataBase().setTransactionSuccessful();
            dbHelper.getDataBase().endTransaction();
        }


    }

    /**
     * Upserts one speaker keyed on speakerid, through insertObjectToDataBase and its own
     * transaction.
     */
    public void insertSpeaker(Speaker speaker) {

        if (speaker == null)
            return;
        Speakers speakerItem = getSpeakers(speaker.getSpeakerid() + "");
        boolean dataModified = false;
        if (speakerItem != null && speakerItem.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SPEAKER.tableName();
        String where = tableName + "_speakerid=" + speaker.getSpeakerid();
        insertObjectToDataBase(tableName, speaker, where, dataModified);
    }

    /**
     * Returns every stored speaker, or null when there are none.
     */
    public Speakers getSpeakers() {
        String tableName = DBTableNames.SPEAKER.tableName();
        String query = "select * from " + tableName;
        return getSpeakers(tableName, query);
    }

    /**
     * Returns the rows for one speakerid. The insert methods update rather than insert when the id
     * is found, so one row per id is expected, and getSessionsWithSupportingSpeakers takes element
     * 0 as the main speaker.
     */
    public Speakers getSpeakers(String speakerId) {
        String tableName = DBTableNames.SPEAKER.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_speakerid=" + speakerId;
        return getSpeakers(tableName, query);
    }

    /**
     * Typed wrapper over getDataFromDB. A result of null means no rows or a failed query.
     */
    public Speakers getSpeakers(String tableName, String query) {

        return (Speakers) getDataFromDB(tableName, query, Speakers.class);
    }


    /**
     * Upserts a list of session-to-speaker links keyed on the link's own id column, in one outer
     * transaction with the same nested update pattern as insertSpeakers. A null or empty list
     * returns at once.
     */
    public void insertSessionSpeakersList(SessionSpeakersList sessionSpeakersList) {

        if (sessionSpeakersList == null || sessionSpeakersList.size() <= 0)
            return;

        DataBaseHelper dataBaseHelper;
        try {
            dataBaseHelper = new DataBaseHelper(mContext);
            dataBaseHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        if (dbHelper != null && dbHelper.getDataBase() != null) {

            dbHelper.getDataBase().beginTransaction();
        }

        int count = sessionSpeakersList.size();
        for (int index = 0; index < count; ++index) {
            SessionSpeakers sessionSpeaker = sessionSpeakersList.get(index);
            SessionSpeakersList sessionSpeakerItemList = getSessionSpeakersList(sessionSpeaker.getId() + "");
            boolean dataModified = false;
            if (sessionSpeakerItemList != null && sessionSpeakerItemList.size() > 0) {
                dataModified = true;
            }
            String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
            String value = null;
            try {
                value = DataBaseCreator.instance().convertObjectToJSON(sessionSpeaker);
                System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + value);
                JSONObject json = new JSONObject(value);

                if (dataModified == true) {
                    System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                    if (dbHelper != null && dbHelper.getDataBase() != null) {

                        dbHelper.getDataBase().beginTransaction();
                        try {
                            // The where clause uses the link's id, which is the same key
                            // getSessionSpeakersList(String) looked it up by.
                            dbHelper.update(tableName, json, tableName + "_id=" + sessionSpeaker.getId());
                            dbHelper.getDataBase().setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dbHelper.getDataBase().endTransaction();
                        }
                    }
                } else {
                    System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                    try {
                        dbHelper.insert(tableName, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Commits all links written in the loop by ending the outer transaction successfully.
        if (dbHelper != null && dbHelper.getDataBase() != null) {
            dbHelper.getDataBase().setTransactionSuccessful();
            dbHelper.getDataBase().endTransaction();
        }

    }

    /**
     * Upserts a single session-speaker link keyed on its id.
     */
    public void insertSessionSpeakers(SessionSpeakers sessionSpeakers) {

        if (sessionSpeakers == null)
            return;

        SessionSpeakersList sessionSpeakerItem = getSessionSpeakersList(sessionSpeakers.getId() + "");
        boolean dataModified = false;
        if (sessionSpeakerItem != null && sessionSpeakerItem.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        String where = tableName + "_id=" + sessionSpeakers.getId();
        insertObjectToDataBase(tableName, sessionSpeakers, where, dataModified);
    }

    /**
     * All session-speaker links, or null when none are stored.
     */
    public SessionSpeakersList getSessionSpeakersList() {
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        String query = "select * from " + tableName;
        return getSessionSpeakersList(tableName, query);
    }

    /**
     * Returns every stored contact from the same table that insertContact writes.
     */
    public ScanResultModels getScanResultList() {
        String tableName = DBTableNames.CONTACTS.tableName();
        String query = "select * from " + tableName;
        return getContactList(tableName, query);
    }

    public ScanResultModels getContactList(String tableName, String query) {
        return (ScanResultModels) getDataFromDB(tableName, query, ScanResultModels.class);
    }

    /**
     * Finds a link by the link table's own id column, not by session or speaker.
     */
    public SessionSpeakersList getSessionSpeakersList(String sessionSpeakersId) {
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_id=" + sessionSpeakersId;
        return getSessionSpeakersList(tableName, query);
    }

    /**
     * All links that name one speaker. Used to find the sessions a speaker takes part in.
     */
    public SessionSpeakersList getSessionSpeakersListBySpeakerId(String speakerId) {
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_speakerid=" + speakerId;
        return getSessionSpeakersList(tableName, query);
    }

    /**
     * All links of one session. getSessionsWithSupportingSpeakers calls this once for each session
     * it enriches.
     */
    public SessionSpeakersList getSessionSpeakersListBySessionId(String sessionId) {
        String tableName = DBTableNames.SESSION_SPEAKERS.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_sessionid=" + sessionId;
        return getSessionSpeakersList(tableName, query);
    }

    public SessionSpeakersList getSessionSpeakersList(String tableName, String query) {

        return (SessionSpeakersList) getDataFromDB(tableName, query, SessionSpeakersList.class);
    }


    /**
     * Upserts each speaker file through insertSpeakerFile. Unlike insertSpeakers there is no
     * shared transaction, so each row is committed in its own transaction inside
     * insertObjectToDataBase.
     */
    public void insertSpeakerFiles(SpeakerFiles speakerFiles) {

        if (speakerFiles == null || speakerFiles.size() <= 0)
            return;
        int countOFSpeakerFile = speakerFiles.size();
        for (int count = 0; count < countOFSpeakerFile; ++count) {
            SpeakerFile speakerFile = speakerFiles.get(count);
            insertSpeakerFile(speakerFile);
        }
    }

    /**
     * Upserts one speaker file keyed on speakerfileid.
     */
    public void insertSpeakerFile(SpeakerFile speakerFile) {

        if (speakerFile == null)
            return;
        SpeakerFiles speakerFileItems = getSpeakerFiles(speakerFile.getSpeakerfileid() + "");
        boolean dataModified = false;
        if (speakerFileItems != null && speakerFileItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SPEAKER_FILE.tableName();
        String where = tableName + "_speakerfileid=" + speakerFile.getSpeakerfileid();
        insertObjectToDataBase(tableName, speakerFile, where, dataModified);
    }

    public SpeakerFiles getSpeakerFiles() {
        String tableName = DBTableNames.SPEAKER_FILE.tableName();
        String query = "select * from " + tableName;
        return getSpeakerFiles(tableName, query);
    }

    public SpeakerFiles getSpeakerFiles(String speakerFileId) {
        String tableName = DBTableNames.SPEAKER_FILE.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_speakerfileid=" + speakerFileId;
        return getSpeakerFiles(tableName, query);
    }

    /**
     * Files belonging to one speaker, found through the speakerid column of the file table.
     */
    public SpeakerFiles getSpeakerFilesBySpeakerId(String speakerId) {
        String tableName = DBTableNames.SPEAKER_FILE.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_speakerid=" + speakerId;
        return getSpeakerFiles(tableName, query);
    }

    public SpeakerFiles getSpeakerFiles(String tableName, String query) {

        return (SpeakerFiles) getDataFromDB(tableName, query, SpeakerFiles.class);
    }


    /**
     * Upserts each network suggestion in turn through insertNetwork. A null or empty list does
     * nothing.
     */
    public void insertNetworks(OverviewSuggestionList networkSuggestionList) {

        if (networkSuggestionList == null || networkSuggestionList.size() <= 0)
            return;

        int count = networkSuggestionList.size();
        for (int index = 0; index < count; ++index) {
            OverviewSuggestion overviewSuggestion = networkSuggestionList.get(index);
            insertNetwork(overviewSuggestion);
        }
    }

    /**
     * Upserts one suggestion keyed on appuserid, so at most one row per app user is kept by this
     * path.
     */
    public void insertNetwork(OverviewSuggestion overviewSuggestion) {

        if (overviewSuggestion == null)
            return;
        OverviewSuggestionList overviewSuggestionItems = getNetworks(overviewSuggestion.getAppuserid() + "");
        boolean dataModified = false;
        if (overviewSuggestionItems != null && overviewSuggestionItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.NETWORK_LIST.tableName();
        String where = tableName + "_appuserid=" + overviewSuggestion.getAppuserid();
        insertObjectToDataBase(tableName, overviewSuggestion, where, dataModified);
    }

    public OverviewSuggestionList getNetworks() {
        String tableName = DBTableNames.NETWORK_LIST.tableName();
        String query = "select * from " + tableName;
        return getNetworks(tableName, query);
    }

    /**
     * Suggestion rows for one app user id, which is placed into the query unquoted.
     */
    public OverviewSuggestionList getNetworks(String appUserId) {
        String tableName = DBTableNames.NETWORK_LIST.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_appuserid=" + appUserId;
        return getNetworks(tableName, query);
    }

    public OverviewSuggestionList getNetworks(String tableName, String query) {

        return (OverviewSuggestionList) getDataFromDB(tableName, query, OverviewSuggestionList.class);
    }

    /**
     * Upserts each exhibitor through insertExhibitor, so each row gets its own lookup and
     * transaction.
     */
    public void insertExhibitors(Exhibitors exhibitors) {

        if (exhibitors == null || exhibitors.size() <= 0)
            return;

        int count = exhibitors.size();
        for (int index = 0; index < count; ++index) {
            Exhibitor exhibitor = exhibitors.get(index);

            insertExhibitor(exhibitor);
        }
    }

    /**
     * Upserts one exhibitor keyed on exhibitorid.
     */
    public void insertExhibitor(Exhibitor exhibitor) {

        if (exhibitor == null)
            return;
        Exhibitors exhibitorItems = getExhibitors(exhibitor.getExhibitorid() + "");
        boolean dataModified = false;
        if (exhibitorItems != null && exhibitorItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.EXHIBITOR.tableName();
        String where = tableName + "_exhibitorid=" + exhibitor.getExhibitorid();
        insertObjectToDataBase(tableName, exhibitor, where, dataModified);
    }

    public Exhibitors getExhibitors() {
        String tableName = DBTableNames.EXHIBITOR.tableName();
        String query = "select * from " + tableName;
        return getExhibitors(tableName, query);
    }

    public Exhibitors getExhibitors(String exhibitorId) {
        String tableName = DBTableNames.EXHIBITOR.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_exhibitorid=" + exhibitorId;
        return getExhibitors(tableName, query);
    }

    public Exhibitors getExhibitors(String tableName, String query) {

        return (Exhibitors) getDataFromDB(tableName, query, Exhibitors.class);
    }


    /**
     * Upserts each exhibitor file through insertExhibitorFile. A null or empty list is ignored,
     * which lets insertExhibitorFiles(Event) pass exhibitors that have no files.
     */
    public void insertExhibitorFiles(ExhibitorFiles exhibitorFiles) {

        if (exhibitorFiles == null || exhibitorFiles.size() <= 0)
            return;
        int countOFExhibitorFile = exhibitorFiles.size();
        for (int count = 0; count < countOFExhibitorFile; ++count) {
            ExhibitorFile exhibitorFile = exhibitorFiles.get(count);
            insertExhibitorFile(exhibitorFile);
        }
    }

    /**
     * Upserts one exhibitor file keyed on exhibitorfileid.
     */
    public void insertExhibitorFile(ExhibitorFile exhibitorFile) {

        if (exhibitorFile == null)
            return;
        ExhibitorFiles exhibitorFileItems = getExhibitorFiles(exhibitorFile.getExhibitorfileid() + "");
        boolean dataModified = false;
        if (exhibitorFileItems != null && exhibitorFileItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.EXHIBITOR_FILE.tableName();
        String where = tableName + "_exhibitorfileid=" + exhibitorFile.getExhibitorfileid();
        insertObjectToDataBase(tableName, exhibitorFile, where, dataModified);
    }

    public ExhibitorFiles getExhibitorFiles() {
        String tableName = DBTableNames.EXHIBITOR_FILE.tableName();
        String query = "select * from " + tableName;
        return getExhibitorFiles(tableName, query);
    }

    public ExhibitorFiles getExhibitorFiles(String exhibitorFileId) {
        String tableName = DBTableNames.EXHIBITOR_FILE.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_exhibitorfileid=" + exhibitorFileId;
        return getExhibitorFiles(tableName, query);
    }

    /**
     * Files belonging to one exhibitor, matched on the exhibitorid column of the file table.
     */
    public ExhibitorFiles getExhibitorFilesByExhibitorId(String exhibitorId) {
        String tableName = DBTableNames.EXHIBITOR_FILE.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_exhibitorid=" + exhibitorId;
        return getExhibitorFiles(tableName, query);
    }

    public ExhibitorFiles getExhibitorFiles(String tableName, String query) {

        return (ExhibitorFiles) getDataFromDB(tableName, query, ExhibitorFiles.class);
    }


    /**
     * Upserts each sponsor through insertSponsor. Here SponsorList is the container and
     * SponsorItem its element.
     */
    public void insertSponsors(SponsorList sponsorList) {

        if (sponsorList == null || sponsorList.size() <= 0)
            return;

        int count = sponsorList.size();
        for (int index = 0; index < count; ++index) {
            SponsorItem sponsor = sponsorList.get(index);
            insertSponsor(sponsor);
        }
    }

    /**
     * Upserts one sponsor keyed on sponsorid.
     */
    public void insertSponsor(SponsorItem sponsor) {

        if (sponsor == null)
            return;
        SponsorList sponsorItems = getSponsors(sponsor.getSponsorid() + "");
        boolean dataModified = false;
        if (sponsorItems != null && sponsorItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SPONSOR.tableName();
        String where = tableName + "_sponsorid=" + sponsor.getSponsorid();
        insertObjectToDataBase(tableName, sponsor, where, dataModified);
    }

    /**
     * Here SponsorType is the list type and SponsorTypeList its element, as the get(index) call
     * shows. Each element is upserted by id through the overload below. A null or empty list
     * returns before the size is printed.
     */
    public void insertSponsorType(SponsorType sponsorType) {

        if (sponsorType == null || sponsorType.size() <= 0)
            return;
        System.out.println("DBAccessHelper.insertSponsorType" + sponsorType.size());
        int count = sponsorType.size();
        for (int index = 0; index < count; ++index) {
            SponsorTypeList sponsor = sponsorType.get(index);
            insertSponsorType(sponsor);
        }
    }

    /**
     * Upserts one sponsor-type element keyed on its id.
     */
    public void insertSponsorType(SponsorTypeList sponsorType) {

        if (sponsorType == null)
            return;
        SponsorType sponsorTypeItems = getSponsorType(sponsorType.getId() + "");
        boolean dataModified = false;
        if (sponsorTypeItems != null && sponsorTypeItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SPONSOR_TYPE.tableName();
        String where = tableName + "_id=" + sponsorType.getId();
        insertObjectToDataBase(tableName, sponsorType, where, dataModified);
    }

    /**
     * Rows of the sponsor type table with the given id. The id is placed unquoted.
     */
    public SponsorType getSponsorType(String id) {
        String tableName = DBTableNames.SPONSOR_TYPE.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_id=" + id;
        return getSponsorType(tableName, query);
    }

    public SponsorType getSponsorType(String tableName, String query) {

        return (SponsorType) getDataFromDB(tableName, query, SponsorType.class);
    }

    /**
     * Every stored sponsor type, or null when there are none.
     */
    public SponsorType getSponsorType() {
        String tableName = DBTableNames.SPONSOR_TYPE.tableName();
        String query = "select * from " + tableName;
        return getSponsorType(tableName, query);
    }

    /**
     * Leaves out sponsors whose name is an empty string and sorts the rest by name, ascending.
     * Rows with a NULL name are left out too, because a comparison with NULL is never true in SQL.
     */
    public SponsorList getSponsors() {
        String tableName = DBTableNames.SPONSOR.tableName();
        String query = "select * from " + tableName + " WHERE " + tableName + "_name!='' ORDER BY " + tableName + "_name ASC";
        return getSponsors(tableName, query);
    }

    /**
     * Rows for one sponsorid. insertSponsor uses the result to choose between update and insert.
     */
    public SponsorList getSponsors(String sponsorId) {
        String tableName = DBTableNames.SPONSOR.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_sponsorid=" + sponsorId;
        return getSponsors(tableName, query);
    }

    public SponsorList getSponsors(String tableName, String query) {

        return (SponsorList) getDataFromDB(tableName, query, SponsorList.class);
    }


    /**
     * Upserts each sponsor file through insertSponsorFile. A null list returns early.
     */
    public void insertSponsorFiles(SponsorFiles sponsorFiles) {

        if (sponsorFiles == null || sponsorFiles.size() <= 0)
            return;

        for (SponsorFile sponsorFile : sponsorFiles) {
            insertSponsorFile(sponsorFile);
        }
    }

    /**
     * Upserts one sponsor file keyed on sponsorfileid.
     */
    public void insertSponsorFile(SponsorFile sponsorFile) {

        if (sponsorFile == null)
            return;
        SponsorFiles sponsorFileItems = getSponsorFiles(sponsorFile.getSponsorfileid() + "");
        boolean dataModified = false;
        if (sponsorFileItems != null && sponsorFileItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SPONSOR_FILE.tableName();
        String where = tableName + "_sponsorfileid=" + sponsorFile.getSponsorfileid();
        insertObjectToDataBase(tableName, sponsorFile, where, dataModified);
    }

    public SponsorFiles getSponsorFiles() {
        String tableName = DBTableNames.SPONSOR_FILE.tableName();
        String query = "select * from " + tableName;
        return getSponsorFiles(tableName, query);
    }

    public SponsorFiles getSponsorFiles(String sponsorFileId) {
        String tableName = DBTableNames.SPONSOR_FILE.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_sponsorfileid=" + sponsorFileId;
        return getSponsorFiles(tableName, query);
    }

    /**
     * Files of one sponsor, matched on the sponsorid column of the file table.
     */
    public SponsorFiles getSponsorFilesBySponsorId(String sponsorId) {
        String tableName = DBTableNames.SPONSOR_FILE.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_sponsorid=" + sponsorId;
        return getSponsorFiles(tableName, query);
    }

    public SponsorFiles getSponsorFiles(String tableName, String query) {

        return (SponsorFiles) getDataFromDB(tableName, query, SponsorFiles.class);
    }


    /**
     * Upserts each news item through insertNews(News), one transaction per item.
     */
    public void insertNews(NewsList newsList) {

        if (newsList == null || newsList.size() <= 0)
            return;

        for (News news : newsList) {
            insertNews(news);
        }
    }

    /**
     * Upserts one news item keyed on newsid.
     */
    public void insertNews(News news) {

        if (news == null)
            return;
        NewsList newsItems = getNews(news.getNewsid() + "");
        boolean dataModified = false;
        if (newsItems != null && newsItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.NEWS.tableName();
        String where = tableName + "_newsid=" + news.getNewsid();
        insertObjectToDataBase(tableName, news, where, dataModified);
    }

    /**
     * Every stored news row, or null when there are none.
     */
    public NewsList getNews() {
        String tableName = DBTableNames.NEWS.tableName();
        String query = "select * from " + tableName;
        return getNews(tableName, query);
    }

    public NewsList getNews(String newsId) {
        String tableName = DBTableNames.NEWS.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_newsid=" + newsId;
        return getNews(tableName, query);
    }

    public NewsList getNews(String tableName, String query) {

        return (NewsList) getDataFromDB(tableName, query, NewsList.class);
    }

    /**
     * Upserts each bookmark through insertBookmark(Bookmark), which keys on the pair of type and
     * typeid.
     */
    public void insertBookmarks(Bookmarks bookmarks) {

        if (bookmarks == null || bookmarks.size() <= 0)
            return;

        for (Bookmark bookmark : bookmarks) {
            insertBookmark(bookmark);
        }
    }

    /**
     * Upserts a bookmark keyed on type and typeid together. The lookup lower-cases the type inside
     * getBookmarkByTypeById, and the where clause lower-cases it as well. For type Session and
     * typeid 4 both compare against typeid=4 AND type='session'.
     */
    public void insertBookmark(Bookmark bookmark) {

        if (bookmark == null)
            return;
        Bookmarks bookmarkItems = getBookmarkByTypeById(bookmark.getType(), bookmark.getTypeid() + "");
        boolean dataModified = false;
        if (bookmarkItems != null && bookmarkItems.size() > 0) {
            dataModified = true;
        }
        System.out.println("DBAccessHelper.insertBookmark....." + dataModified);
        String tableName = DBTableNames.BOOKMARK.tableName();
        String where = tableName + "_typeid=" + bookmark.getTypeid() + " AND " + tableName + "_type='" + bookmark.getType().toLowerCase().replace("'", "''") + "'";
        insertObjectToDataBase(tableName, bookmark, where, dataModified);
    }

    /**
     * Matches on typeid alone. So when stored bookmarks of two types share a typeid, for example a
     * session and a speaker both with typeid 5, the update branch rewrites every such row with
     * this bookmark.
     */
    public void insertBookmarkByTypeId(Bookmark bookmark) {

        if (bookmark == null)
            return;
        Bookmarks bookmarkItems = getBookmarkByTypeId(bookmark.getTypeid() + "");
        boolean dataModified = false;
        if (bookmarkItems != null && bookmarkItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.BOOKMARK.tableName();
        String where = tableName + "_typeid=" + bookmark.getTypeid();
        insertObjectToDataBase(tableName, bookmark, where, dataModified);
    }


    /**
     * Same key as insertBookmark(Bookmark). The type is lower-cased before the lookup as well as
     * in the where clause.
     */
    public void insertBookmarkByTypeById(Bookmark bookmark) {

        if (bookmark == null)
            return;
        Bookmarks bookmarkItems = getBookmarkByTypeById(bookmark.getType().toLowerCase(), bookmark.getTypeid() + "");
        boolean dataModified = false;
        if (bookmarkItems != null && bookmarkItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.BOOKMARK.tableName();
        String where = tableName + "_typeid=" + bookmark.getTypeid() + " AND " + tableName + "_type='" + bookmark.getType().toLowerCase().replace("'", "''") + "'";
        insertObjectToDataBase(tableName, bookmark, where, dataModified);
    }


    /**
     * Sets or clears a bookmark. When isBookmarked is true, it is upserted through
     * insertBookmarkByTypeById. When false, the rows with this typeid and the lower-cased type are
     * deleted. The getBookmarks calls before and after the delete only feed the printed output.
     */
    public void insertBookmark(Bookmark bookmark, boolean isBookmarked) {

        if (bookmark == null)
            return;
        String tableName = DBTableNames.BOOKMARK.tableName();
        if (isBookmarked) {
            insertBookmarkByTypeById(bookmark);
        } else {
            try {
                // instance returns this same object, because the shared object already exists once
                // any of its methods runs.
                DBAccessHelper accessHelper = DBAccessHelper.instance(mContext);
                Bookmarks bookmarkSess = accessHelper.getBookmarks();
                System.out.println("DBAccessHelper.insertBookmark" + bookmarkSess);
                System.out.println("DBAccessHelper.insertBookmark" + bookmarkSess);
                System.out.println("DBAccessHelper.insertBookmark" + bookmarkSess);
                DBHelper dbHelper = DBHelper.getInstance(mContext);
                String where = tableName + "_typeid=? AND Bookmark_type=?";
                // The two values are passed as ? arguments, so they need no quote doubling here,
                // unlike the string-built where clauses elsewhere.
                dbHelper.delete(tableName, where, bookmark.getTypeid() + "", bookmark.getType().toLowerCase());
                bookmarkSess = accessHelper.getBookmarks();
                System.out.println("DBAccessHelper.insertBookmark" + bookmarkSess);
                System.out.println("DBAccessHelper.insertBookmark" + bookmarkSess);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every stored bookmark of every type, or null when there are none.
     */
    public Bookmarks getBookmarks() {
        String tableName = DBTableNames.BOOKMARK.tableName();
        String query = "select * from " + tableName;
        return getBookmarks(tableName, query);
    }

    /**
     * Bookmarks with one typeid, whatever their type. insertBookmarkByTypeId uses this to test for
     * a row.
     */
    public Bookmarks getBookmarkByTypeId(String typeId) {
        String tableName = DBTableNames.BOOKMARK.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_typeid=" + typeId;
        return getBookmarks(tableName, query);
    }

    /**
     * Compares type exactly as passed, with no lower-casing, unlike getBookmarkByTypeById. A null
     * type becomes the text null.
     */
    public Bookmarks getBookmarkByType(String type) {
        String tableName = DBTableNames.BOOKMARK.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_type='" + String.valueOf(type).replace("'", "''") + "'";
        return getBookmarks(tableName, query);
    }

    /**
     * Lower-cases and quote-doubles the type. typeId goes in unquoted, so it must be numeric text;
     * for type Speaker and 9 the condition is type='speaker' AND typeid=9.
     */
    public Bookmarks getBookmarkByTypeById(String type, String typeId) {
        String tableName = DBTableNames.BOOKMARK.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_type='" + type.toLowerCase().replace("'", "''") + "' AND " + tableName + "_typeid=" + typeId;
        return getBookmarks(tableName, query);
    }

    /**
     * Looks a bookmark up by its own bookmarkid column rather than by what it points at.
     */
    public Bookmarks getBookmarks(String bookmarkId) {
        String tableName = DBTableNames.BOOKMARK.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_bookmarkid=" + bookmarkId;
        return getBookmarks(tableName, query);
    }

    public Bookmarks getBookmarks(String tableName, String query) {

        return (Bookmarks) getDataFromDB(tableName, query, Bookmarks.class);
    }


    /**
     * Stores each notification through insertNotification, which only adds ids not yet present.
     */
    public void insertNotifications(Notifications notifications) {

        if (notifications == null || notifications.size() <= 0)
            return;

        for (Notification notification : notifications) {
            insertNotification(notification);
        }
    }

    /**
     * Inserts a notification only when its id is not stored yet. When the id exists the method
     * returns early, so an existing row, including the readcount set by the update methods below,
     * is kept unchanged. The insertObjectToDataBase call therefore always runs with dataModified
     * false.
     */
    public void insertNotification(Notification notification) {

        if (notification == null)
            return;
        Notifications notificationItems = getNotifications(notification.getNotificationid() + "");
        boolean dataModified = false;
        if (notificationItems != null && notificationItems.size() > 0) {
            dataModified = true;
        }
        if (dataModified == true) {
            return;
        }
        String tableName = DBTableNames.NOTIFICATION.tableName();
        String where = tableName + "_notificationid=" + notification.getNotificationid();
        insertObjectToDataBase(tableName, notification, where, dataModified);
    }

    /**
     * Sets readcount to 1 on notification rows in one transaction. where stays null, so no row
     * filter is passed to DBHelper.update. Any exception raised while getting the helper is
     * dropped without output.
     */
    public void updateNotificationsReadStatus() {
        ContentValues values;

        String tableName = DBTableNames.NOTIFICATION.tableName();
        String where = null;

        try {
            DBHelper dbHelper = DBHelper.getInstance(mContext);
                if (dbHelper != null && dbHelper.getDataBase() != null) {

                    dbHelper.getDataBase().beginTransaction();
                    try {
                        values = new ContentValues();
                        // The column key carries the table prefix, as every stored column does.
                        values.put(tableName + "_readcount", 1);

                        dbHelper.update(tableName, values, where);
                        dbHelper.getDataBase().setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        dbHelper.getDataBase().endTransaction();
                    }
                }
        } catch (Exception e) {
        }

    }

    /**
     * Marks one notification as read by setting readcount to 1. getUnreadNotifications selects
     * readcount 0, so the notification drops out of that list. The id is compared here as a quoted
     * literal with quotes doubled, while getNotifications(String) places it unquoted.
     */
    public void updateNotificationsReadCountStatus(String notificationId) {
        ContentValues values;

        String tableName = DBTableNames.NOTIFICATION.tableName();
        String where = tableName + "_notificationid" + "=" + "'"+String.valueOf(notificationId).replace("'", "''")+"'";

        try {
            DBHelper dbHelper = DBHelper.getInstance(mContext);
                if (dbHelper != null && dbHelper.getDataBase() != null) {

                    dbHelper.getDataBase().beginTransaction();
                    try {
                        values = new ContentValues();
                        values.put(tableName + "_readcount", 1);

                        dbHelper.update(tableName, values, where);
                        dbHelper.getDataBase().setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        dbHelper.getDataBase().endTransaction();
                    }
                }
        } catch (Exception e) {
        }

    }

    /**
     * Sets readcount back to 0 for one notification id, so it shows up in getUnreadNotifications
     * again. It uses the same quoting and transaction pattern as the method above.
     */
    public void updateNotificationsReadCountStatusByZero(String notificationId) {
        ContentValues values;

        String tableName = DBTableNames.NOTIFICATION.tableName();
        String where = tableName + "_notificationid" + "=" + "'"+String.valueOf(notificationId).replace("'", "''")+"'";

        try {
            DBHelper dbHelper = DBHelper.getInstance(mContext);
                if (dbHelper != null && dbHelper.getDataBase() != null) {

                    dbHelper.getDataBase().beginTransaction();
                    try {
                        values = new ContentValues();
                        values.put(tableName + "_readcount", 0);

                        dbHelper.update(tableName, values, where);
                        dbHelper.getDataBase().setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        dbHelper.getDataBase().endTransaction();
                    }
                }
        } catch (Exception e) {
        }

    }

    /**
     * Every stored notification, read or not, or null when there are none.
     */
    public Notifications getNotifications() {
        String tableName = DBTableNames.NOTIFICATION.tableName();
        String query = "select * from " + tableName;
        return getNotifications(tableName, query);
    }

    /**
     * Notifications whose readcount equals 0. Rows with a NULL readcount are not matched, because
     * an equality test with NULL is never true.
     */
    public Notifications getUnreadNotifications() {
        String tableName = DBTableNames.NOTIFICATION.tableName();
        String query = "select * from " + tableName+" where "+tableName + "_readcount"+"=0";
        return getNotifications(tableName, query);
    }

    /**
     * Rows for one notification id. insertNotification uses the result to skip ids already stored.
     */
    public Notifications getNotifications(String notificationId) {
        String tableName = DBTableNames.NOTIFICATION.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_notificationid=" + notificationId;
        return getNotifications(tableName, query);
    }

    public Notifications getNotifications(String tableName, String query) {

        return (Notifications) getDataFromDB(tableName, query, Notifications.class);
    }


    /**
     * Batch upsert in the same shape as insertSpeakers, keyed on scheduledateid, but only
     * schedules whose isactive equals 1 are written. Other schedules are skipped without touching
     * any row already stored for them. Everything is committed when the outer transaction ends
     * after the loop.
     */
    public void insertSchedules(Schedules schedules) {

        if (schedules == null || schedules.size() <= 0)
            return;

        try {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(mContext);
            dataBaseHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        if (dbHelper != null && dbHelper.getDataBase() != null) {

            dbHelper.getDataBase().beginTransaction();
        }

        int count = schedules.size();
        for (int index = 0; index < count; ++index) {
            if (schedules.get(index).getIsactive() == 1) {
                Schedules scheduleItems = getSchedules(schedules.get(index).getScheduledateid() + "");
                boolean dataModified = false;
                if (scheduleItems != null && scheduleItems.size() > 0) {
                    dataModified = true;
                }
                String tableName = DBTableNames.SCHEDULE.tableName();

                String value = null;
                try {
                    value = DataBaseCreator.instance().convertObjectToJSON(schedules.get(index));
                    System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + value);
                    JSONObject json = new JSONObject(value);

                    if (dataModified == true) {
                        System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                        if (dbHelper != null && dbHelper.getDataBase() != null) {

                            dbHelper.getDataBase().beginTransaction();
                            try {
                                // The key is scheduledateid, the same column getSchedules(String)
                                // searched for the existence check.
                                dbHelper.update(tableName, json, tableName + "_scheduledateid=" + schedules.get(index).getScheduledateid());
                                dbHelper.getDataBase().setTransactionSuccessful();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                dbHelper.getDataBase().endTransaction();
                            }
                        }
                    } else {
                        System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                        try {
                            dbHelper.insert(tableName, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (dbHelper != null && dbHelper.getDataBase() != null) {
            dbHelper.getDataBase().setTransactionSuccessful();
            dbHelper.getDataBase().endTransaction();
        }
    }

    /**
     * Upserts one schedule keyed on scheduledateid. Unlike insertSchedules it does not check
     * isactive.
     */
    public void insertSchedule(Schedule schedule) {

        if (schedule == null)
            return;
        Schedules scheduleItems = getSchedules(schedule.getScheduledateid() + "");
        boolean dataModified = false;
        if (scheduleItems != null && scheduleItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SCHEDULE.tableName();
        String where = tableName + "_scheduledateid=" + schedule.getScheduledateid();
        insertObjectToDataBase(tableName, schedule, where, dataModified);
    }

    public Schedules getSchedules() {
        String tableName = DBTableNames.SCHEDULE.tableName();
        String query = "select * from " + tableName;
        return getSchedules(tableName, query);
    }

    /**
     * Despite its parameter name, this filters on the scheduledateid column.
     */
    public Schedules getSchedules(String scheduleId) {
        String tableName = DBTableNames.SCHEDULE.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_scheduledateid=" + scheduleId;
        return getSchedules(tableName, query);
    }

    public Schedules getSchedules(String tableName, String query) {

        return (Schedules) getDataFromDB(tableName, query, Schedules.class);
    }


    /**
     * Batch upsert keyed on scheduletrackid, in one outer transaction committed after the loop.
     * Null elements of the list are skipped.
     */
    public void insertTracks(Tracks tracks) {

        if (tracks == null || tracks.size() <= 0)
            return;

        try {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(mContext);
            dataBaseHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        if (dbHelper != null && dbHelper.getDataBase() != null) {

            dbHelper.getDataBase().beginTransaction();
        }

        for (Track track : tracks) {
            if (track != null) {
                Tracks trackItems = getTracks(track.getScheduletrackid() + "");
                boolean dataModified = false;
                if (trackItems != null && trackItems.size() > 0) {
                    dataModified = true;
                }
                String tableName = DBTableNames.TRACK.tableName();

                String value = null;
                try {
                    value = DataBaseCreator.instance().convertObjectToJSON(track);
                    System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + value);
                    JSONObject json = new JSONObject(value);

                    if (dataModified == true) {
                        System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                        if (dbHelper != null && dbHelper.getDataBase() != null) {

                            dbHelper.getDataBase().beginTransaction();
                            try {
                                dbHelper.update(tableName, json, tableName + "_scheduletrackid=" + track.getScheduletrackid());
                                dbHelper.getDataBase().setTransactionSuccessful();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                dbHelper.getDataBase().endTransaction();
                            }
                        }
                    } else {
                        System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                        try {
                            dbHelper.insert(tableName, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (dbHelper != null && dbHelper.getDataBase() != null) {
            dbHelper.getDataBase().setTransactionSuccessful();
            dbHelper.getDataBase().endTransaction();
        }
    }

    /**
     * Upserts one track keyed on scheduletrackid through insertObjectToDataBase.
     */
    public void insertTrack(Track track) {

        if (track == null)
            return;
        Tracks trackItems = getTracks(track.getScheduletrackid() + "");
        boolean dataModified = false;
        if (trackItems != null && trackItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.TRACK.tableName();
        String where = tableName + "_scheduletrackid=" + track.getScheduletrackid();
        insertObjectToDataBase(tableName, track, where, dataModified);
    }

    public Tracks getTracks() {
        String tableName = DBTableNames.TRACK.tableName();
        String query = "select * from " + tableName;
        return getTracks(tableName, query);
    }

    public Tracks getTracks(String trackId) {
        String tableName = DBTableNames.TRACK.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_scheduletrackid=" + trackId;
        return getTracks(tableName, query);
    }

    /**
     * Tracks of one schedule date whose name is exactly No Track. getTrackEventsByScheduleDateId
     * returns the others. Together they cover every track of that date except those with a NULL
     * name, which neither comparison matches.
     */
    public Tracks getNoEventTracksByScheduleDateId(String scheduleDateId) {
        String tableName = DBTableNames.TRACK.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_trackname='No Track' AND " + tableName + "_scheduledateid=" + scheduleDateId;
        return getTracks(tableName, query);
    }

    /**
     * The named tracks of one date, meaning all whose trackname is not the literal No Track.
     */
    public Tracks getTrackEventsByScheduleDateId(String scheduleDateId) {
        String tableName = DBTableNames.TRACK.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_trackname!='No Track' AND " + tableName + "_scheduledateid=" + scheduleDateId;
        return getTracks(tableName, query);
    }

    /**
     * All tracks of one schedule date, with no name filter.
     */
    public Tracks getTracksByScheduleDateId(String scheduleDateId) {
        String tableName = DBTableNames.TRACK.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_scheduledateid=" + scheduleDateId;
        return getTracks(tableName, query);
    }

    public Tracks getTracks(String tableName, String query) {

        return (Tracks) getDataFromDB(tableName, query, Tracks.class);
    }

    /**
     * Batch upsert keyed on sessionid, in one outer transaction, skipping null elements.
     * Supporting speakers are not written by this method; getSessions attaches them again on every
     * read from the session-speaker and speaker tables.
     */
    public void insertSessions(Sessions sessions) {

        if (sessions == null || sessions.size() <= 0)
            return;

        try {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(mContext);
            dataBaseHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        if (dbHelper != null && dbHelper.getDataBase() != null) {

            dbHelper.getDataBase().beginTransaction();
        }

        for (Session session : sessions) {

            if (session != null) {
                Sessions sessionsItem = getSessionsBySessionId(session.getSessionid() + "");
                boolean dataModified = false;
                if (sessionsItem != null && sessionsItem.size() > 0) {
                    dataModified = true;
                }
                String tableName = DBTableNames.SESSION.tableName();

                String value = null;
                try {
                    value = DataBaseCreator.instance().convertObjectToJSON(session);
                    System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + value);
                    JSONObject json = new JSONObject(value);

                    if (dataModified == true) {
                        System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                        if (dbHelper != null && dbHelper.getDataBase() != null) {
                            dbHelper.getDataBase().beginTransaction();
                            try {
                                dbHelper.update(tableName, json, tableName + "_sessionid=" + session.getSessionid());
                                dbHelper.getDataBase().setTransactionSuccessful();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                dbHelper.getDataBase().endTransaction();
                            }
                        }
                    } else {
                        System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                        try {
                            dbHelper.insert(tableName, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (dbHelper != null && dbHelper.getDataBase() != null) {
            dbHelper.getDataBase().setTransactionSuccessful();
            dbHelper.getDataBase().endTransaction();
        }

    }

    /**
     * Upserts one session keyed on sessionid through insertObjectToDataBase.
     */
    public void insertSession(Session session) {

        if (session == null)
            return;
        Sessions sessionsItem = getSessionsBySessionId(session.getSessionid() + "");
        boolean dataModified = false;
        if (sessionsItem != null && sessionsItem.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SESSION.tableName();
        String where = tableName + "_sessionid=" + session.getSessionid();
        insertObjectToDataBase(tableName, session, where, dataModified);
    }

    /**
     * Each session read goes through getSessions(tableName, query), so every result also carries
     * its speakers, which costs further queries for each session returned.
     */
    public Sessions getSessions() {
        String tableName = DBTableNames.SESSION.tableName();
        String query = "select * from " + tableName;
        return getSessions(tableName, query);
    }

    /**
     * Sessions of one track, matched on the scheduletrackid column.
     */
    public Sessions getSessionsByScheduleTrackId(String trackId) {
        String tableName = DBTableNames.SESSION.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_scheduletrackid=" + trackId;
        return getSessions(tableName, query);
    }

    public Sessions getSessionsBySessionId(String sessionId) {
        String tableName = DBTableNames.SESSION.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_sessionid=" + sessionId;
        return getSessions(tableName, query);
    }

    /**
     * Matches sessions whose main speakerid or whose supportingspeakerid column equals the id.
     * Speakers tied to a session only through the session-speaker link table are not found by this
     * query.
     */
    public Sessions getSessionsBySpeakerId(String speakerId) {
        String tableName = DBTableNames.SESSION.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_speakerid=" + speakerId + " OR " + tableName + "_supportingspeakerid=" + speakerId;
        return getSessions(tableName, query);
    }

    /**
     * Builds two comma-separated id lists from the links and selects sessions whose id is in the
     * first list or whose main speaker is in the second. For links (session 3, speaker 10) and
     * (session 7, speaker 12) the condition reads sessionid IN (3,7) OR speakerid IN (10,12). A
     * null or empty list leaves both lists empty.
     */
    public Sessions getSessionsBySessionIdList(SessionSpeakersList sessionSpeakerList) {
        String tableName = DBTableNames.SESSION.tableName();

        String sessionIds = "";
        if (sessionSpeakerList != null && sessionSpeakerList.size() > 0) {

            int sessionCount = sessionSpeakerList.size();
            for (int index = 0; index < sessionCount; ++index) {

                int sessionId = sessionSpeakerList.get(index).getSessionid();
                // Every id but the last is followed by a comma. For ids 1, 2 and 3 the text grows
                // to 1, then 1,2, then 1,2,3.
                if (index == sessionCount - 1) {
                    sessionIds = sessionIds + sessionId;
                } else {
                    sessionIds += sessionId + ",";
                }
            }
        }
        String sessionIdsConditions = tableName + "_sessionid IN (" + sessionIds + ")";


        String speakerIds = "";
        if (sessionSpeakerList != null && sessionSpeakerList.size() > 0) {

            int sessionCount = sessionSpeakerList.size();
            for (int index = 0; index < sessionCount; ++index) {

                // Repeated speaker ids are kept, so two links for speaker 10 give 10,10, which
                // matches the same rows as a single 10.
                int speakerId = sessionSpeakerList.get(index).getSpeakerid();
                if (index == sessionCount - 1) {
                    speakerIds = speakerIds + speakerId;
                } else {
                    speakerIds += speakerId + ",";
                }
            }
        }
        String speakerIdsConditions = tableName + "_speakerid IN (" + speakerIds + ")";


        String query = "select * from " + tableName + " where " + sessionIdsConditions + " OR " + speakerIdsConditions;
        return getSessions(tableName, query);
    }

    /**
     * Parses the rows, then fills in speakers on each session. A null result from getDataFromDB
     * passes through unchanged.
     */
    public Sessions getSessions(String tableName, String query) {

        Sessions list = null;
        list = (Sessions) getDataFromDB(tableName, query, Sessions.class);
        list = getSessionsWithSupportingSpeakers(list);
        return list;
    }

    /**
     * For each session, loads its links by sessionid, fetches each linked speaker by id and stores
     * them as the supporting speakers, then fetches the main speaker by speakerid and sets the
     * first match. For 2 sessions with 3 links each that is 2 link queries, 6 speaker queries and
     * 2 main-speaker queries, 10 in all. An exception stops the loop, and the list returns with
     * the sessions handled so far enriched.
     */
    public Sessions getSessionsWithSupportingSpeakers(Sessions sessions) {

        try {
            if (sessions != null && sessions.size() > 0) {
                int count = sessions.size();
                for (int index = 0; index < count; ++index) {

                    Session session = sessions.get(index);
                    int sessionId = session.getSessionid();
                    int speakerId = session.getSpeakerid();

                    SessionSpeakersList sessionSpeakersList = getSessionSpeakersListBySessionId(sessionId + "");
                    // When a session has no links, setSupportinSpeakers is not called, so whatever
                    // the parsed session already holds there stays.
                    if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {

                        int speakerCount = sessionSpeakersList.size();
                        Speakers speakers = new Speakers();
                        for (int speakerIndex = 0; speakerIndex < speakerCount; ++speakerIndex) {
                            SessionSpeakers sessionSpeakers = sessionSpeakersList.get(speakerIndex);
                            int speakerIdLocal = sessionSpeakers.getSpeakerid();
                            Speakers speaker = getSpeakers(speakerIdLocal + "");
                            // A linked speaker id with no stored row adds nothing, so the
                            // supporting list can be shorter than the link list.
                            if (speaker != null)
                                speakers.addAll(speaker);
                        }
                        session.setSupportinSpeakers(speakers);
                    }

                    // If no speaker row has this speakerid, setSpeaker is not called and the
                    // session keeps what it was parsed with.
                    Speakers speakerList = getSpeakers(speakerId + "");
                    Speaker speaker = null;
                    if (speakerList != null && speakerList.size() > 0) {
                        speaker = speakerList.get(0);
                        session.setSpeaker(speaker);
                    }

                    // The session was changed in place, so this stores back the same reference the
                    // list already held.
                    sessions.set(index, session);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sessions;
    }


    /**
     * Batch upsert keyed on colorid, in one outer transaction with nested updates, committed after
     * the loop.
     */
    public void insertSessionColors(SessionColors sessionColors) {

        if (sessionColors == null || sessionColors.size() <= 0)
            return;

        try {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(mContext);
            dataBaseHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        if (dbHelper != null && dbHelper.getDataBase() != null) {

            dbHelper.getDataBase().beginTransaction();
        }

        int count = sessionColors.size();
        for (int index = 0; index < count; ++index) {
            SessionColor sessionColor = sessionColors.get(index);
            SessionColors sessionColorItems = getSessionColors(sessionColor.getColorid() + "");
            boolean dataModified = false;
            if (sessionColorItems != null && sessionColorItems.size() > 0) {
                dataModified = true;
            }
            String tableName = DBTableNames.SESSION_COLOR.tableName();

            String value = null;
            try {
                value = DataBaseCreator.instance().convertObjectToJSON(sessionColor);
                System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + value);
                JSONObject json = new JSONObject(value);

                if (dataModified == true) {
                    System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                    if (dbHelper != null && dbHelper.getDataBase() != null) {
                        dbHelper.getDataBase().beginTransaction();
                        try {
                            dbHelper.update(tableName, json, tableName + "_colorid=" + sessionColor.getColorid());
                            dbHelper.getDataBase().setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            dbHelper.getDataBase().endTransaction();
                        }
                    }
                } else {
                    System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                    try {
                        dbHelper.insert(tableName, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dbHelper != null && dbHelper.getDataBase() != null) {
            dbHelper.getDataBase().setTransactionSuccessful();
            dbHelper.getDataBase().endTransaction();
        }

    }

    /**
     * Upserts one session color keyed on colorid.
     */
    public void insertSessionColor(SessionColor sessionsColor) {

        if (sessionsColor == null)
            return;
        SessionColors sessionColorItems = getSessionColors(sessionsColor.getColorid() + "");
        boolean dataModified = false;
        if (sessionColorItems != null && sessionColorItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SESSION_COLOR.tableName();
        String where = tableName + "_colorid=" + sessionsColor.getColorid();
        insertObjectToDataBase(tableName, sessionsColor, where, dataModified);
    }

    public SessionColors getSessionColors() {
        String tableName = DBTableNames.SESSION_COLOR.tableName();
        String query = "select * from " + tableName;
        return getSessionColors(tableName, query);
    }

    /**
     * Rows for one colorid. The id is placed unquoted, so it must be numeric text.
     */
    public SessionColors getSessionColors(String colorId) {
        String tableName = DBTableNames.SESSION_COLOR.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_colorid=" + colorId;
        return getSessionColors(tableName, query);
    }

    public SessionColors getSessionColors(String tableName, String query) {

        return (SessionColors) getDataFromDB(tableName, query, SessionColors.class);
    }


    /**
     * Upserts each session file through insertSessionFile, each in its own transaction.
     */
    public void insertSessionFiles(SessionFiles sessionFiles) {

        if (sessionFiles == null || sessionFiles.size() <= 0)
            return;

        for (SessionFile sessionFile : sessionFiles) {
            insertSessionFile(sessionFile);
        }
    }

    /**
     * Upserts one session file keyed on sessionfileid.
     */
    public void insertSessionFile(SessionFile sessionFile) {

        if (sessionFile == null)
            return;
        SessionFiles sessionFileItems = getSessionFiles(sessionFile.getSessionfileid() + "");
        boolean dataModified = false;
        if (sessionFileItems != null && sessionFileItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SESSION_FILE.tableName();
        String where = tableName + "_sessionfileid=" + sessionFile.getSessionfileid();
        insertObjectToDataBase(tableName, sessionFile, where, dataModified);
    }

    public SessionFiles getSessionFiles() {
        String tableName = DBTableNames.SESSION_FILE.tableName();
        String query = "select * from " + tableName;
        return getSessionFiles(tableName, query);
    }

    public SessionFiles getSessionFiles(String sessionFileId) {
        String tableName = DBTableNames.SESSION_FILE.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_sessionfileid=" + sessionFileId;
        return getSessionFiles(tableName, query);
    }

    /**
     * Files of one session, matched on the sessionid column of the file table.
     */
    public SessionFiles getSessionFilesBySessionId(String sessionId) {
        String tableName = DBTableNames.SESSION_FILE.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_sessionid=" + sessionId;
        return getSessionFiles(tableName, query);
    }

    public SessionFiles getSessionFiles(String tableName, String query) {

        return (SessionFiles) getDataFromDB(tableName, query, SessionFiles.class);
    }


    /**
     * Passes each feed to the single-item overload below. A null or empty list is ignored.
     */
    public void insertFeeds(Feeds feeds) {

        if (feeds == null || feeds.size() <= 0)
            return;

        for (Feed feed : feeds) {
            insertFeeds(feed);
        }
    }

    /**
     * Upserts one feed keyed on socialfeedid.
     */
    public void insertFeeds(Feed feed) {

        if (feed == null)
            return;
        Feeds feedItems = getFeeds(feed.getSocialfeedid() + "");
        boolean dataModified = false;
        if (feedItems != null && feedItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.FEED.tableName();
        String where = tableName + "_socialfeedid=" + feed.getSocialfeedid();
        insertObjectToDataBase(tableName, feed, where, dataModified);
    }

    public Feeds getFeeds() {
        String tableName = DBTableNames.FEED.tableName();
        String query = "select * from " + tableName;
        return getFeeds(tableName, query);
    }

    public Feeds getFeeds(String socialFeedId) {
        String tableName = DBTableNames.FEED.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_socialfeedid=" + socialFeedId;
        return getFeeds(tableName, query);
    }

    public Feeds getFeeds(String tableName, String query) {

        return (Feeds) getDataFromDB(tableName, query, Feeds.class);
    }


    /**
     * Passes each map to the single-item overload below. The maps' nested locations are stored
     * separately by insertInteractiveMapLocations(Event).
     */
    public void insertInteractiveMaps(InteractiveMaps interactiveMaps) {

        if (interactiveMaps == null || interactiveMaps.size() <= 0)
            return;

        for (InteractiveMap interactiveMap : interactiveMaps) {
            insertInteractiveMaps(interactiveMap);
        }
    }

    /**
     * Upserts one interactive map keyed on interactivemapid.
     */
    public void insertInteractiveMaps(InteractiveMap interactiveMap) {

        if (interactiveMap == null)
            return;
        InteractiveMaps interactiveMapItems = getInteractiveMaps(interactiveMap.getInteractivemapid() + "");
        boolean dataModified = false;
        if (interactiveMapItems != null && interactiveMapItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.INTERACTIVE_MAP.tableName();
        String where = tableName + "_interactivemapid=" + interactiveMap.getInteractivemapid();
        insertObjectToDataBase(tableName, interactiveMap, where, dataModified);
    }

    public InteractiveMaps getInteractiveMaps() {
        String tableName = DBTableNames.INTERACTIVE_MAP.tableName();
        String query = "select * from " + tableName;
        return getInteractiveMaps(tableName, query);
    }

    public InteractiveMaps getInteractiveMaps(String interactiveMapId) {
        String tableName = DBTableNames.INTERACTIVE_MAP.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_interactivemapid=" + interactiveMapId;
        return getInteractiveMaps(tableName, query);
    }

    public InteractiveMaps getInteractiveMaps(String tableName, String query) {

        return (InteractiveMaps) getDataFromDB(tableName, query, InteractiveMaps.class);
    }


    /**
     * Upserts each location map through insertLocationMap.
     */
    public void insertLocationMaps(LocationMaps locationMaps) {

        if (locationMaps == null || locationMaps.size() <= 0)
            return;

        for (LocationMap locationMap : locationMaps) {
            insertLocationMap(locationMap);
        }
    }

    /**
     * Upserts one location map keyed on mapid.
     */
    public void insertLocationMap(LocationMap locationMap) {

        if (locationMap == null)
            return;
        LocationMaps locationMapItems = getLocationMaps(locationMap.getMapid() + "");
        boolean dataModified = false;
        if (locationMapItems != null && locationMapItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.LOCATION_MAP.tableName();
        String where = tableName + "_mapid=" + locationMap.getMapid();
        insertObjectToDataBase(tableName, locationMap, where, dataModified);
    }

    public LocationMaps getLocationMaps() {
        String tableName = DBTableNames.LOCATION_MAP.tableName();
        String query = "select * from " + tableName;
        return getLocationMaps(tableName, query);
    }

    public LocationMaps getLocationMaps(String mapId) {
        String tableName = DBTableNames.LOCATION_MAP.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_mapid=" + mapId;
        return getLocationMaps(tableName, query);
    }

    public LocationMaps getLocationMaps(String tableName, String query) {

        return (LocationMaps) getDataFromDB(tableName, query, LocationMaps.class);
    }


    /**
     * Upserts each map location through insertInteractiveMapLocation.
     */
    public void insertInteractiveMapLocations(InteractiveMapLocations interactiveMapLocations) {

        if (interactiveMapLocations == null || interactiveMapLocations.size() <= 0)
            return;

        for (InteractiveMapLocation interactiveMapLocation : interactiveMapLocations) {
            insertInteractiveMapLocation(interactiveMapLocation);
        }
    }

    /**
     * Upserts one map location keyed on locationid.
     */
    public void insertInteractiveMapLocation(InteractiveMapLocation interactiveMapLocation) {

        if (interactiveMapLocation == null)
            return;
        InteractiveMapLocations interactiveMapLocationItems = getInteractiveMapLocations(interactiveMapLocation.getLocationid() + "");
        boolean dataModified = false;
        if (interactiveMapLocationItems != null && interactiveMapLocationItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
        String where = tableName + "_locationid=" + interactiveMapLocation.getLocationid();
        insertObjectToDataBase(tableName, interactiveMapLocation, where, dataModified);
    }

    public InteractiveMapLocations getInteractiveMapLocations() {
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
        String query = "select * from " + tableName;
        return getInteractiveMapLocations(tableName, query);
    }

    /**
     * Filters by interactivemapid, so it returns all locations on one map, whereas
     * getInteractiveMapLocations(String) filters by locationid.
     */
    public InteractiveMapLocations getInteractiveMapLocations1(String interactiveMapId) {
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_interactivemapid=" + interactiveMapId;
        return getInteractiveMapLocations1(tableName, query);
    }

    /**
     * At most one location by id is expected, because inserts update on a matching locationid.
     */
    public InteractiveMapLocations getInteractiveMapLocations(String locationId) {
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_locationid=" + locationId;
        return getInteractiveMapLocations(tableName, query);
    }

    public InteractiveMapLocations getInteractiveMapLocations(String tableName, String query) {

        return (InteractiveMapLocations) getDataFromDB(tableName, query, InteractiveMapLocations.class);
    }

    /**
     * Has the same body as getInteractiveMapLocations(String, String).
     */
    public InteractiveMapLocations getInteractiveMapLocations1(String tableName, String query) {

        return (InteractiveMapLocations) getDataFromDB(tableName, query, InteractiveMapLocations.class);
    }


    /**
     * Upserts each exhibitor link of a map location through
     * insertInteractiveMapLocationExhibitorId.
     */
    public void insertInteractiveMapLocationExhibitorIds(InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds) {

        if (interactiveMapLocationExhibitorIds == null || interactiveMapLocationExhibitorIds.size() <= 0)
            return;

        for (InteractiveMapLocationExhibitorId exhibitorLink : interactiveMapLocationExhibitorIds) {
            insertInteractiveMapLocationExhibitorId(exhibitorLink);
        }
    }

    /**
     * Upserts one exhibitor link keyed on linkid.
     */
    public void insertInteractiveMapLocationExhibitorId(InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId) {

        if (interactiveMapLocationExhibitorId == null)
            return;
        InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIdItems = getInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorId.getLinkid() + "");
        boolean dataModified = false;
        if (interactiveMapLocationExhibitorIdItems != null && interactiveMapLocationExhibitorIdItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
        String where = tableName + "_linkid=" + interactiveMapLocationExhibitorId.getLinkid();
        insertObjectToDataBase(tableName, interactiveMapLocationExhibitorId, where, dataModified);
    }

    public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds() {
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
        String query = "select * from " + tableName;
        return getInteractiveMapLocationExhibitorIds(tableName, query);
    }

    /**
     * Returns one row per exhibitor id, using SQLite's grouping of a select star. Which row of a
     * group supplies the other columns is not fixed by the query.
     */
    public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIdsGroupBy() {
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
        String query = "select * from " + tableName+ " GROUP by InteractiveMapLocationExhibitorId_exhibitorid";
        return getInteractiveMapLocationExhibitorIds(tableName, query);
    }

    public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds(String linkId) {
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_linkid=" + linkId;
        return getInteractiveMapLocationExhibitorIds(tableName, query);
    }

    public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds(String tableName, String query) {

        return (InteractiveMapLocationExhibitorIds) getDataFromDB(tableName, query, InteractiveMapLocationExhibitorIds.class);
    }


    /**
     * Upserts each speaker link of a map location through the single-item method.
     */
    public void insertInteractiveMapLocationSpeakerIds(InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds) {

        if (interactiveMapLocationSpeakerIds == null || interactiveMapLocationSpeakerIds.size() <= 0)
            return;

        for (InteractiveMapLocationSpeakerId speakerLink : interactiveMapLocationSpeakerIds) {
            insertInteractiveMapLocationSpeakerId(speakerLink);
        }
    }

    /**
     * Upserts one speaker link keyed on linkid.
     */
    public void insertInteractiveMapLocationSpeakerId(InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId) {

        if (interactiveMapLocationSpeakerId == null)
            return;
        InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIdItems = getInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerId.getLinkid() + "");
        boolean dataModified = false;
        if (interactiveMapLocationSpeakerIdItems != null && interactiveMapLocationSpeakerIdItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName();
        String where = tableName + "_linkid=" + interactiveMapLocationSpeakerId.getLinkid();
        insertObjectToDataBase(tableName, interactiveMapLocationSpeakerId, where, dataModified);
    }

    public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds() {
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName();
        String query = "select * from " + tableName;
        return getInteractiveMapLocationSpeakerIds(tableName, query);
    }

    public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds(String linkId) {
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_linkid=" + linkId;
        return getInteractiveMapLocationSpeakerIds(tableName, query);
    }

    public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds(String tableName, String query) {

        return (InteractiveMapLocationSpeakerIds) getDataFromDB(tableName, query, InteractiveMapLocationSpeakerIds.class);
    }


    /**
     * Upserts each sponsor link of a map location through the single-item method.
     */
    public void insertInteractiveMapLocationSponsorIds(InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds) {

        if (interactiveMapLocationSponsorIds == null || interactiveMapLocationSponsorIds.size() <= 0)
            return;

        for (InteractiveMapLocationSponsorId sponsorLink : interactiveMapLocationSponsorIds) {
            insertInteractiveMapLocationSponsorId(sponsorLink);
        }
    }

    /**
     * Upserts one sponsor link keyed on linkid.
     */
    public void insertInteractiveMapLocationSponsorId(InteractiveMapLocationSponsorId interactiveMapLocationSponsorId) {

        if (interactiveMapLocationSponsorId == null)
            return;
        InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIdItems = getInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorId.getLinkid() + "");
        boolean dataModified = false;
        if (interactiveMapLocationSponsorIdItems != null && interactiveMapLocationSponsorIdItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName();
        String where = tableName + "_linkid=" + interactiveMapLocationSponsorId.getLinkid();
        insertObjectToDataBase(tableName, interactiveMapLocationSponsorId, where, dataModified);
    }

    public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds() {
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName();
        String query = "select * from " + tableName;
        return getInteractiveMapLocationSponsorIds(tableName, query);
    }

    public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds(String linkId) {
        String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_linkid=" + linkId;
        return getInteractiveMapLocationSponsorIds(tableName, query);
    }

    public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds(String tableName, String query) {

        return (InteractiveMapLocationSponsorIds) getDataFromDB(tableName, query, InteractiveMapLocationSponsorIds.class);
    }


    /**
     * Upserts each interest through insertInterest.
     */
    public void insertInterests(Interests interests) {

        if (interests == null || interests.size() <= 0)
            return;

        for (Interest interest : interests) {
            insertInterest(interest);
        }
    }

    /**
     * Upserts one interest keyed on interestid.
     */
    public void insertInterest(Interest interest) {

        if (interest == null)
            return;
        Interests interestItems = getInterests(interest.getInterestid() + "");
        boolean dataModified = false;
        if (interestItems != null && interestItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.INTEREST.tableName();
        String where = tableName + "_interestid=" + interest.getInterestid();
        insertObjectToDataBase(tableName, interest, where, dataModified);
    }

    public Interests getInterests() {
        String tableName = DBTableNames.INTEREST.tableName();
        String query = "select * from " + tableName;
        return getInterests(tableName, query);
    }

    public Interests getInterests(String interestId) {
        String tableName = DBTableNames.INTEREST.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_interestid=" + interestId;
        return getInterests(tableName, query);
    }

    public Interests getInterests(String tableName, String query) {

        return (Interests) getDataFromDB(tableName, query, Interests.class);
    }


    /**
     * Upserts each about entry through insertAbout.
     */
    public void insertAbouts(Abouts abouts) {

        if (abouts == null || abouts.size() <= 0)
            return;

        for (About about : abouts) {
            insertAbout(about);
        }
    }

    /**
     * Upserts one about entry keyed on aboutid.
     */
    public void insertAbout(About about) {

        if (about == null)
            return;
        Abouts aboutsItems = getAbouts(about.getAboutid() + "");
        boolean dataModified = false;
        if (aboutsItems != null && aboutsItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.ABOUT.tableName();
        String where = tableName + "_aboutid=" + about.getAboutid();
        insertObjectToDataBase(tableName, about, where, dataModified);
    }

    public Abouts getAbouts() {
        String tableName = DBTableNames.ABOUT.tableName();
        String query = "select * from " + tableName;
        return getAbouts(tableName, query);
    }

    public Abouts getAbouts(String aboutId) {
        String tableName = DBTableNames.ABOUT.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_aboutid=" + aboutId;
        return getAbouts(tableName, query);
    }

    public Abouts getAbouts(String tableName, String query) {

        return (Abouts) getDataFromDB(tableName, query, Abouts.class);
    }

    /**
     * Each element goes to insertUserInterests(UserInterests), keyed on its interestid.
     * insertEventDataByTableName calls this overload for USER_INTERESTS.
     */
    public void insertUserInterests(UserInterestsList userInterestsList) {

        if (userInterestsList == null || userInterestsList.size() <= 0)
            return;

        for (UserInterests userInterests : userInterestsList) {
            insertUserInterests(userInterests);
        }
    }

    /**
     * Same loop as the overload above, for callers holding a plain List.
     */
    public void insertUserInterests(List<UserInterests> userInterestsList) {

        if (userInterestsList == null || userInterestsList.size() <= 0)
            return;

        for (UserInterests userInterests : userInterestsList) {
            insertUserInterests(userInterests);
        }
    }

    /**
     * Deletes the stored user-interest rows for one interest id, passed as a ? argument. Null or
     * empty text is turned away by TextUtils.isEmpty before any database work.
     */
    public void deleteUserInterests(String interestId) {
        if (TextUtils.isEmpty(interestId))
            return;

        DBHelper dbHelper = DBHelper.getInstance(mContext);
        if (dbHelper != null) {

            String tableName = DBTableNames.USER_INTERESTS.tableName();
            String where = "" + tableName + "_interestid = ?";
            dbHelper.delete(tableName, where, interestId);
        }
    }

    /**
     * Stores each message through insertChatByChatThreadId, which matches messages on sender,
     * receiver, send time and thread.
     */
    public void insertChatByChatThreadItemList(ChatByChatThreadItemList chatByChatthreadidItemList) {

        if (chatByChatthreadidItemList == null || chatByChatthreadidItemList.size() <= 0)
            return;

        for (ChatByChatthreadidItem chatByChatthreadidItem : chatByChatthreadidItemList) {
            insertChatByChatThreadId(chatByChatthreadidItem);
        }
    }

    /**
     * Upserts each thread through insertChatThread(ChatThreadItem), keyed on chatthreadid.
     */
    public void insertChatThread(ChatThreadDataModelList chatThreadDataModelList) {

        if (chatThreadDataModelList == null || chatThreadDataModelList.size() <= 0)
            return;

        for (ChatThreadItem chatThreadItem : chatThreadDataModelList) {
            insertChatThread(chatThreadItem);
        }
    }


    /**
     * Marks every stored message of one chat thread as read by setting isread to 1, in its own
     * transaction. getUnreadChatMessageByChatThreadItem selects isread 0, so these messages leave
     * that result.
     */
    public void updateChatThreadReadStatus(String chatThreadId) {
        ContentValues values;

        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String where = tableName + "_chatthreadid" + "=" + "'"+String.valueOf(chatThreadId).replace("'", "''")+"'";
        String sql = "UPDATE chat "+"SET "+tableName+"_isread"+"=1"+" WHERE "+ where;

        try {
            DBHelper dbHelper = DBHelper.getInstance(mContext);
            if (dbHelper != null && dbHelper.getDataBase() != null) {

                dbHelper.getDataBase().beginTransaction();
                try {
                    values = new ContentValues();
                    values.put(tableName + "_isread", 1);

                    dbHelper.update(tableName, values, where);
                    dbHelper.getDataBase().setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dbHelper.getDataBase().endTransaction();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Upserts one user interest keyed on interestid, so at most one row per interest is kept by
     * this path.
     */
    public void insertUserInterests(UserInterests userInterests) {

        if (userInterests == null)
            return;
        String interestId = userInterests.getInterestid() + "";
        UserInterestsList userInterestsItems = getUserInterestsList(interestId);
        boolean dataModified = false;
        if (userInterestsItems != null && userInterestsItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.USER_INTERESTS.tableName();
        String where = tableName + "_interestid=" + interestId;
        insertObjectToDataBase(tableName, userInterests, where, dataModified);
    }

    /**
     * Upserts a message keyed not on chatid but on sender, receiver, sendon and thread id
     * together. Two messages with the same sender, receiver, thread and sendon text count as one
     * row, and the later write replaces the earlier. The same four-part where clause serves both
     * the lookup and the update.
     */
    public void insertChatByChatThreadId(ChatByChatthreadidItem chatByChatthreadidItem) {

        if (chatByChatthreadidItem == null)
            return;
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();

        boolean dataModified = false;
        String chatId = "" + chatByChatthreadidItem.getChatid();
        chatByChatthreadidItem.getMessage();
        int senderId = chatByChatthreadidItem.getSenderid();
        int receiverId = chatByChatthreadidItem.getReceiverid();
        int chatThreadId = chatByChatthreadidItem.getChatthreadid();
        String sendOn = chatByChatthreadidItem.getSendon();

        String senderConditions = tableName + "_senderid" + "=" + senderId;
        String receiverConditions = tableName + "_receiverid" + "=" + receiverId;
        // sendon is the only text value of the key, so it is quoted with quotes doubled. A null
        // sendon turns into the text null.
        String sendOnConditions = tableName + "_sendon" + "=" + "'" + String.valueOf(sendOn).replace("'", "''") + "'";
        String chatThreadIdConditions = tableName + "_chatthreadid" + "=" + chatThreadId;

        String where = senderConditions + " and " + receiverConditions + " and " + sendOnConditions + " and " + chatThreadIdConditions;
        ChatByChatThreadItemList chatByChatthreadidItemItems = getChatByUsersIdAndMessage(where);
        if (chatByChatthreadidItemItems != null && chatByChatthreadidItemItems.size() > 0) {
            dataModified = true;
        }

        insertObjectToDataBase(tableName, chatByChatthreadidItem, where, dataModified);
    }

    /**
     * Upserts a thread keyed on chatthreadid, found through getChat.
     */
    public void insertChatThread(ChatThreadItem chatThreadItem) {

        if (chatThreadItem == null)
            return;

        String chatThreadId = chatThreadItem.getChatthreadid() + "";
        ChatThreadDataModelList chatThreadItems = getChat(chatThreadId);
        boolean dataModified = false;
        if (chatThreadItems != null && chatThreadItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.CHATTHREAD.tableName();
        String where = tableName + "_chatthreadid" + "=" + chatThreadId;
        insertObjectToDataBase(tableName, chatThreadItem, where, dataModified);
    }

    /**
     * Upserts a thread keyed on the ordered pair of sender and receiver. A thread from user 3 to
     * user 8 and one from 8 to 3 are different keys, so both rows can exist.
     */
    public void insertChatThreadRequest(ChatThreadItem chatThreadItem) {

        if (chatThreadItem == null)
            return;
        String senderId = chatThreadItem.getSenderid() + "";
        String reciverId = chatThreadItem.getReceiverid() + "";
        ChatThreadDataModelList chatThreadItems = getChatThreadItems(senderId, reciverId);
        boolean dataModified = false;
        if (chatThreadItems != null && chatThreadItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.CHATTHREAD.tableName();
        String where = tableName + "_senderid" + "=" + senderId + " AND " + tableName + "_receiverid" + "=" + reciverId;
        insertObjectToDataBase(tableName, chatThreadItem, where, dataModified);
    }

    /**
     * Every stored user interest. getAppUserByAppUserId attaches this whole list to the user it
     * returns.
     */
    public UserInterestsList getUserInterestsList() {
        String tableName = DBTableNames.USER_INTERESTS.tableName();
        String query = "select * from " + tableName;
        return getUserInterestsList(tableName, query);
    }

    /**
     * All messages of one thread. There is no ORDER BY, so their order is whatever the database
     * returns.
     */
    public ChatByChatThreadItemList getChatByChatThreadItem(String ChatThreadId) {
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_chatthreadid" + "=" + ChatThreadId;
        return getChatByChatthreadidItemList(tableName, query);
    }

    /**
     * Takes a ready-made where clause. The caller builds and quotes it, as
     * insertChatByChatThreadId does.
     */
    public ChatByChatThreadItemList getChatByUsersIdAndMessage(String where) {
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String query = "select * from " + tableName + " where " + where;
        return getChatByChatthreadidItemList(tableName, query);
    }

    /**
     * LIMIT 0,1 means offset 0 and count 1, so the result is a list of at most one message, the
     * one with the greatest sendon value, or null when the thread has none.
     */
    public ChatByChatThreadItemList getLastChatMessageByChatThreadItem(String ChatThreadId) {
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_chatthreadid" + "=" + ChatThreadId + " ORDER BY " + tableName + "_sendon" + " DESC LIMIT " + 0 + "," + 1;
        return getChatByChatthreadidItemList(tableName, query);
    }

    /**
     * Unread messages across all threads, meaning those whose isread equals 0.
     */
    public ChatByChatThreadItemList getUnreadChatMessageByChatThreadItem() {
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String conditionClause = tableName + "_isread" + "=0";
        String query = "select * from " + tableName + " where " + conditionClause;
        return getChatByChatthreadidItemList(tableName, query);
    }

    /**
     * Thread rows for one chatthreadid. insertChatThread uses the result to choose between update
     * and insert.
     */
    public ChatThreadDataModelList getChat(String chatThreadId) {
        String tableName = DBTableNames.CHATTHREAD.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_chatthreadid" + "=" + chatThreadId;
        return getChatThreadDataModelList(tableName, query);
    }

    /**
     * Threads for the ordered sender and receiver pair; the reverse pair is not matched.
     */
    public ChatThreadDataModelList getChatThreadItems(String senderId, String reciverId) {
        String tableName = DBTableNames.CHATTHREAD.tableName();

        String query = "SELECT * FROM " + tableName + " WHERE " + tableName + "_senderid" + "=" + senderId + " AND " + tableName + "_receiverid" + "=" + reciverId;
        return getChatThreadDataModelList(tableName, query);
    }

    public ChatByChatThreadItemList getChatByChatthreadidItemList() {
        String tableName = DBTableNames.CHATBYCHATTHREADIDITEM.tableName();
        String query = "select * from " + tableName;
        return getChatByChatthreadidItemList(tableName, query);
    }

    /**
     * Threads whose blockstatus is no and whose newrequesterstatus is not denied, newest updateon
     * first. Rows with a NULL newrequesterstatus are left out too, because the inequality test
     * with NULL is never true.
     */
    public ChatThreadDataModelList getChatThreadDataModelList() {
        String tableName = DBTableNames.CHATTHREAD.tableName();
        String query = "SELECT * FROM " + tableName + " WHERE " + tableName + "_blockstatus" + "='no'" + " AND " + tableName + "_newrequesterstatus!='denied'" + " ORDER BY " + tableName + "_updateon" + " DESC";
        return getChatThreadDataModelList(tableName, query);
    }

    /**
     * User-interest rows for one interest id. insertUserInterests uses the result to test whether
     * a row exists.
     */
    public UserInterestsList getUserInterestsList(String interestId) {
        String tableName = DBTableNames.USER_INTERESTS.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_interestid=" + interestId;
        return getUserInterestsList(tableName, query);
    }

    public UserInterestsList getUserInterestsList(String tableName, String query) {

        return (UserInterestsList) getDataFromDB(tableName, query, UserInterestsList.class);
    }

    public ChatByChatThreadItemList getChatByChatthreadidItemList(String tableName, String query) {

        return (ChatByChatThreadItemList) getDataFromDB(tableName, query, ChatByChatThreadItemList.class);
    }

    public ChatThreadDataModelList getChatThreadDataModelList(String tableName, String query) {

        return (ChatThreadDataModelList) getDataFromDB(tableName, query, ChatThreadDataModelList.class);
    }


    /**
     * Upserts the app user keyed on appuserid. When a row exists, the check through
     * getAppUserByAppUserId also loads the full user-interest and interest tables, so it costs
     * three queries. Any non-null result selects the update branch.
     */
    public void insertAppUser(ResourceItem ResourceItem) {

        if (ResourceItem == null)
            return;
        ResourceItem appUser = getAppUserByAppUserId(ResourceItem.getAppuserid() + "");
        boolean dataModified = false;
        if (appUser != null) {
            dataModified = true;
        }

        String tableName = DBTableNames.RESOURCE_ITEM.tableName();
        String where = tableName + "_appuserid=" + ResourceItem.getAppuserid();
        insertObjectToDataBase(tableName, ResourceItem, where, dataModified);
    }

    /**
     * Upserts each social link through insertSocialLink.
     */
    public void insertSocialLinks(SocialLinks socialLinks) {

        if (socialLinks == null || socialLinks.size() <= 0)
            return;

        for (SocialLink socialLink : socialLinks) {
            insertSocialLink(socialLink);
        }
    }

    /**
     * Upserts one social link keyed on sociallinkid.
     */
    public void insertSocialLink(SocialLink socialLink) {

        if (socialLink == null)
            return;
        SocialLinks socialLinkItems = getSocialLinks(socialLink.getSociallinkid() + "");
        boolean dataModified = false;
        if (socialLinkItems != null && socialLinkItems.size() > 0) {
            dataModified = true;
        }
        String tableName = DBTableNames.SOCIAL_LINKS.tableName();
        String where = tableName + "_sociallinkid=" + socialLink.getSociallinkid();
        insertObjectToDataBase(tableName, socialLink, where, dataModified);
    }

    public SocialLinks getSocialLinks(String socialLinkId) {
        String tableName = DBTableNames.SOCIAL_LINKS.tableName();
        String query = "select * from " + tableName + " where " + tableName + "_sociallinkid=" + socialLinkId;
        return getSocialLinks(tableName, query);
    }


    public SocialLinks getSocialLinks() {
        String tableName = DBTableNames.SOCIAL_LINKS.tableName();
        String query = "select * from " + tableName;
        return getSocialLinks(tableName, query);
    }

    public SocialLinks getSocialLinks(String tableName, String query) {

        return (SocialLinks) getDataFromDB(tableName, query, SocialLinks.class);
    }

    /**
     * Empties a fixed list of tables with one DELETE each, then closes the handle it opened. The
     * statements are not wrapped in a transaction. If one throws, the tables before it are already
     * empty, the later ones keep their rows, the exception leaves the method and the close is not
     * reached.
     */
    public void logOut() {
        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM "+DBTableNames.CHATTHREAD.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.CHATBYCHATTHREADIDITEM.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.USER_INTERESTS.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.CONTACTS.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.ABOUT.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.BOOKMARK.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.EVENT_CONFIG.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.EVENT_TAB.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.EXHIBITOR.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.EXHIBITOR_FILE.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.FEED.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.INTERACTIVE_MAP.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.INTERACTIVE_MAP_LOCATION.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.INTEREST.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.SESSION_SPEAKERS.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.SPEAKER.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.SPONSOR.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.SPONSOR_TYPE.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.LOCATION_MAP.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.NEWS.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.NOTIFICATION.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.RESOURCE_ITEM.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.SCHEDULE.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.SESSION_COLOR.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.SESSION_FILE.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.SOCIAL_LINKS.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.SPEAKER_FILE.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.SPONSOR_FILE.tableName());
        database.execSQL("DELETE FROM "+DBTableNames.TRACK.tableName());
        // This table is named by a literal string rather than through DBTableNames.
        database.execSQL("DELETE FROM "+"new_message");
        database.close();
    }

    /**
     * Each flush method opens a writable database through a new DataBaseHelper, runs one DELETE
     * with no WHERE on a single table and closes that handle. Here only exhibitors are removed;
     * exhibitor files and map links stay.
     */
    public void flushExhibitors() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM "+DBTableNames.EXHIBITOR.tableName());
        database.close();
    }

    /**
     * Runs the same DELETE on the bookmark table as flushBookmarks.
     */
    public void flusUserBookmarks() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM "+DBTableNames.BOOKMARK.tableName());
        database.close();
    }

    /**
     * Removes every bookmark of every type.
     */
    public void flushBookmarks() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM "+DBTableNames.BOOKMARK.tableName());
        database.close();
    }

    public void flushAbouts() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.ABOUT.tableName());
        database.close();
    }

    /**
     * Empties the network suggestion table that insertNetwork fills.
     */
    public void flushNetwork() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.NETWORK_LIST.tableName());
        database.close();
    }

    public void flushNews() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.NEWS.tableName());
        database.close();
    }

    public void flushSpeakers() {
        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.SPEAKER.tableName());
        database.close();
    }

    public void flushEventConfig() {
        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.EVENT_CONFIG.tableName());
        database.close();
    }

    public void flushTracks() {
        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.TRACK.tableName());
        database.close();
    }

    /**
     * Removes sessions only; session files, colors and session-speaker links each have their own
     * flush method.
     */
    public void flushSessions() {
        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.SESSION.tableName());
        database.close();
    }

    public void flushSessionColors() {
        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.SESSION_COLOR.tableName());
        database.close();
    }

    /**
     * Removes all session-to-speaker links. After this, getSessionsWithSupportingSpeakers finds no
     * supporting speakers.
     */
    public void flushSessionSpeakers() {
        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.SESSION_SPEAKERS.tableName());
        database.close();
    }

    public void flushSchedules() {
        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.SCHEDULE.tableName());
        database.close();
    }

    public void flushEventTabs() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.EVENT_TAB.tableName());
        database.close();
    }

    public void flushSponsors() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.SPONSOR.tableName());
        database.close();
    }

    public void flushSocialLink() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.SOCIAL_LINKS.tableName());
        database.close();
    }

    public void flushLocationMaps() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.LOCATION_MAP.tableName());
        database.close();
    }

    public void flushInteractiveMaps() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP.tableName());
        database.close();
    }

    public void flushInteractiveMapLocations() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION.tableName());
        database.close();
    }

    public void flushInteractiveMapLocationsExhibiorsId() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName());
        database.close();
    }

    public void flushInteractiveMapLocationsSponsorId() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName());
        database.close();
    }

    public void flushInteractiveMapLocationsSpeakerId() {

        DataBaseHelper helper = new DataBaseHelper(mContext);
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName());
        database.close();
    }

    /**
     * Parses the first row for this appuserid and then attaches the full user-interest and
     * interest tables, which are not filtered by this user. It returns null when no row matches or
     * when the query or parsing fails. An empty interest table simply leaves that field null,
     * because getDataFromDB returns null for no rows.
     */
    public ResourceItem getAppUserByAppUserId(String appUserId) {

        Cursor appUserCursor = null;
        try {
            String tableName = DBTableNames.RESOURCE_ITEM.tableName();
            String query = "select * from " + tableName + " where " + tableName + "_appuserid=" + appUserId;
            DBHelper dbHelper = DBHelper.getInstance(mContext);
            if (!dbHelper.isDbOpen())
                dbHelper.open();
            appUserCursor = dbHelper.fetch(query, null);
            JSONArray jsonArray = dbHelper.convertCursorToJSONArray(appUserCursor);
            if (jsonArray != null && jsonArray.length() > 0) {

                try {
                    ResourceItem appUser = (ResourceItem) DataParsingHelper.convertResponseToObject(jsonArray.getJSONObject(0).toString().replace(tableName + "_", ""),
                            ResourceItem.class);
                    // These two extra reads run while this method's cursor is still open; it is
                    // closed only in the finally block.
                    appUser.setUserInterestsList(getUserInterestsList());
                    appUser.setInterests(getInterests());
                    return appUser;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (appUserCursor != null)
                appUserCursor.close();
        }
        return null;
    }


    /**
     * Returns the first row of the user table, whatever its appuserid, without the interest lists
     * that getAppUserByAppUserId adds. There is no ORDER BY, so with several rows which one comes
     * first is not fixed.
     */
    public ResourceItem getAppUser() {

        Cursor appUserCursor = null;
        try {
            String tableName = DBTableNames.RESOURCE_ITEM.tableName();
            String query = "select * from " + tableName;
            DBHelper dbHelper = DBHelper.getInstance(mContext);
            if (!dbHelper.isDbOpen())
                dbHelper.open();
            appUserCursor = dbHelper.fetch(query, null);
            JSONArray jsonArray = dbHelper.convertCursorToJSONArray(appUserCursor);
            if (jsonArray != null && jsonArray.length() > 0) {

                try {
                    return (ResourceItem) DataParsingHelper.convertResponseToObject(jsonArray.getJSONObject(0).toString().replace(tableName + "_", ""),
                            ResourceItem.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (appUserCursor != null)
                appUserCursor.close();
        }
        return null;
    }


    /**
     * Runs a raw query and maps all rows onto listClass, which must be a list type whose element
     * fields match the column names after the prefix is removed. It returns null for no rows, for
     * a parse error or for a query error, never an empty list. Callers therefore test for null and
     * for size.
     */
    public Object getDataFromDB(String tableName, String query, Class listClass) {

        Cursor cursor = null;
        try {
            DBHelper dbHelper = DBHelper.getInstance(mContext);
            if (!dbHelper.isDbOpen())
                dbHelper.open();
            cursor = dbHelper.fetch(query, null);
            JSONArray jsonArray = dbHelper.convertCursorToJSONArray(cursor);
            if (jsonArray != null && jsonArray.length() > 0) {

                try {
                    // The prefix is removed across the whole JSON text. Were the table named News,
                    // a key News_newsid would become newsid before DataParsingHelper maps the
                    // array onto listClass.
                    return DataParsingHelper.convertResponseToObject(jsonArray.toString().replace(tableName + "_", ""),
                            listClass);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including when the parse fails or a value is
            // returned from inside the try.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Writes the parts of an Event table by table through insertEventDataByTableName, in the order
     * listed. A part that is null is skipped by its insert method. event itself must not be null,
     * and there is no catch here, so an exception from one part stops the parts after it.
     */
    public void insertEventData(Event event) {

        insertEventDataByTableName(DBTableNames.EVENT_CONFIG, event.getEventConfig());
        insertEventDataByTableName(DBTableNames.EVENT_TAB, event.getEventTabs());
        insertEventDataByTableName(DBTableNames.SPEAKER, event.getSpeakers());
        insertEventDataByTableName(DBTableNames.EXHIBITOR, event.getExhibitors());
        insertEventDataByTableName(DBTableNames.SPONSOR, event.getSponsors());
        insertEventDataByTableName(DBTableNames.NEWS, event.getNewsList());
        insertEventDataByTableName(DBTableNames.NOTIFICATION, event.getNotifications());
        insertEventDataByTableName(DBTableNames.SCHEDULE, event.getSchedules());
        insertEventDataByTableName(DBTableNames.TRACK, event.getTracks());
        insertEventDataByTableName(DBTableNames.SESSION, event.getSessions());
        insertEventDataByTableName(DBTableNames.SESSION_COLOR, event.getSessionColors());
        insertEventDataByTableName(DBTableNames.FEED, event.getFeeds());
        insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP, event.getInteractiveMaps());
        insertEventDataByTableName(DBTableNames.LOCATION_MAP, event.getLocationMaps());
        insertEventDataByTableName(DBTableNames.INTEREST, event.getInterests());
        insertEventDataByTableName(DBTableNames.RESOURCE_ITEM, event.getAppUser());
        insertEventDataByTableName(DBTableNames.ABOUT, event.getAbouts());

        insertEventDataByTableName(DBTableNames.SOCIAL_LINKS, event.getSocialLinks());
    }

    /**
     * Writes the schedule-related parts: config, tabs, speakers, schedules, tracks, sessions,
     * colors and session-speaker links. Of the three event-level methods, this is the only one
     * that writes the session-speaker links.
     */
    public void insertEventScheduleData(Event event) {

        insertEventDataByTableName(DBTableNames.EVENT_CONFIG, event.getEventConfig());
        insertEventDataByTableName(DBTableNames.EVENT_TAB, event.getEventTabs());
        insertEventDataByTableName(DBTableNames.SPEAKER, event.getSpeakers());
        insertEventDataByTableName(DBTableNames.SCHEDULE, event.getSchedules());
        insertEventDataByTableName(DBTableNames.TRACK, event.getTracks());
        insertEventDataByTableName(DBTableNames.SESSION, event.getSessions());
        insertEventDataByTableName(DBTableNames.SESSION_COLOR, event.getSessionColors());
        insertEventDataByTableName(DBTableNames.SESSION_SPEAKERS, event.getSessionSpeakersList());
    }

    /**
     * Writes the remaining parts, taking sponsors from getSponsorList. Of the three event-level
     * methods, this is the only one that writes sponsor types.
     */
    public void insertEventRestData(Event event) {

        insertEventDataByTableName(DBTableNames.EXHIBITOR, event.getExhibitors());
        insertEventDataByTableName(DBTableNames.SPONSOR, event.getSponsorList());
        insertEventDataByTableName(DBTableNames.SPONSOR_TYPE, event.getSponsorType());
        insertEventDataByTableName(DBTableNames.NEWS, event.getNewsList());
        insertEventDataByTableName(DBTableNames.NOTIFICATION, event.getNotifications());
        insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP, event.getInteractiveMaps());
        insertEventDataByTableName(DBTableNames.LOCATION_MAP, event.getLocationMaps());
        insertEventDataByTableName(DBTableNames.INTEREST, event.getInterests());
        insertEventDataByTableName(DBTableNames.ABOUT, event.getAbouts());

        insertEventDataByTableName(DBTableNames.SOCIAL_LINKS, event.getSocialLinks());
    }

    /**
     * Walks the event's exhibitors and stores each one's file list. A null list is skipped by
     * insertExhibitorFiles(ExhibitorFiles), so exhibitors without files cost nothing.
     */
    public void insertExhibitorFiles(Event event) {

        if (event == null)
            return;

        Exhibitors exhibitorList = event.getExhibitors();
        if (exhibitorList != null && exhibitorList.size() > 0) {

            for (Exhibitor exhibitor : exhibitorList) {
                ExhibitorFiles exhibitorFiles = exhibitor.getFiles();
                insertEventDataByTableName(DBTableNames.EXHIBITOR_FILE, exhibitorFiles);
            }
        }

    }

    /**
     * Stores the file list of each session in the event through the SESSION_FILE case. A null
     * event or an empty session list does nothing.
     */
    public void insertSessionFiles(Event event) {

        if (event == null)
            return;

        Sessions sessionList = event.getSessions();
        if (sessionList != null && sessionList.size() > 0) {

            for (Session session : sessionList) {
                SessionFiles sessionFiles = session.getFiles();
                insertEventDataByTableName(DBTableNames.SESSION_FILE, sessionFiles);
            }
        }

    }

    /**
     * Stores each speaker's file list through the SPEAKER_FILE case. A null event returns at once.
     */
    public void insertSpeakerFiles(Event event) {

        if (event == null)
            return;

        Speakers speakerList = event.getSpeakers();
        if (speakerList != null && speakerList.size() > 0) {

            for (Speaker speaker : speakerList) {
                SpeakerFiles speakerFiles = speaker.getFiles();
                insertEventDataByTableName(DBTableNames.SPEAKER_FILE, speakerFiles);
            }
        }

    }

    /**
     * Stores each sponsor's file list, reading the sponsors through getResource on the event's
     * Sponsors object.
     */
    public void insertSponsorFiles(Event event) {

        if (event == null)
            return;

        Sponsors sponsorList = event.getSponsors();
        if (sponsorList != null && sponsorList.getResource().size() > 0) {

            for (Sponsor sponsor : sponsorList.getResource()) {
                SponsorFiles sponsorFiles = sponsor.getFiles();
                insertEventDataByTableName(DBTableNames.SPONSOR_FILE, sponsorFiles);
            }
        }

    }

    /**
     * For each interactive map, stores its locations and then, for each location, its exhibitor,
     * speaker and sponsor link lists, all through insertEventDataByTableName. Any exception ends
     * the whole walk in the catch below, so maps and locations after the failing one are not
     * stored, while rows already written stay.
     */
    public void insertInteractiveMapLocations(Event event) {

        if (event == null)
            return;

        try {
            InteractiveMaps interactiveMapList = event.getInteractiveMaps();
            if (interactiveMapList != null && interactiveMapList.size() > 0) {

                for (InteractiveMap interactiveMap : interactiveMapList) {
                    InteractiveMapLocations interactiveMapLocationList = interactiveMap.getInteractiveMapLocations();
                    System.out.println("DBAccessHelper.insertInteractiveMapLocations hhhh" + interactiveMapLocationList);
                    insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION, interactiveMapLocationList);
                    for (InteractiveMapLocation interactiveMapLocation : interactiveMapLocationList) {
                        InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIdList = interactiveMapLocation.getInteractiveMapLocationExhibitorIds();
                        InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIdList = interactiveMapLocation.getInteractiveMapLocationSpeakerIds();
                        InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIdList = interactiveMapLocation.getInteractiveMapLocationSponsorIds();
                        insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID, interactiveMapLocationExhibitorIdList);
                        insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID, interactiveMapLocationSpeakerIdList);
                        insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID, interactiveMapLocationSponsorIdList);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches a list to its insert method by table. items must be of the type the case casts
     * to, otherwise a ClassCastException goes to the caller. A null items value passes the cast
     * and is ignored by every target method. Enum values without a case, such as those for
     * contacts or chat, fall to default and store nothing.
     */
    public void insertEventDataByTableName(DBTableNames tableName, Object items) {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(mContext);
        dataBaseHelper.getWritableDatabase();
        switch (tableName) {
            case EVENT_CONFIG:
                insertEventConfig((EventConfig) items);
                break;
            case EVENT_TAB:
                insertEventTabs((EventTabs) items);
                break;
            case SPEAKER:
                insertSpeakers((Speakers) items);
                break;
            case SPEAKER_FILE:
                insertSpeakerFiles((SpeakerFiles) items);
                break;
            case EXHIBITOR:
                insertExhibitors((Exhibitors) items);
                break;
            case EXHIBITOR_FILE:
                insertExhibitorFiles((ExhibitorFiles) items);
                break;
            case SPONSOR:
                insertSponsors((SponsorList) items);
                break;
            case SPONSOR_FILE:
                insertSponsorFiles((SponsorFiles) items);
                break;
            case NEWS:
                insertNews((NewsList) items);
                break;
            case BOOKMARK:
                insertBookmarks((Bookmarks) items);
                break;
            case NOTIFICATION:
                insertNotifications((Notifications) items);
                break;
            case SCHEDULE:
                insertSchedules((Schedules) items);
                break;
            case TRACK:
                insertTracks((Tracks) items);
                break;
            case SESSION:
                insertSessions((Sessions) items);
                break;
            case SESSION_COLOR:
                insertSessionColors((SessionColors) items);
                break;
            case SESSION_FILE:
                insertSessionFiles((SessionFiles) items);
                break;
            case FEED:
                insertFeeds((Feeds) items);
                break;
            case INTERACTIVE_MAP:
                insertInteractiveMaps((InteractiveMaps) items);
                break;
            case LOCATION_MAP:
                insertLocationMaps((LocationMaps) items);
                break;
            case INTEREST:
                insertInterests((Interests) items);
                break;
            case USER_INTERESTS:
                insertUserInterests((UserInterestsList) items);
                break;
            case INTERACTIVE_MAP_LOCATION:
                insertInteractiveMapLocations((InteractiveMapLocations) items);
                break;
            case INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID:
                insertInteractiveMapLocationExhibitorIds((InteractiveMapLocationExhibitorIds) items);
                break;
            case INTERACTIVE_MAP_LOCATION_SPEAKER_ID:
                insertInteractiveMapLocationSpeakerIds((InteractiveMapLocationSpeakerIds) items);
                break;
            case INTERACTIVE_MAP_LOCATION_SPONSOR_ID:
                insertInteractiveMapLocationSponsorIds((InteractiveMapLocationSponsorIds) items);
                break;
            case ABOUT:
                insertAbouts((Abouts) items);
                break;
            case SOCIAL_LINKS:
                insertSocialLinks((SocialLinks) items);
                break;
            case SESSION_SPEAKERS:
                insertSessionSpeakersList((SessionSpeakersList) items);
                break;
            case SPONSOR_TYPE:
                insertSponsorType((SponsorType) items);
                break;
            default:
                break;
        }
    }


    /**
     * Writes one object: it is turned into JSON by DataBaseCreator, then updated under where if
     * dataModified is true, or inserted if false, each in its own transaction that nests inside
     * any the caller holds. where is used only for the update and must pick the row the caller's
     * lookup found. If DBHelper has no open database nothing is written. Failures are printed and
     * not passed on, so callers cannot tell that a write failed.
     */
    public void insertObjectToDataBase(String tableName, Object classObject, String where, boolean dataModified) {
        try {
            // A writable database is requested through a new DataBaseHelper before DBHelper's
            // handle is used, as in the batch methods.
            DataBaseHelper dataBaseHelper = new DataBaseHelper(mContext);
            dataBaseHelper.getWritableDatabase();
            String value = DataBaseCreator.instance().convertObjectToJSON(classObject);
            System.out.println("DBAccessHelper.insertObjectToDataBase>>>>" + value);
            JSONObject json = new JSONObject(value);
            DBHelper dbHelper = DBHelper.getInstance(mContext);
            if (dataModified == true) {
                System.out.println("DBAccessHelper.insertObjectToDataBase updated ");
                if (dbHelper != null && dbHelper.getDataBase() != null) {

                    dbHelper.getDataBase().beginTransaction();
                    try {
                        dbHelper.update(tableName, json, where);
                        dbHelper.getDataBase().setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        dbHelper.getDataBase().endTransaction();
                    }
                }
            } else {
                System.out.println("DBAccessHelper.insertObjectToDataBase inserted ");
                if (dbHelper != null && dbHelper.getDataBase() != null) {

                    dbHelper.getDataBase().beginTransaction();
                    try {
                        dbHelper.insert(tableName, json);
                        dbHelper.getDataBase().setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        dbHelper.getDataBase().endTransaction();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the user table has a displayfullname column and, if the probe fails,
     * recreates the table from DataBaseCreator's definition. Rows of the old table are not copied,
     * so they are gone once it is dropped. The method returns null on every path.
     */
    public String addNewColumnsToUserTable(Context context) {
        boolean columnMissing;
        try {
            DBHelper dbHelper = DBHelper.getInstance(context);
            if (dbHelper != null) {
                dbHelper.open();
                columnMissing = false;
                String tableName = DBTableNames.RESOURCE_ITEM.tableName();
                Cursor cursor = null;
                dbHelper.getDataBase().beginTransaction();
                try {
                    // A missing column makes this query throw, which sets columnMissing. Any other
                    // failure, such as a missing table, also sets columnMissing.
                    cursor = dbHelper.fetch("select " + tableName + "_displayfullname from " + tableName, null);
                    // Every row is read and each value thrown away; only whether the query and the
                    // reads succeed affects columnMissing.
                    if (cursor.moveToFirst()) {
                        do {
                            cursor.getString(cursor.getColumnIndex(tableName + "_displayfullname"));
                        } while (cursor.moveToNext());
                    }
                    dbHelper.getDataBase().setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    columnMissing = true;
                } finally {
                    dbHelper.getDataBase().endTransaction();
                }

                // Check if column not found
                if (columnMissing) {
                    if (dbHelper == null) {
                        dbHelper = DBHelper.getInstance(mContext);
                    }
                    // Rename, create and drop run in one transaction. A failure in the create or
                    // the drop therefore rolls back the rename as well, and the exception reaches
                    // the outer catch, which prints it and returns null.
                    dbHelper.getDataBase().beginTransaction();
                    try {
                        try {
                            // A failed rename, for example when the table does not exist, is
                            // ignored so that the create below still runs.
                            dbHelper.getDataBase().execSQL("ALTER TABLE " + tableName + " RENAME TO " + tableName + "_Old;");
                        } catch (Exception e) {
                        }
                        // The new table takes its layout from DataBaseCreator's user table
                        // definition, which is expected to include the displayfullname column the
                        // probe looked for.
                        dbHelper.getDataBase().execSQL(DataBaseCreator.instance().getResourceItemTable());
                        dbHelper.getDataBase().execSQL("DROP TABLE " + tableName + "_Old;");
                        dbHelper.getDataBase().setTransactionSuccessful();
                    } finally {
                        dbHelper.getDataBase().endTransaction();
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
