/*
 * Builds SQLite "create table" statements from the shape of model classes. Each create...JSON
 * method serializes a freshly constructed model with Gson into a cached string field. Each
 * get...Table method refreshes that string and passes it to getTableNameWithColumns, which parses
 * it with org.json. getColumnNames then turns every top-level key into a column prefixed with the
 * table name, after a fixed _id autoincrement key. A single shared instance from instance() holds
 * the cached strings. The plain JSON getters return whatever the last matching create call stored,
 * or null if that call has not run yet.
 */
package com.taltetra.quaretro.database;

import android.text.TextUtils;
import android.util.Log;

import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.about.About;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.eventtab.EventTab;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFile;
import com.taltetra.quaretro.event.feed.Feed;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.locationMaps.LocationMap;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.notification.Notification;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionFile;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerFile;
import com.taltetra.quaretro.event.sponsor.SponsorFile;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.model.ChatByChatthreadidItem;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.ScanResultModel;
import com.taltetra.quaretro.model.SponsorItem;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Data base Creator
 */
public class DataBaseCreator {

    /**
     * Cached Gson output for one model each, used as a template whose keys become column names.
     * Each field stays null until its create...JSON method runs, and every later call overwrites
     * it.
     */
    private String eventConfigJSON;
    private String eventTabJSON;
    private String speakerJSON;
    private String speakerFileJSON;
    private String sessionJSON;
    private String sessionColorJSON;
    private String sessionFileJSON;
    private String exhibitorJSON;
    private String exhibitorFileJSON;
    private String feedJSON;
    private String interactiveMapJSON;
    private String interactiveMapLocationJSON;
    private String interactiveMapLocationExhibitorIdJSON;
    private String interactiveMapLocationSpeakerIdJSON;
    private String interactiveMapLocationSponsorIdJSON;
    private String sponsorJSON;
    private String sponsorTypeJSON;
    private String sponsorFileJSON;
    private String newsJSON;
    /**
     * Filled from an OverviewSuggestion, not from a class with "network" in its name, and read
     * only by getNetworkTable.
     */
    private String networkJSON;
    private String bookmarkJSON;
    private String notificationJSON;
    private String scheduleJSON;
    private String locationMapJSON;
    private String interestJSON;
    private String userInterestsJSON;
    /**
     * Despite its name, this holds the JSON of a ResourceItem, written by createResourceItemJSON
     * and read by getResourceItemTable and getAppUserJSON.
     */
    private String appUserJSON;
    private String trackJSON;
    private String socialLinksJSON;
    private String rateSessionJson;
    private String chatThreadJSON;
    private String chatByChatThreadIdItemJSON;
    private String aboutJSON;
    private String sessionSpeakersJSON;
    /**
     * Filled from a ScanResultModel by createContactsJSON and read only by getContactsTable.
     */
    private String contactsJSON;

    /**
     * Shared instance that holds every cached JSON string, so values written through one caller
     * are seen by all others.
     */
    private static DataBaseCreator dataBaseCreator;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DataBaseCreator instance() {
        if (dataBaseCreator == null)
            dataBaseCreator = new DataBaseCreator();
        return dataBaseCreator;
    }

    /**
     * Private so that instances come only from instance().
     */
    private DataBaseCreator() {
    }

