/*
 * Fetches event, interactive-map, user-profile and chat data from a REST service through Retrofit
 * and writes it into the local database, as one shared instance. Each request is enqueued
 * asynchronously; its callback hands the raw response to SaveDataToDataBase, an AsyncTask that
 * parses and stores on the thread pool, then reports on the main thread to OnDataSyncComplete and
 * OnLoginListener. mEvent is handed to the event parsers, and interactiveMaps is filled by
 * loadInteractiveMapLocations, then read by addInteractiveMapLocations. A login runs userLogin,
 * then an APP_USER task that starts fetchChat, whose CHAT task ends in storeChatToDatbase.
 * Listeners only hear results that arrive after they are set.
 */
package com.taltetra.quaretro.networking;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.taltetra.DUtils;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.about.Abouts;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFiles;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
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
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerFiles;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorFiles;
import com.taltetra.quaretro.event.sponsor.SponsorType;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.AnalyticsTest;
import com.taltetra.quaretro.model.ChatByChatThreadidItemList;
import com.taltetra.quaretro.model.ChatThread;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.ScanResultModels;
import com.taltetra.quaretro.model.SponsorList;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;
import com.taltetra.quaretro.networking.listener.OnLoginListener;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one Retrofit service, the first context it was given, two listeners and the event data
 * being synced; every loader re-creates the service if mRestApi is null before using it.
 */
public class SyncServerData {

    /**
     * Created empty in the constructor. Both event-data tasks get it as the base for parsing, and
     * addInteractiveMapLocations takes its exhibitors, speakers and sponsors to resolve map links.
     */
    Event mEvent;
    private Schedules schedules;
    private Tracks tracks;
    private Schedules noTrackSchedules;
    private Bookmarks bookmarks;
    private Speakers speakers;
    private Sessions sessions;
    private SessionColors sessionColors;
    private EventConfig eventConfig;
    private ChatByChatThreadidItemList chatByChatThreadidItemList;
    private Sponsors sponsors;
    private SponsorType sponsorType;
    private EventTabs eventTabs;
    private Abouts abouts;
    private NewsList newsList;
    private SessionSpeakersList sessionSpeakersList;
    private Notifications notifications;
    private ResourceItem appUser;
    private Exhibitors exhibitors;
    /**
     * Starts as a new InteractiveMaps. loadInteractiveMapLocations replaces it with the maps read
     * from the database, and addInteractiveMapLocations only attaches locations to maps already
     * held here.
     */
    private InteractiveMaps interactiveMaps = new InteractiveMaps();
    private LocationMaps locationMaps;
    private SponsorList sponsorList;
    private Interests interests;
    private ChatThreadDataModelList chatThreadDataModelList;
    private Feeds feeds;
    private SocialLinks socialLinks;
    private SpeakerFiles speakerFiles;
    private SponsorFiles sponsorFiles;
    private ExhibitorFiles exhibitorFiles;

    /**
     * Created on the first instance() call and reused afterwards.
     */
    private static SyncServerData INSTANCE;

    RestApi mRestApi;
    ResponseBody map_body;

    OnDataSyncComplete mOnDataSyncComplete;
    OnLoginListener mOnLoginListener;

    /**
     * Kept for the life of the singleton and used for toasts, preferences and database helpers.
     */
    Context mContext;

    /**
     * initiateRestAPI does not use the context, so it can run before mContext is assigned.
     */
    private SyncServerData(Context context) {
        mEvent = new Event();
        initiateRestAPI();
        mContext = context;
    }

    /**
     * Only the first caller's context is stored; the context passed on any later call is ignored.
     */
    public static SyncServerData instance(Context context) {

        if (INSTANCE == null) {
            INSTANCE = new SyncServerData(context);
        }

        return INSTANCE;
    }


    public void setOnDataSyncComplete(OnDataSyncComplete onDataSyncComplete) {
        this.mOnDataSyncComplete = onDataSyncComplete;
    }

    public void setLoginListener(OnLoginListener listener) {
        this.mOnLoginListener = listener;
    }


    /**
     * Gets the RestApi implementation from TalteTraAPI; the null checks in each loader call this
     * again if the field was never set.
     */
    public void initiateRestAPI() {
        mRestApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }


    /**
     * Starts only the interactive map location request for the given event.
     */
    public void loadAllFiles(Event event) {
        loadInteractiveMapLocations(event);
    }


