/*
 * Refreshes an event's stored maps from the server with two chained requests. refreshMaps reads
 * the event id from preferences into the eventid field, fetches the event record, replaces the
 * stored interactive and location maps, then passes the parsed interactive maps to
 * loadDataForInteractiveMaps. That method fetches each map's locations and its exhibitor, speaker
 * and sponsor links. It resolves the links against people already held locally, attaches
 * everything to the matching map objects and rewrites the location and link tables. Both requests
 * go through Retrofit's enqueue, so their callbacks run after the calling method has returned.
 */
package io.quaretro.csiro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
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
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapService extends Service {

    /**
     * Read from preferences in refreshMaps; loadDataForInteractiveMaps reads it too and does
     * nothing while it is empty.
     */
    String eventid="";


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through start intents; returning null means no client can bind
        // to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshMaps();
            }
        }).run();

        // START_NOT_STICKY: if the process is killed after this returns, the system does not
        // restart the service unless new start intents are pending, so a lost refresh waits for
        // the next start.
        return START_NOT_STICKY;
    }


    private void uploadLog(){

    }
    /**
     * Builds the filter from the stored event id, so id 42 gives "(eventid=42)", and queues the
     * event3 request. Nothing is written to the database until the callback runs.
     */
    private void refreshMaps(){
        RestApi restApi;

        eventid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
        String filter = "(eventid="+eventid+")";

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);




        Call<ResponseBody> call = restApi.event3(filter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit returns a null body for unsuccessful status codes, so such a reply ends
                // the callback without touching any table.
                ResponseBody body = response.body();


                if (body != null) {
                    try {
                        // string() reads and consumes the whole body, so it can be read only once.
                        String jsonString = body.string();
                        System.out.println("dddddd??? " +jsonString );
                        System.out.println("success1");

                        ObjectMapper objectMapper = new ObjectMapper();
                        // With this feature, an empty JSON array where an object is expected is
                        // read as null instead of failing.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode data = objectMapper.readTree(jsonString);

                        // Only the first record of "resource" is used. An empty array or a missing
                        // key ends this refresh here and leaves the stored maps as they are.
                        JsonNode resource = data.path("resource").path(0);
                        if (resource.isMissingNode()) {
                            return;
                        }

                        InteractiveMaps interactiveMaps = null;
                        LocationMaps locationMaps;
                        // Flushing and then inserting replaces the stored interactive maps as a
                        // whole. When the key is absent, the stored maps stay as they are and
                        // interactiveMaps stays null.
                        if (resource.has("interactivemaps_by_eventid")) {
                            interactiveMaps = objectMapper.readValue(resource.get("interactivemaps_by_eventid").toString(), InteractiveMaps.class);
                            DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushInteractiveMaps();
                            DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertInteractiveMaps(interactiveMaps);
                        }


                        // The same replace-whole rule applies to location maps. Unlike
                        // interactiveMaps, they are not passed on to the second request.
                        if (resource.has("locationmaps_by_eventid")) {
                            locationMaps = objectMapper.readValue(resource.get("locationmaps_by_eventid").toString(), LocationMaps.class);
                            DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushLocationMaps();
                            DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertLocationMaps(locationMaps);
                        }
                        // Called even when interactiveMaps is null. In that case a 200 reply to
                        // the second request still flushes the location and link tables and puts
                        // nothing back.
                        loadDataForInteractiveMaps(interactiveMaps);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is only logged. Nothing is retried and no table changes.
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });

    }



    /**
     * Joins the second response onto interactiveMaps by changing those objects in place, then
     * persists their locations and link lists. If eventid is empty it returns at once, no request
     * is made and the tables stay unchanged.
     */
    private void loadDataForInteractiveMaps(final InteractiveMaps interactiveMaps) {
        if (eventid.isEmpty()) {
            return;
        }

        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "(eventid=" + eventid + ")";
        Call<ResponseBody> call = restApi.interactiveMapLocations(filter);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 is processed. Any other code prints a message and leaves every
                // location and link table untouched.
                if (response.code() == 200) {
                    ResponseBody response1 = response.body();
                    System.out.println("MapFragment.onResponse success2");

                    ObjectMapper objectMapper;

                    try {
                        objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode data = DataParsingHelper.convertResponseToJsonNode(response1);

                        InteractiveMapLocations interactiveMapLocations;
                        InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds;
                        InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds;
                        InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds;

                        // The people that the links name, as the event's sync stored them.
                        Exhibitors allExhibitors = DBAccessHelper.instance(TalteTraApplication.getAppContext()).getExhibitors();
                        // Each lookup falls back to an empty collection, so links that name nobody
                        // held locally resolve to empty lists instead of failing.
                        if (allExhibitors == null) allExhibitors = new Exhibitors();
                        Speakers allSpeakers = DBAccessHelper.instance(TalteTraApplication.getAppContext()).getSpeakers();
                        if (allSpeakers == null) allSpeakers = new Speakers();
                        Sponsors allSponsors = QuaretroApplication.getInstance().getSponsors();
                        if (allSponsors == null) allSponsors = new Sponsors();
                        // Each record carries one map's id and four arrays: its locations and its
                        // exhibitor, sponsor and speaker links. All four arrays are parsed even
                        // when no map has that id.
                        for (JsonNode resource : data.get("resource")) {
                            int interactiveMapId = resource.get("interactivemapid").asInt();
                            interactiveMapLocations = objectMapper.readValue(resource.get("interactivemap_locations_by_interactivemapid").toString(), InteractiveMapLocations.class);
                            interactiveMapLocationExhibitorIds = objectMapper.readValue(resource.get("interactivemaplocation_exhibitor_link_by_interactivemapid").toString(), InteractiveMapLocationExhibitorIds.class);
                            interactiveMapLocationSponsorIds = objectMapper.readValue(resource.get("interactivemaplocation_sponsor_link_by_interactivemapid").toString(), InteractiveMapLocationSponsorIds.class);
                            interactiveMapLocationSpeakerIds = objectMapper.readValue(resource.get("interactivemaplocation_speaker_link_by_interactivemapid").toString(), InteractiveMapLocationSpeakerIds.class);

                            // This is a linear search for the map with this id. The map's id is
                            // held as a string and parsed, and a non-numeric id throws
                            // NumberFormatException, which the IOException catch does not handle.
                            if (interactiveMaps != null && interactiveMaps.size() > 0) {
                                int size = interactiveMaps.size();


                                for (int i = 0; i < size; i++) {

                                    InteractiveMap interactiveMap = interactiveMaps.get(i);

                                    if (Integer.parseInt(interactiveMap.getInteractivemapid()) == interactiveMapId) {

                                        // Every location of the map receives the map's complete
                                        // link lists, not only its own links. The per-location
                                        // filtering below applies only to the resolved people.
                                        for (InteractiveMapLocation interactiveMapLocation : interactiveMapLocations) {

                                            interactiveMapLocation.setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);
                                            interactiveMapLocation.setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);

                                            // Fresh collections are made for each location, so no
                                            // two locations share a list of resolved people.
                                            Exhibitors exhibitors = new Exhibitors();
                                            Speakers speakers = new Speakers();
                                            Sponsors sponsors = new Sponsors();

                                            // For example, location "7" with exhibitor links
                                            // (location 7, exhibitor 3) and (location 9, exhibitor
                                            // 4) ends up with only the exhibitor whose id is 3. A
                                            // duplicate link adds that exhibitor twice.
                                            // setExhibitors runs only when some link matches, so a
                                            // location with no links keeps what it had.
                                            for (InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId : interactiveMapLocationExhibitorIds) {
                                                if (Integer.parseInt(interactiveMapLocationExhibitorId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Exhibitor exhibitor : allExhibitors) {
                                                        if (exhibitor.getExhibitorid() == Integer.parseInt(interactiveMapLocationExhibitorId.getExhibitorid())) {
                                                            exhibitors.add(exhibitor);
                                                        }
                                                    }

                                                    interactiveMapLocation.setExhibitors(exhibitors);
                                                }
                                            }

                                            // Speakers follow the same matching rule as
                                            // exhibitors: the link's location id must equal this
                                            // location's, and its speaker id must match a stored
                                            // speaker.
                                            for (InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId : interactiveMapLocationSpeakerIds) {
                                                if (Integer.parseInt(interactiveMapLocationSpeakerId.getLocationid()) == Integer
                                                        .parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Speaker speaker : allSpeakers) {
                                                        if (speaker.getSpeakerid() == Integer.parseInt(interactiveMapLocationSpeakerId.getSpeakerid())) {
                                                            speakers.add(speaker);
                                                        }
                                                    }

                                                    interactiveMapLocation.setSpeakers(speakers);
                                                }
                                            }

                                            // Sponsors are held inside the wrapper's getResource()
                                            // list, both in the source collection and in the
                                            // per-location result.
                                            for (InteractiveMapLocationSponsorId interactiveMapLocationSponsorId : interactiveMapLocationSponsorIds) {
                                                if (Integer.parseInt(interactiveMapLocationSponsorId.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                                    for (Sponsor sponsor : allSponsors.getResource()) {
                                                        if (sponsor.getSponsorid() == Integer.parseInt(interactiveMapLocationSponsorId.getSponsorid())) {
                                                            sponsors.getResource().add(sponsor);
                                                        }
                                                    }

                                                    interactiveMapLocation.setSponsors(sponsors);
                                                }
                                            }
                                        }

                                        interactiveMap.setInteractiveMapLocations(interactiveMapLocations);
                                        // The search stops at the first map with this id, so a
                                        // later map sharing the id gets no locations from this
                                        // record.
                                        break;
                                    }
                                }
                            }
                        }

                        // All four tables are flushed before anything is inserted. This also
                        // happens when interactiveMaps is null or empty, which leaves the tables
                        // empty.
                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushInteractiveMapLocations();

                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushInteractiveMapLocationsExhibiorsId();
                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushInteractiveMapLocationsSpeakerId();
                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushInteractiveMapLocationsSponsorId();

                        if (interactiveMaps != null && interactiveMaps.size() > 0) {
                            // For each map, its locations are written first, then the three link
                            // lists attached to each of its locations.
                            for (Iterator iterator = interactiveMaps.iterator(); iterator.hasNext();) {
                                InteractiveMap interactiveMap = (InteractiveMap) iterator.next();
                                InteractiveMapLocations interactiveMapLocation = interactiveMap.getInteractiveMapLocations();
                                System.out.println("DBAccessHelper.insertInteractiveMapLocations hhhh" + interactiveMapLocation);
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertInteractiveMapLocations(interactiveMapLocation);
                                for (InteractiveMapLocation interactiveMapLocation1:interactiveMapLocation) {
                                    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorId1 = interactiveMapLocation1.getInteractiveMapLocationExhibitorIds();
                                    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerId1 = interactiveMapLocation1.getInteractiveMapLocationSpeakerIds();
                                    InteractiveMapLocationSponsorIds interactiveMapLocationSponsorId1 = interactiveMapLocation1.getInteractiveMapLocationSponsorIds();
                                    DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorId1);
                                    DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerId1);
                                    DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorId1);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("SyncServerData.onResponse eroororr");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("interactiveMapLocations", "" + t.getLocalizedMessage());
            }
        });
        // stopSelf runs as soon as the request is queued, before the reply arrives. Nothing here
        // cancels the call, so the callback above still runs later.
        MapService.this.stopSelf();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