    /**
     * Turns each top-level key of jsonObject into "tableName_key TYPE," and joins them into the
     * column-list tail of a create statement, ending in ");". It returns "" when jsonObject is
     * null or anything inside throws.
     */
    public String getColumnNames(String tableName, JSONObject jsonObject) {
        // Logs the whole template object to standard output on every call.
        System.out.println("DataBaseCreator.getColumnNames" + jsonObject);
        // Stays "" unless the loop and the trailing-comma trim both complete, so a caller can test
        // for an empty result.
        String result = "";
        if (jsonObject != null) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                Iterator<String> iterator = jsonObject.keys();
                // next() runs before any hasNext() check. With an empty object, the first next()
                // throws NoSuchElementException, the catch below handles it, and result is still
                // "". The order of the columns follows the key order of the JSONObject.
                do {
                    // Column names are built straight from the JSON keys, so a Gson field name or
                    // serialized name decides each column name.
                    String key = iterator.next().toString();
                    Object value = jsonObject.get(key);
                    // The table-name prefix keeps column names distinct across tables. For
                    // example, key "id" in table "speaker" becomes the column "speaker_id".
                    String columnName = tableName + "_" + key;
                    String columnDataType;

                    // Only Integer values map to INTEGER, with default 0. org.json parses whole
                    // numbers that fit in an int as Integer. A Long, Double, nested object or
                    // array falls through to the final else and becomes TEXT.
                    if (value instanceof Integer) {
                        columnDataType = " INTEGER DEFAULT 0,";
                        Log.e("getColumnNames", "Key = " + key
                                + ", Type = int");
                    } else if (value instanceof String) {
                        // Each type fragment ends in a comma, so the joined list always has one
                        // trailing comma that is trimmed after the loop.
                        columnDataType = " TEXT,";
                        Log.e("getColumnNames", "Key = " + key
                                + ", Type = String");
                    } else if (value instanceof Boolean) {
                        // Booleans get a TEXT column, but the log still reports the type as
                        // String.
                        columnDataType = " TEXT,";
                        Log.e("getColumnNames", "Key = " + key
                                + ", Type = String");
                    } else {
                        // Covers every other value type, including nested JSONObject and JSONArray
                        // values, which are stored as TEXT.
                        columnDataType = " TEXT,";
                    }
                    // No space is added between columns. For keys id=0 and name="" in table
                    // "speaker", the builder holds "speaker_id INTEGER DEFAULT 0,speaker_name
                    // TEXT,".
                    stringBuilder.append(columnName + columnDataType);

                } while (iterator.hasNext());
                // Replaces the last character, the trailing comma, with nothing and appends ");".
                // The example above becomes "speaker_id INTEGER DEFAULT 0,speaker_name TEXT);".
                result = stringBuilder.replace(stringBuilder.length() - 1,
                        stringBuilder.length(), "")
                        + ");";
            } catch (Exception e) {
                // Any JSON or iteration failure is only printed, and the method returns whatever
                // result held, normally "".
                e.printStackTrace();

            }
        }
        return result;
    }

    /**
     * Builds the full statement "create table NAME(_id integer primary key autoincrement,
     * <columns>);". It returns "" when either argument is null or empty, or when data is not valid
     * JSON.
     */
    public String getTableNameWithColumns(String tableName, String data) {
        // TextUtils.isEmpty is true for both null and "", so a template that was never created
        // yields "" here instead of a parse error.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(data)) {
            return "";
        } else {
            System.out
                    .println("DataBaseCreator.getTableNameWithColumns" + data);
            try {
                // The _id autoincrement column always comes first. The columns derived from the
                // JSON keys follow the comma and space. new JSONObject(data) throws on malformed
                // text, and that error is handled by the catch below.
                String result = "create table " + tableName + "(_id integer primary key autoincrement, " + getColumnNames(tableName, new JSONObject(data));
                // Logs the finished statement under the table name as its log tag.
                Log.e(tableName, result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        }
    }

    /**
     * Refreshes the cached JSON for most models in one pass. It does not call
     * createSponsorTypeJSON, createNetworkJSON, createChatThreadJSON,
     * createChatByChatThreadIdItemJSON or createContactsJSON, so those fields are filled only by
     * their own table getters or direct create calls.
     */
    public void createAllObjectToJSON() {
        createEventConfigJSON();
        createEventTabJSON();
        createSpeakerJSON();
        createSpeakerFileJSON();
        createSessionJSON();
        createSessionColorJSON();
        createSessionFileJSON();
        createExhibitorJSON();
        createExhibitorFileJSON();
        createFeedJSON();
        createInteractiveMapJSON();
        createInteractiveMapLocationJSON();
        createInteractiveMapLocationExhibitorIdJSON();
        createInteractiveMapLocationSpeakerIdJSON();
        createInteractiveMapLocationSponsorIdJSON();
        createSponsorJSON();
        createSponsorFileJSON();
        createNewsJSON();
        createBookmarkJSON();
        createNotificationJSON();
        createScheduleJSON();
        createLocationMapJSON();
        createInterestJSON();
        createUserInterestsJSON();
        createResourceItemJSON();
        createTrackJSON();
        createSocialLinkJSON();
        createAboutJSON();
        createSessionSpeakersJSON();

    }

    /**
     * Each get...Table method follows this pattern: regenerate the template first, then build the
     * statement. The result therefore does not depend on whether createAllObjectToJSON or an
     * earlier create call has run.
     */
    public String getEventConfigTable() {
        createEventConfigJSON();
        return getTableNameWithColumns(DBTableNames.EVENT_CONFIG.tableName(),
                eventConfigJSON);

    }

    public String getEventTabTable() {
        createEventTabJSON();
        return getTableNameWithColumns(DBTableNames.EVENT_TAB.tableName(),
                eventTabJSON);

    }

    public String getSpeakerTable() {
        createSpeakerJSON();
        return getTableNameWithColumns(DBTableNames.SPEAKER.tableName(),
                speakerJSON);
    }

    public String getSpeakerFileTable() {
        createSpeakerFileJSON();
        return getTableNameWithColumns(DBTableNames.SPEAKER_FILE.tableName(),
                speakerFileJSON);
    }

    public String getSessionTable() {
        createSessionJSON();
        return getTableNameWithColumns(DBTableNames.SESSION.tableName(),
                sessionJSON);
    }

    public String getSessionColorTable() {
        createSessionColorJSON();
        return getTableNameWithColumns(DBTableNames.SESSION_COLOR.tableName(),
                sessionColorJSON);
    }

    public String getSessionFileTable() {
        createSessionFileJSON();
        return getTableNameWithColumns(DBTableNames.SESSION_FILE.tableName(),
                sessionFileJSON);
    }

    public String getExhibitorTable() {
        createExhibitorJSON();
        return getTableNameWithColumns(DBTableNames.EXHIBITOR.tableName(),
                exhibitorJSON);
    }

    public String getExhibitorFileTable() {
        createExhibitorFileJSON();
        return getTableNameWithColumns(
                DBTableNames.EXHIBITOR_FILE.tableName(), exhibitorFileJSON);
    }

    public String getFeedTable() {
        createFeedJSON();
        return getTableNameWithColumns(DBTableNames.FEED.tableName(), feedJSON);
    }

    public String getInteractiveMapTable() {
        createInteractiveMapJSON();
        return getTableNameWithColumns(
                DBTableNames.INTERACTIVE_MAP.tableName(), interactiveMapJSON);
    }

    public String getInteractiveMapLocationTable() {
        createInteractiveMapLocationJSON();
        return getTableNameWithColumns(
                DBTableNames.INTERACTIVE_MAP_LOCATION.tableName(),
                interactiveMapLocationJSON);
    }

    public String getInteractiveMapLocationExhibitorIdTable() {
        createInteractiveMapLocationExhibitorIdJSON();
        return getTableNameWithColumns(
                DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID
                        .tableName(), interactiveMapLocationExhibitorIdJSON);
    }

    public String getInteractiveMapLocationSpeakerIdTable() {
        createInteractiveMapLocationSpeakerIdJSON();
        return getTableNameWithColumns(
                DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName(),
                interactiveMapLocationSpeakerIdJSON);
    }

    public String getInteractiveMapLocationSponsorIdTable() {
        createInteractiveMapLocationSponsorIdJSON();
        return getTableNameWithColumns(
                DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName(),
                interactiveMapLocationSponsorIdJSON);
    }

    public String getSponsorTable() {
        createSponsorJSON();
        return getTableNameWithColumns(DBTableNames.SPONSOR.tableName(),
                sponsorJSON);
    }

    public String getSponsorTypeTable() {
        createSponsorTypeJSON();
        return getTableNameWithColumns(DBTableNames.SPONSOR_TYPE.tableName(),
                sponsorTypeJSON);
    }

    public String getSponsorFileTable() {
        createSponsorFileJSON();
        return getTableNameWithColumns(DBTableNames.SPONSOR_FILE.tableName(),
                sponsorFileJSON);
    }

    public String getNewsTable() {
        createNewsJSON();
        return getTableNameWithColumns(DBTableNames.NEWS.tableName(), newsJSON);
    }

    /**
     * Builds the NETWORK_LIST table from an OverviewSuggestion template held in networkJSON.
     */
    public String getNetworkTable() {
        createNetworkJSON();
        return getTableNameWithColumns(DBTableNames.NETWORK_LIST.tableName(),
                networkJSON);
    }

    public String getBookmarkTable() {
        createBookmarkJSON();
        return getTableNameWithColumns(DBTableNames.BOOKMARK.tableName(),
                bookmarkJSON);
    }

    public String getNotificationTable() {
        createNotificationJSON();
        return getTableNameWithColumns(DBTableNames.NOTIFICATION.tableName(),
                notificationJSON);
    }

    public String getScheduleTable() {
        createScheduleJSON();
        return getTableNameWithColumns(DBTableNames.SCHEDULE.tableName(),
                scheduleJSON);
    }

    public String getLocationMapTable() {
        createLocationMapJSON();
        return getTableNameWithColumns(DBTableNames.LOCATION_MAP.tableName(),
                locationMapJSON);
    }

    public String getInterestTable() {
        createInterestJSON();
        return getTableNameWithColumns(DBTableNames.INTEREST.tableName(),
                interestJSON);
    }

    public String getUserInterestsTable() {
        createUserInterestsJSON();
        return getTableNameWithColumns(DBTableNames.USER_INTERESTS.tableName(),
                userInterestsJSON);
    }

    /**
     * Uses appUserJSON, the field that createResourceItemJSON fills, for the RESOURCE_ITEM table.
     */
    public String getResourceItemTable() {
        createResourceItemJSON();
        return getTableNameWithColumns(DBTableNames.RESOURCE_ITEM.tableName(),
                appUserJSON);
    }

    public String getTrackTable() {
        createTrackJSON();
        return getTableNameWithColumns(DBTableNames.TRACK.tableName(),
                trackJSON);
    }

    public String getSocialLinkTable() {
        createSocialLinkJSON();
        return getTableNameWithColumns(DBTableNames.SOCIAL_LINKS.tableName(),
                socialLinksJSON);
    }

    /**
     * The template comes from a ChatByChatthreadidItem and is produced only by the method below.
     */
    public String getChatByChatThreadIdItemTable() {
        createChatByChatThreadIdItemJSON();
        return getTableNameWithColumns(DBTableNames.CHATBYCHATTHREADIDITEM.tableName(),
                chatByChatThreadIdItemJSON);
    }

    /**
     * Also public, so callers can refresh this template without building a table statement.
     */
    public void createChatByChatThreadIdItemJSON() {
        chatByChatThreadIdItemJSON = convertObjectToJSON(new ChatByChatthreadidItem());
    }


    /**
     * Builds the CHATTHREAD table statement from a fresh ChatThreadItem template.
     */
    public String getChaThreadTable() {
        createChatThreadJSON();
        return getTableNameWithColumns(DBTableNames.CHATTHREAD.tableName(),
                chatThreadJSON);
    }
    public String getAboutTable() {
        createAboutJSON();
        return getTableNameWithColumns(DBTableNames.ABOUT.tableName(),
                aboutJSON);
    }
    public String getSessionSpeakersTable() {
        createSessionSpeakersJSON();
        return getTableNameWithColumns(DBTableNames.SESSION_SPEAKERS.tableName(),
                sessionSpeakersJSON);
    }
    /**
     * Builds the CONTACTS table from a ScanResultModel template.
     */
    public String getContactsTable() {
        createContactsJSON();
        return getTableNameWithColumns(DBTableNames.CONTACTS.tableName(),
                contactsJSON);
    }
    public void createChatThreadJSON(){
        chatThreadJSON =convertObjectToJSON(new ChatThreadItem());
    }
    public void  createAboutJSON()
    {
        aboutJSON = convertObjectToJSON(new About());
    }
    public void  createSessionSpeakersJSON()
    {
        sessionSpeakersJSON = convertObjectToJSON(new SessionSpeakers());
    }
    public void  createContactsJSON()
    {
        contactsJSON = convertObjectToJSON(new ScanResultModel());
    }

    public void createEventTabJSON() {
        eventTabJSON = convertObjectToJSON(new EventTab());
    }

    public void createSpeakerJSON() {
        speakerJSON = convertObjectToJSON(new Speaker());
    }

    public void createSpeakerFileJSON() {
        speakerFileJSON = convertObjectToJSON(new SpeakerFile());
    }

    public void createSessionJSON() {
        sessionJSON = convertObjectToJSON(new Session());
    }

    public void createSessionColorJSON() {
        sessionColorJSON = convertObjectToJSON(new SessionColor());
    }


    public void createSessionFileJSON() {
        sessionFileJSON = convertObjectToJSON(new SessionFile());
    }

    public void createExhibitorJSON() {
        exhibitorJSON = convertObjectToJSON(new Exhibitor());
    }

    public void createExhibitorFileJSON() {
        exhibitorFileJSON = convertObjectToJSON(new ExhibitorFile());
    }

    public void createFeedJSON() {
        feedJSON = convertObjectToJSON(new Feed());
    }

    public void createInteractiveMapJSON() {
        interactiveMapJSON = convertObjectToJSON(new InteractiveMap());
    }

    public void createInteractiveMapLocationJSON() {
        interactiveMapLocationJSON = convertObjectToJSON(new InteractiveMapLocation());
    }

    public void createInteractiveMapLocationExhibitorIdJSON() {
        interactiveMapLocationExhibitorIdJSON = convertObjectToJSON(new InteractiveMapLocationExhibitorId());
    }

    public void createInteractiveMapLocationSpeakerIdJSON() {
        interactiveMapLocationSpeakerIdJSON = convertObjectToJSON(new InteractiveMapLocationSpeakerId());
    }

    public void createInteractiveMapLocationSponsorIdJSON() {
        interactiveMapLocationSponsorIdJSON = convertObjectToJSON(new InteractiveMapLocationSponsorId());
    }

    /**
     * The sponsor template is a SponsorItem from the model package. The JSON is also printed to
     * standard output.
     */
    public void createSponsorJSON() {
        sponsorJSON = convertObjectToJSON(new SponsorItem());
        System.out.println("DataBaseCreator.createSponsorJSON" + sponsorJSON);
    }

    /**
     * The sponsor-type template is a SponsorTypeList. Its JSON is printed to standard output, and
     * it is read only by getSponsorTypeTable.
     */
    public void createSponsorTypeJSON() {
        sponsorTypeJSON = convertObjectToJSON(new SponsorTypeList());
        System.out.println("DataBaseCreator.createSponsorTypeJSON" + sponsorTypeJSON);
    }

    public void createSponsorFileJSON() {
        sponsorFileJSON = convertObjectToJSON(new SponsorFile());
    }

    public void createNewsJSON() {
        newsJSON = convertObjectToJSON(new News());
    }

    public void createNetworkJSON() {
        networkJSON = convertObjectToJSON(new OverviewSuggestion());
    }

    public void createBookmarkJSON() {
        bookmarkJSON = convertObjectToJSON(new Bookmark());
    }

    public void createNotificationJSON() {
        notificationJSON = convertObjectToJSON(new Notification());
    }

    public void createScheduleJSON() {
        scheduleJSON = convertObjectToJSON(new Schedule());
    }

    public void createLocationMapJSON() {
        locationMapJSON = convertObjectToJSON(new LocationMap());
    }

    public void createInterestJSON() {
        interestJSON = convertObjectToJSON(new Interest());
    }

    public void createUserInterestsJSON() {
        userInterestsJSON = convertObjectToJSON(new UserInterests());
    }

    /**
     * Stores a ResourceItem template in appUserJSON, not in a field named after resource items.
     */
    public void createResourceItemJSON() {
        appUserJSON = convertObjectToJSON(new ResourceItem());
    }

    public void createEventConfigJSON() {
        eventConfigJSON = convertObjectToJSON(new EventConfig());
    }

    public void createTrackJSON() {
        trackJSON = convertObjectToJSON(new Track());
    }

    public void createSocialLinkJSON() {
        socialLinksJSON = convertObjectToJSON(new SocialLink());
    }

    /**
     * Serializes with a default Gson instance made on each call. By default Gson leaves out fields
     * whose value is null, so only fields that a model's constructor or initializers set to
     * non-null values end up as columns.
     */
    public String convertObjectToJSON(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * @return get the EventConfigJSON
     */
    public String getEventConfigJSON() {
        // Returns null until createEventConfigJSON, getEventConfigTable or createAllObjectToJSON
        // has run. The same holds for each JSON getter below with its own create method.
        return eventConfigJSON;
    }

    /**
     * @return get the eventTabJSON
     */
    public String getEventTabJSON() {
        return eventTabJSON;
    }

    /**
     * @return get the speakerJSON
     */
    public String getSpeakerJSON() {
        return speakerJSON;
    }

    /**
     * @return get the speakerFileJSON
     */
    public String getSpeakerFileJSON() {
        return speakerFileJSON;
    }

    /**
     * @return get the sessionJSON
     */
    public String getSessionJSON() {
        return sessionJSON;
    }

    /**
     * @return get the sessionFileJSON
     */
    public String getSessionFileJSON() {
        return sessionFileJSON;
    }

    /**
     * @return get the sessionColorJSON
     */
    public String getSessionColorJSON() {
        return sessionColorJSON;
    }

    /**
     * @return get the exhibitorJSON
     */
    public String getExhibitorJSON() {
        return exhibitorJSON;
    }

    /**
     * @return get the exhibitorFileJSON
     */
    public String getExhibitorFileJSON() {
        return exhibitorFileJSON;
    }

    /**
     * @return get the feedJSON
     */
    public String getFeedJSON() {
        return feedJSON;
    }

    /**
     * @return get the interactiveMapJSON
     */
    public String getInteractiveMapJSON() {
        return interactiveMapJSON;
    }

    /**
     * @return get the interactiveMapLocationJSON
     */
    public String getInteractiveMapLocationJSON() {
        return interactiveMapLocationJSON;
    }

    /**
     * @return get the interactiveMapLocationExhibitorIdJSON
     */
    public String getInteractiveMapLocationExhibitorIdJSON() {
        return interactiveMapLocationExhibitorIdJSON;
    }

    /**
     * @return get the interactiveMapLocationSpeakerIdJSON
     */
    public String getInteractiveMapLocationSpeakerIdJSON() {
        return interactiveMapLocationSpeakerIdJSON;
    }

    /**
     * @return get the interactiveMapLocationSponsorIdJSON
     */
    public String getInteractiveMapLocationSponsorIdJSON() {
        return interactiveMapLocationSponsorIdJSON;
    }

    /**
     * @return get the sponsorJSON
     */
    public String getSponsorJSON() {
        return sponsorJSON;
    }

    /**
     * @return get the sponsorFileJSON
     */
    public String getSponsorFileJSON() {
        return sponsorFileJSON;
    }

    /**
     * @return get the newsJSON
     */
    public String getNewsJSON() {
        return newsJSON;
    }

    /**
     * @return get the bookmarkJSON
     */
    public String getBookmarkJSON() {
        return bookmarkJSON;
    }

    /**
     * @return get the notificationJSON
     */
    public String getNotificationJSON() {
        return notificationJSON;
    }

    /**
     * @return get the scheduleJSON
     */
    public String getScheduleJSON() {
        return scheduleJSON;
    }

    /**
     * @return get the locationMapJSON
     */
    public String getLocationMapJSON() {
        return locationMapJSON;
    }

    /**
     * @return get the interestJSON
     */
    public String getInterestJSON() {
        return interestJSON;
    }

    /**
     * @return get the userInterestsJSON
     */
    public String getUserInterestsJSON() {
        return userInterestsJSON;
    }

    /**
     * @return get the appUserJSON
     */
    public String getAppUserJSON() {
        // Returns the ResourceItem template, because that is what createResourceItemJSON writes to
        // appUserJSON.
        return appUserJSON;
    }

    /**
     * @return get the trackJSON
     */
    public String getTrackJSON() {
        return trackJSON;
    }
    /**
     * Returns null until createSessionSpeakersJSON has run, whether called directly or through
     * getSessionSpeakersTable or createAllObjectToJSON.
     */
    public String getSessionSpeakersJSON() {
        return sessionSpeakersJSON;
    }
}