    /**
     * Used in log lines to time requests. The pattern uses hh, a 12-hour clock with no AM/PM
     * marker, so 14:05:09 prints as 02:05:09.
     */
    public String getTime() {
        long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(now);
        return DateFormat.format("dd-MM-yyyy hh:mm:ss", cal).toString();
    }

    /**
     * Reads a map-location response and attaches its locations, link lists and resolved people to
     * the maps already in interactiveMaps. It reads people from mEvent and does not store the maps
     * on an event or save them, unlike loadInteractiveMapLocations. msg is only shown as a toast.
     */
    public void addInteractiveMapLocations(ResponseBody body, String msg) {
        String responseString = "";
        try {
            Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
            // If reading the body fails, responseString stays empty and parsing goes ahead on it.
            responseString = body.string();
            System.out.println("SyncServerData.onResponse ouiii" + responseString);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ObjectMapper objectMapper = new ObjectMapper();
        // With this feature, an empty JSON array found where an object is expected binds as null.
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

        JsonNode node;

        try {
            node = objectMapper.readTree(responseString);

            System.out.println("Event.addInteractiveMapLocations node" + node);


            JsonNode resource = node.get("resource");
            System.out.println("Event.addInteractiveMapLocations" + resource);
            // The body must have a top-level resource field. Without it, get returns null and this
            // line throws a NullPointerException, which the IOException catch below does not
            // handle.
            Iterator<JsonNode> iterator = resource.iterator();
            // The people that the links name are looked up in the synced event.
            exhibitors = mEvent.getExhibitors() == null ? new Exhibitors() : mEvent.getExhibitors();
            speakers = mEvent.getSpeakers() == null ? new Speakers() : mEvent.getSpeakers();
            sponsors = mEvent.getSponsors() == null ? new Sponsors() : mEvent.getSponsors();

            while (iterator.hasNext()) {
                JsonNode next = iterator.next();

                // asInt also converts a numeric string; a non-numeric value gives 0, which only
                // matches a map whose id parses to 0.
                int interactivemapid = next.get("interactivemapid").asInt();
                JsonNode mapLocations = next.get("interactivemap_locations_by_interactivemapid");

                // The subtree is written back to text so Jackson can bind it to the
                // InteractiveMapLocations list type; the three link arrays below are bound the
                // same way.
                InteractiveMapLocations interactiveMapLocations = objectMapper.readValue(mapLocations.toString(), InteractiveMapLocations.class);
                JsonNode exhibitor_link = next.get("interactivemaplocation_exhibitor_link_by_interactivemapid");
                InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = objectMapper.readValue(exhibitor_link.toString(), InteractiveMapLocationExhibitorIds.class);

                JsonNode sponsor_link = next.get("interactivemaplocation_sponsor_link_by_interactivemapid");
                InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = objectMapper.readValue(sponsor_link.toString(), InteractiveMapLocationSponsorIds.class);

                JsonNode speaker_link = next.get("interactivemaplocation_speaker_link_by_interactivemapid");
                InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = objectMapper.readValue(speaker_link.toString(), InteractiveMapLocationSpeakerIds.class);


                // A linear search over the stored maps. Map ids are strings here, so a non-numeric
                // id throws NumberFormatException. For example, with element id 7 and maps "3" and
                // "7", the second map matches and the break ends the search.
                if (interactiveMaps != null && interactiveMaps.size() > 0) {
                    for (int i = 0, size = interactiveMaps.size(); i < size; i++) {
                        InteractiveMap interactivemap = interactiveMaps.get(i);
                        int id = Integer.parseInt(interactivemap.getInteractivemapid());
                        if (id == interactivemapid) { //MapId
                            for (InteractiveMapLocation interactiveMapLocation : interactiveMapLocations) {
                                // Each location gets the map's full link lists, not only its own
                                // links; the filtered people for this location are built in the
                                // loops below.
                                interactiveMapLocation.setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                interactiveMapLocation.setInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);
                                interactiveMapLocation.setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);


                                // New lists for each location, so two locations never share a
                                // people list.
                                Exhibitors exhibitorsLocations = new Exhibitors();
                                Speakers speakerLocations = new Speakers();
                                Sponsors sponsorsLocations = new Sponsors();


                                // Example: location 5 with exhibitor links (5,10), (6,11) and
                                // (5,12) ends with exhibitors 10 and 12. setExhibitors is called
                                // once per matching link with the same list, so the final list
                                // holds every match. If no link matches, setExhibitors is never
                                // called. A person named by two links is added twice.
                                for (InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId : interactiveMapLocationExhibitorIds) {
                                    if (Integer.parseInt(interactiveMapLocationExhibitorId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                        for (Exhibitor exhibitor : exhibitors) {
                                            if (exhibitor.getExhibitorid() == Integer.parseInt(interactiveMapLocationExhibitorId.getExhibitorid())) {
                                                exhibitorsLocations.add(exhibitor);
                                            }
                                        }
                                        interactiveMapLocation.setExhibitors(exhibitorsLocations);
                                    }
                                }

                                // Same matching as for exhibitors, by speaker id.
                                for (InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId : interactiveMapLocationSpeakerIds) {
                                    if (Integer.parseInt(interactiveMapLocationSpeakerId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                        for (Speaker speaker : speakers) {
                                            if (speaker.getSpeakerid() == Integer.parseInt(interactiveMapLocationSpeakerId.getSpeakerid())) {
                                                speakerLocations.add(speaker);
                                            }
                                        }
                                        interactiveMapLocation.setSpeakers(speakerLocations);
                                    }
                                }

                                // Sponsors exposes its list through getResource, so both the
                                // lookup and the additions go through it, unlike Exhibitors and
                                // Speakers, which are iterated directly.
                                for (InteractiveMapLocationSponsorId interactiveMapLocationSponsorId : interactiveMapLocationSponsorIds) {
                                    if (Integer.parseInt(interactiveMapLocationSponsorId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                        for (Sponsor sponsor : sponsors.getResource()) {
                                            if (sponsor.getSponsorid() == Integer.parseInt(interactiveMapLocationSponsorId.getSponsorid())) {
                                                sponsorsLocations.getResource().add(sponsor);
                                            }
                                        }
                                        interactiveMapLocation.setSponsors(sponsorsLocations);
                                    }
                                }

                            }
                            // Only the first map with a matching id receives the locations,
                            // because of the break.
                            interactivemap.setInteractiveMapLocations(interactiveMapLocations);
                            break;
                        }
                    }
                }

            }


        } catch (IOException e) {
            // Only IOException from readTree or readValue is caught here; runtime exceptions from
            // missing fields or number parsing propagate to the caller.
            e.printStackTrace();
        }

    }

    /**
     * Requests the event record for the stored event id and sends a device-analytics JSON with it.
     * One response string feeds two parallel tasks: EVENT_DATA parses and stores the
     * schedule-related part, and EVENT_DATA_BG the rest. On success, only EVENT_DATA tells
     * mOnDataSyncComplete.
     */
    public void loadEventData() {
        String time = getTime();


        // For a stored event id of 42, the filter is (eventid=42).
        String filter = "(eventid=" + PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID) + ")";
        Log.e("API CALL::: EVENT_TABLE", "Start time: " + time );

        if (mRestApi == null)
            initiateRestAPI();

        // Device fields come from DUtils. The object goes to the service as a JSON string, and a
        // put failure only leaves that key out.
        JSONObject analytics = new JSONObject();

        try {
            analytics.put("build","1.1");
            analytics.put("device",DUtils.getDeviceId(mContext));
            analytics.put("devicename",DUtils.getDeviceName(mContext));
            analytics.put("eventid",PrefUtil.getString(mContext,"eventid"));
            analytics.put("model",DUtils.getDeviceModel(mContext));
            analytics.put("platform","android");
            analytics.put("systemversion",DUtils.getDeviceVersion(mContext));
            analytics.put("version",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Arguments in order: the filter, the analytics JSON, the stored event id and the stored
        // last-screen value.
        mRestApi.event1(filter, analytics.toString(), PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID), PrefUtil.getString(mContext, TalteTraApplication.KEYLASTSCREEN)).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        Log.e("API CALL::: EVENT_TABLE", "End time: " + getTime() );
                        Log.e("DB CALL::: EVENT_TABLE", "parsing and db insert start time: " + getTime());
                        ResponseBody body = response.body();

                        // Retrofit gives a null body for non-success responses. In that case
                        // neither task starts and no listener is called.
                        if (body != null) {
                            String responseString = "";
                            try {
                                // An OkHttp body can be consumed only once, so it is read to a
                                // string here and that string is shared by both tasks. On an
                                // IOException the tasks receive an empty string.
                                responseString = body.string();
                                System.out.println("SyncServerData.onResponse resyyy" + responseString);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Both tasks go to the thread pool, so they run at the same time,
                            // finish in no fixed order and both pass mEvent to their parsers.
                            new SaveDataToDataBase(SyncType.EVENT_DATA, responseString, mEvent).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            new SaveDataToDataBase(SyncType.EVENT_DATA_BG, responseString, mEvent).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure is only logged; neither listener is told.
                        Log.e("Error EventTable", "" + t.getLocalizedMessage());
                    }
                }
        );
    }
    public void loadEventDataForExhibitors() {
        String time = getTime();


        String filter = "(eventid=" + PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID) + ")";

        JSONObject analytics = new JSONObject();
        try {
            analytics.put("device","1234");
            analytics.put("build","1.1");
            analytics.put("devicename","redmi");
            analytics.put("model","A!@RSD");
            analytics.put("platform","android");
            analytics.put("systemversion","12.2");
            analytics.put("version","1.1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> analyticsString = new HashMap<>();
        analyticsString.put("analytics", analytics.toString());
        AnalyticsTest analyticsTest = new AnalyticsTest(analytics.toString());



        Log.e("API CALL::: EVENT_TABLE", "Start time: " + time );

        if (mRestApi == null)
            initiateRestAPI();
    }

    private void loadExhibitorFiles(final Event event) {
        if (mRestApi == null)
            initiateRestAPI();
        mRestApi.exhibitorfiles().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void loadSessionFiles(final Event event) {
        if (mRestApi == null)
            initiateRestAPI();
        mRestApi.sessionfiles().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void loadSpeakerFiles(final Event event) {
        if (mRestApi == null)
            initiateRestAPI();
        mRestApi.speakerfiles().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void loadSponsorFiles(final Event event) {
        if (mRestApi == null)
            initiateRestAPI();
        mRestApi.sponsorfiles().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void loadSocialLinks(final Event event) {
        if (mRestApi == null)
            initiateRestAPI();
        mRestApi.socialLinks().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("socialLinks", t.getLocalizedMessage());
            }
        });
    }

    /**
     * On HTTP 200, reloads the stored maps into interactiveMaps, attaches the response's locations
     * and people from the given event, and sets the maps on that event. The MAP_SYNC task it then
     * starts does no database work. Its post-execute step reaches the default branch and returns,
     * so no listener hears about map loads.
     */
    public void loadInteractiveMapLocations(final Event event) {
        if (mRestApi == null)
            initiateRestAPI();
        String filter = "(eventid=" + PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID) + ")";
        mRestApi.interactiveMapLocations(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only exactly 200 is handled; any other code, including other 2xx codes, reaches
                // the else branch and is only printed.
                int responseCode = response.code();
                if (responseCode == 200) {
                    ResponseBody body = response.body();
                    DBAccessHelper dbAccessHelper = DBAccessHelper.instance(TalteTraApplication.getAppContext());
                    // Replaces the shared field, so a later addInteractiveMapLocations call works
                    // on these maps.
                    interactiveMaps = dbAccessHelper.getInteractiveMaps();
                    System.out.println("SyncServerData.onResponsellllll......" + body);

                    try {

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                        JsonNode node = DataParsingHelper.convertResponseToJsonNode(body);
                        JsonNode resource = node.get("resource");
                        Iterator<JsonNode> iterator = resource.iterator();
                        // The people that the links name are looked up in the event.
                        Exhibitors allExhibitors = event.getExhibitors() == null ? new Exhibitors() : event.getExhibitors();
                        Speakers allSpeakers = event.getSpeakers() == null ? new Speakers() : event.getSpeakers();
                        Sponsors allSponsors = event.getSponsors() == null ? new Sponsors() : event.getSponsors();

                        while (iterator.hasNext()) {
                            JsonNode next = iterator.next();
                            int interactivemapid = next.get("interactivemapid").asInt();
                            JsonNode mapLocations = next.get("interactivemap_locations_by_interactivemapid");

                            InteractiveMapLocations interactiveMapLocations = objectMapper.readValue(mapLocations.toString(), InteractiveMapLocations.class);
                            JsonNode exhibitor_link = next.get("interactivemaplocation_exhibitor_link_by_interactivemapid");
                            InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = objectMapper.readValue(exhibitor_link.toString(), InteractiveMapLocationExhibitorIds.class);

                            JsonNode sponsor_link = next.get("interactivemaplocation_sponsor_link_by_interactivemapid");
                            InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = objectMapper.readValue(sponsor_link.toString(), InteractiveMapLocationSponsorIds.class);

                            JsonNode speaker_link = next.get("interactivemaplocation_speaker_link_by_interactivemapid");
                            InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = objectMapper.readValue(speaker_link.toString(), InteractiveMapLocationSpeakerIds.class);


                            if (interactiveMaps != null && interactiveMaps.size() > 0) {
                                // Same id matching as in addInteractiveMapLocations: the first map
                                // with the element's id is updated and the loop ends.
                                for (int i = 0, size = interactiveMaps.size(); i < size; i++) {
                                    InteractiveMap interactivemap = interactiveMaps.get(i);
                                    int id = Integer.parseInt(interactivemap.getInteractivemapid());
                                    if (id == interactivemapid) { //MapId
                                        for (InteractiveMapLocation interactiveMapLocation : interactiveMapLocations) {
                                            interactiveMapLocation.setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);


                                            Exhibitors exhibitorsLocations = new Exhibitors();
                                            Speakers speakerLocations = new Speakers();
                                            Sponsors sponsorsLocations = new Sponsors();


                                            // Example: location 5 with links (5,10) and (5,12)
                                            // ends with exhibitors 10 and 12 from the event.
                                            // Speakers and sponsors below follow the same rule.
                                            for (InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId : interactiveMapLocationExhibitorIds) {
                                                if (Integer.parseInt(interactiveMapLocationExhibitorId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Exhibitor exhibitor : allExhibitors) {
                                                        if (exhibitor.getExhibitorid() == Integer.parseInt(interactiveMapLocationExhibitorId.getExhibitorid())) {
                                                            exhibitorsLocations.add(exhibitor);
                                                        }
                                                    }
                                                    interactiveMapLocation.setExhibitors(exhibitorsLocations);
                                                }
                                            }

                                            for (InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId : interactiveMapLocationSpeakerIds) {
                                                if (Integer.parseInt(interactiveMapLocationSpeakerId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Speaker speaker : allSpeakers) {
                                                        if (speaker.getSpeakerid() == Integer.parseInt(interactiveMapLocationSpeakerId.getSpeakerid())) {
                                                            speakerLocations.add(speaker);
                                                        }
                                                    }
                                                    interactiveMapLocation.setSpeakers(speakerLocations);
                                                }
                                            }

                                            for (InteractiveMapLocationSponsorId interactiveMapLocationSponsorId : interactiveMapLocationSponsorIds) {
                                                if (Integer.parseInt(interactiveMapLocationSponsorId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Sponsor sponsor : allSponsors.getResource()) {
                                                        if (sponsor.getSponsorid() == Integer.parseInt(interactiveMapLocationSponsorId.getSponsorid())) {
                                                            sponsorsLocations.getResource().add(sponsor);
                                                        }
                                                    }
                                                    interactiveMapLocation.setSponsors(sponsorsLocations);
                                                }
                                            }

                                        }
                                        interactivemap.setInteractiveMapLocations(interactiveMapLocations);
                                        break;
                                    }
                                }
                            }

                        }
                        // Set even when no element matched a map, so the event always receives the
                        // freshly read database maps.
                        event.setInteractiveMaps(interactiveMaps);
                        // The body is passed along, but the MAP_SYNC branch never reads it.
                        new SaveDataToDataBase(SyncType.MAP_SYNC, body, event).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("SyncServerData.onResponse eroororr");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("interactiveMapLocations", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Looks up the profile by email and event id, with a filter such as (email=...)&&(eventid=9).
     * The APP_USER task then stores the user and reports to the login listener.
     */
    public void userLogin(String email, final String pwd, String eventId) {
        if (mRestApi == null)
            initiateRestAPI();
        String filter = "(email=" + email + ")&&(eventid=" + eventId + ")";
        mRestApi.profileDetails(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // The body may be null on a non-success response. Parsing then happens in the
                // task, and its result decides between onLoginSuccess and onLoginFailed.
                new SaveDataToDataBase(SyncType.APP_USER, body, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error", t.getLocalizedMessage());
                if (mOnLoginListener != null) {
                    // A transport failure is the only path where this method reports failure
                    // directly.
                    mOnLoginListener.onLoginFailed();
                }
            }
        });
    }

    /**
     * Uses the same APP_USER path keyed by appuserid, so a refresh also starts fetchChat and can
     * call the login listener.
     */
    public void fetchUserData(String userId) {
        if (mRestApi == null)
            initiateRestAPI();
        String filter = "(appuserid=" + userId + ")&&(eventid=" + PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID) + ")";
        mRestApi.profileDetails(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                new SaveDataToDataBase(SyncType.APP_USER, body, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches chat threads where the user is sender or receiver, newest update first. For event 9
     * and user 15 the filter is (eventid=9) and ((senderid=15) or (receiverid=15)).
     */
    public void fetchChat(String userId) {
        if (mRestApi == null)
            initiateRestAPI();
        String filter = "(eventid=" + PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID) + ")" +
                " and ((senderid=" + userId + ")" +
                " or (receiverid=" + userId + "))";

        mRestApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // The CHAT task parses the threads and passes them to storeChatToDatbase.
                new SaveDataToDataBase(SyncType.CHAT, body, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    // Database Queries
    private void storeChatToDatbase(List<ChatThreadItem> chatThreadItems) {
        // For each thread, stores both participants, fills in the last message, its send time and
        // the unread count from local messages, then stores the thread. These values reflect only
        // messages already in the database, such as those saved by syncChatMessages. Empty and
        // null lists are skipped.
        if (chatThreadItems != null) {
            if (chatThreadItems.size() > 0) {
                for (int i = 0, j = chatThreadItems.size(); i < j; i++) {
                    ChatThreadItem chatThreadItem = chatThreadItems.get(i);
                    ResourceItem receiver = chatThreadItem.getAppuserByReceiverid();
                    ResourceItem sender = chatThreadItem.getAppuserBySenderid();

                    if (receiver != null) {
                        DBAccessHelper.instance(mContext).insertAppUser(receiver);
                    }
                    if (sender != null) {
                        DBAccessHelper.instance(mContext).insertAppUser(sender);
                    }

                    // Any exception from these lookups is caught, so the thread is still stored
                    // below with whatever message, date and count it had from parsing.
                    try {
                        DataBaseHelper dataBaseHelper = new DataBaseHelper(mContext);
                        Message lastMsg = dataBaseHelper.getLastMessageByChathreadId("" + chatThreadItem.getChatthreadid());
                        chatThreadItem.setUnread_msg(lastMsg.getMessage());
                        chatThreadItem.setDate(lastMsg.getSendon());
                        int count = dataBaseHelper.getUnreadCount("" + chatThreadItem.getChatthreadid());
                        chatThreadItem.setUnread_count(count);
                        chatThreadItems.set(i, chatThreadItem);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    chatThreadItems.set(i, chatThreadItem);


                    if (chatThreadItem != null) {
                        DBAccessHelper.instance(mContext).insertChatThread(chatThreadItem);
                    }

                }

                // The sort runs after every thread is stored, so it changes only the order of the
                // list passed in, not the stored rows.
                try {
                    Collections.sort(chatThreadItems, new Comparator<ChatThreadItem>() {
                        @Override
                        public int compare(ChatThreadItem lhs, ChatThreadItem rhs) {
                            // Orders threads by date, oldest first, using a 24-hour pattern. A
                            // date that does not parse compares as equal. A null date makes parse
                            // throw NullPointerException, which the outer catch absorbs, and the
                            // sort stops there.
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String lastDate = lhs.getDate();
                            String nextDate = rhs.getDate();

                            try {
                                return f.parse(lastDate).compareTo(f.parse(nextDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            return 0;
                        }
                    });
                }
                catch (Exception e){

                }
            }
        }
    }


    /**
     * Downloads chat messages matching a filter built from the given id, used as both sender and
     * receiver id. New messages are inserted and known ones get their deleted flags updated. The
     * response is handled on the callback; nothing is reported back to the caller.
     */
    public void syncChatMessages(final String chatThreadId)
    {
        System.out.println("SyncServerData.syncChatMessages" + chatThreadId);
        try {

            if (mRestApi == null)
                initiateRestAPI();

            String userId = chatThreadId;
            String filter = "(eventid=" + PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID) + ")" +
                    " and (senderid=" + userId + ")" +
                    " or (receiverid=" + userId + ")";


            mRestApi.getChat(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        ResponseBody body = response.body();
                        // A null body makes this throw. The outer catch absorbs it and no message
                        // is stored.
                        String importChatResStr = body.string();
                        JSONObject importChatResObj = new JSONObject(importChatResStr);
                        JSONArray chatArray = importChatResObj.getJSONArray("resource");
                        // A failure on any message, such as a missing field or a non-numeric id,
                        // ends the loop, so the messages after it in the same response are
                        // skipped.
                        try {
                            int size = chatArray.length();
                            JSONObject chatObject = null;
                            Message message = null;
                            DataBaseHelper dataBaseHelper = new DataBaseHelper(TalteTraApplication.getAppContext());

                            for (int i = 0; i < size; i++) {
                                chatObject = chatArray.getJSONObject(i);
                                String chatId = chatObject.getString("chatid");
                                // Deduplicates on the server chat id, so a re-sync of the same
                                // messages never inserts them twice.
                                boolean doesMessageExists = dataBaseHelper.doesMessageExists(chatId);

                                if(!doesMessageExists) {
                                    message = new Message();
                                    message.setMessageLocalId("");
                                    message.setMessageId(chatId);
                                    message.setChatthreadid(Integer.parseInt(chatObject.getString("chatthreadid")));
                                    message.setSenderid(Integer.parseInt(chatObject.getString("senderid")));
                                    message.setReceiverid(Integer.parseInt(chatObject.getString("receiverid")));

                                    // Case-insensitive: "TEXT" and "text" map to 0; any other
                                    // type, such as "image", maps to 1.
                                    message.setChattype(chatObject.getString("chattype").equalsIgnoreCase("text") ? 0 : 1);

                                    message.setMessage(chatObject.getString("message"));
                                    message.setSenderdeleted(chatObject.getString("senderdeleted"));
                                    message.setReceiverdelted(chatObject.getString("receiverdeleted"));
                                    message.setSendon(chatObject.getString("sendon"));
                                    message.setIsread(Integer.parseInt(chatObject.getString("isread")));

                                    dataBaseHelper.insertNewMessage(message);
                                } else {
                                    // For a known message only the two deleted flags are
                                    // refreshed; text, read state and send time stay as first
                                    // stored.
                                    dataBaseHelper.updateMessageStatus(chatId, chatObject.getString("senderdeleted"), chatObject.getString("receiverdeleted"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }

    }

    // DataBase Task

    private class SaveDataToDataBase extends AsyncTask<Void, Void, Void> {

        /**
         * For EVENT_DATA and EVENT_DATA_BG, replaced by the parser's result, which onPostExecute
         * passes to onDataSyncCompleted. For the file cases it is the target object. The APP_USER
         * and CHAT callers pass null.
         */
        Event event;
        /**
         * Selects the branch in both doInBackground and onPostExecute.
         */
        SyncType syncType;
        /**
         * Read by the file, APP_USER, SOCIAL_LINKS and CHAT branches.
         */
        ResponseBody responseBody;
        /**
         * Set only by the APP_USER branch and used in onPostExecute to choose login success or
         * failure.
         */
        ResourceItem appUser;
        /**
         * Becomes true only when a branch finishes without an exception, and selects the success
         * or failure callbacks.
         */
        boolean isSuccess = false;
        String response;
        /**
         * Read only by the two event-data branches.
         */
        String responseBodyString;

        /**
         * For sync types that parse the response body in the background.
         */
        public SaveDataToDataBase(SyncType syncType, ResponseBody responseBody, Event event) {
            this.syncType = syncType;
            this.responseBody = responseBody;
            this.event = event;
        }

        /**
         * For the two event-data types, whose body was already read to a string on the callback.
         */
        public SaveDataToDataBase(SyncType syncType, String response, Event event) {
            this.syncType = syncType;
            this.responseBodyString = response;
            this.event = event;
        }

        public SaveDataToDataBase(SyncType syncType, String response, Event event, String otherSting) {
            this.syncType = syncType;
            this.response = response;
            this.event = event;
        }

        @Override
        protected Void doInBackground(Void... params) {

            switch (syncType) {

                case EVENT_DATA:
                    try {

                        // Parses from the response string with mEvent as the base and stores the
                        // schedule-related tables.
                        event = DataParsingHelper.parseScheduleRelated(responseBodyString, mEvent);
                        DBAccessHelper.instance(mContext).insertEventScheduleData(event);
                        isSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case EVENT_DATA_BG:
                    try {
                        // Parses and stores the rest of the event. It runs in parallel with
                        // EVENT_DATA on the same response and base event.
                        event = DataParsingHelper.parseRestEventRelated(responseBodyString, mEvent);
                        DBAccessHelper.instance(mContext).insertEventRestData(event);
                        isSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case EXHIBITOR_FILES:
                    try {
                        // With a null event the add step is skipped, but insertExhibitorFiles
                        // still receives null; the other file cases do the same.
                        if (event != null) {
                            event.addExhibitorFiles(responseBody);
                        }
                        DBAccessHelper.instance(mContext).insertExhibitorFiles(event);
                        isSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case SESSION_FILES:
                    try {
                        if (event != null) {
                            event.addSessionFiles(responseBody);
                        }
                        DBAccessHelper.instance(mContext).insertSessionFiles(event);
                        isSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SPONSOR_FILES:
                    try {
                        if (event != null) {
                            event.addSponsorFiles(responseBody);
                        }
                        DBAccessHelper.instance(mContext).insertSponsorFiles(event);
                        isSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SPEAKER_FILES:
                    try {
                        if (event != null) {
                            event.addSpeakerFiles(responseBody);
                        }
                        DBAccessHelper.instance(mContext).insertSpeakerFiles(event);
                        isSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case APP_USER:
                    try {
                        // A null user is not an error: isSuccess still becomes true, and
                        // onPostExecute then reports onLoginFailed.
                        appUser = DataParsingHelper.parseUser(responseBody);

                        if (appUser != null) {
                            // Started before the user rows are written. The request is
                            // asynchronous, so its CHAT task runs later and may overlap this one.
                            fetchChat(appUser.getAppuserid() + "");
                            DBAccessHelper.instance(mContext).insertAppUser(appUser);
                            UserInterestsList userInterestsList = appUser.getUserInterestsList();
                            if (userInterestsList != null && userInterestsList.size() > 0) {
                                DBAccessHelper.instance(mContext).insertUserInterests(userInterestsList);
                            }

                            // Retrieving the Bookmarks
                            Bookmarks bookmarks = appUser.getBookmarks();
                            // Bookmarks and interests are inserted only when present and
                            // non-empty; each scan result below is inserted as a contact.
                            if(bookmarks != null && bookmarks.size()>0){
                                DBAccessHelper.instance(mContext).insertBookmarks(bookmarks);
                            }
                            //Retrieving the ScanResultModels
                            ScanResultModels scanResultModels = appUser.getScanResultModel();
                            if(scanResultModels != null){
                                for(int i=0;i<scanResultModels.size();i++) {
                                    DBAccessHelper.instance(mContext).insertContact(scanResultModels.get(i));
                                }

                            }
                        }
                        isSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case MAP_SYNC:
                    // Nothing is parsed or stored for map syncs; it only marks success.
                    isSuccess = true;
                    break;

                case SOCIAL_LINKS:
                    try {
                        SocialLinks socialLinks = DataParsingHelper.parseSocialLinks(responseBody);
                        DBAccessHelper.instance(mContext).insertSocialLinks(socialLinks);
                        isSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case CHAT:

                    try {

                        // A null parse result throws on getResource, which the catch turns into a
                        // failed task.
                        ChatThread chatThread = DataParsingHelper.parseChat(responseBody);
                        storeChatToDatbase(chatThread.getResource());
                        isSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isSuccess) {
                // On success, only EVENT_DATA and APP_USER continue past this switch; every other
                // type returns here.
                switch (syncType) {

                    case EVENT_DATA: {
                        if (mOnDataSyncComplete != null) {
                            mOnDataSyncComplete.onDataSyncCompleted(event);
                        }
                    }
                    break;

                    case APP_USER:
                        break;

                    default:
                        return;
                }
                // Reached for EVENT_DATA and APP_USER
                if (mOnLoginListener != null) {
                    // appUser is set only by the APP_USER branch, so after EVENT_DATA this always
                    // takes the onLoginFailed path when a login listener is set.
                    if (appUser != null) {
                        mOnLoginListener.onLoginSuccess(appUser);
                    } else {
                        mOnLoginListener.onLoginFailed();
                    }
                }
            } else {
                // Any failed task, whatever its type, reports failure to both listeners that are
                // set.
                if (mOnDataSyncComplete != null) {
                    mOnDataSyncComplete.onDataSyncFailed();
                }
                if (mOnLoginListener != null) {
                    mOnLoginListener.onLoginFailed();
                }
            }
        }
    }



}
