/*
 * Refreshes the locally stored event data from the server for the event id saved in preferences.
 * Running the task only enqueues an asynchronous Retrofit request, and all the work happens later
 * in its callback. The callback parses the first event of the response and replaces each database
 * table whose section is present. It then links sessions to their speakers, colours and tracks
 * before storing schedules. Finally it clears the in-memory event data held by QuaretroApplication
 * and asks it to reload schedules and speakers. A missing section key leaves that table as it was.
 */
package io.quaretro.csiro;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadEventDataForSessionAndSpeaker extends AsyncTask<Void, Void, Void> {
    /**
     * Used for preferences and the database helper inside the network callback, which may run long
     * after doInBackground has returned.
     */
    private Context context;


    public LoadEventDataForSessionAndSpeaker(Context context) {
        this.context = context;

    }

    private void loadDataAgain() {

        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Builds the server filter from the saved event id; for example, a saved id 42 gives
        // "(eventid=42)".
        String filterKey = "(eventid=" + PrefUtil.getString(context, TalteTraApplication.KEYEVENTID) + ")";

        Call<ResponseBody> call = restApi.event2(filterKey);

        // enqueue returns at once, and the response is handled in the callback below rather than
        // on this task's background thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int statusCode = response.code();
                // Any status other than 200 is ignored: nothing is parsed, written or cleared.
                if (statusCode == 200)//200 code is success
                {
                    ResponseBody responseBody = response.body();

                    if (responseBody != null) {

                        String strResponse = null;
                        try {
                            // string() reads and consumes the whole body, so it can be read only
                            // once.
                            strResponse = responseBody.string();
                            EventConfig newEvent = null;
                            System.out.println("dddddd??? " + strResponse);
                            ObjectMapper mapper = new ObjectMapper();
                            // With this feature on, an empty JSON array found where an object is
                            // expected maps to null instead of failing.
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            final JsonNode root = mapper.readTree(strResponse);

                            //Get Event info


                            final JsonNode eventNode = root.get("resource").get(0);
                            // An empty "resource" array makes get(0) return null, and the callback
                            // returns before any table is touched.
                            if (eventNode == null) {
                                return;
                            }
                            newEvent = mapper.readValue(eventNode.toString(), EventConfig.class);
                            // Every section follows the same order: readValue first, then flush,
                            // then insert. A mapping failure therefore leaves that table as it
                            // was, while success leaves the table holding only the new rows.
                            DBAccessHelper.instance(context).flushEventConfig();
                            DBAccessHelper.instance(context).insertEventConfig(newEvent);

                            //Get Event Tab
                            if (eventNode.has("eventTabs")) {
                                EventTabs newEventTabs = mapper.readValue(eventNode.get("eventTabs").toString(), EventTabs.class);
                                DBAccessHelper.instance(context).flushEventTabs();
                                DBAccessHelper.instance(context).insertEventTabs(newEventTabs);
                                // The cached tabs are nulled and then replaced with the freshly
                                // parsed ones.
                                QuaretroApplication.getEventData().setEventTabs(null);
                                QuaretroApplication.getEventData().setEventTabs(newEventTabs);
                            }
                            // Declared outside their if-blocks because the linking step below
                            // needs them; each stays null when its key is absent.
                            Speakers newSpeakers = null;
                            Schedules newSchedules = null;
                            //Get speakers

                            if (eventNode.has("speaker_by_eventid")) {
                                newSpeakers = mapper.readValue(eventNode.get("speaker_by_eventid").toString(), Speakers.class);
                                DBAccessHelper.instance(context).flushSpeakers();
                                DBAccessHelper.instance(context).insertSpeakers(newSpeakers);
                            }
                            if (eventNode.has("scheduledates_by_eventid")) {
                                // Schedules are only parsed here. They are stored after sessions
                                // have been attached to their tracks.
                                newSchedules = mapper.readValue(eventNode.get("scheduledates_by_eventid").toString(), Schedules.class);
                            }
                            if (eventNode.has("scheduletracks_by_eventid")) {
                                Tracks newTracks = mapper.readValue(eventNode.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                DBAccessHelper.instance(context).flushTracks();
                                DBAccessHelper.instance(context).insertTracks(newTracks);
                            }
                            Sessions newSessions = null;

                            if (eventNode.has("session_by_eventid")) {
                                newSessions = mapper.readValue(eventNode.get("session_by_eventid").toString(), Sessions.class);
                                DBAccessHelper.instance(context).flushSessions();
                                DBAccessHelper.instance(context).insertSessions(newSessions);
                            }
                            SessionColors newSessionColors = null;
                            if (eventNode.has("sessioncolors_by_session")) {
                                newSessionColors = mapper.readValue(eventNode.get("sessioncolors_by_session").toString(), SessionColors.class);
                                DBAccessHelper.instance(context).flushSessionColors();
                                DBAccessHelper.instance(context).insertSessionColors(newSessionColors);
                            }
                            SessionSpeakersList newSessionSpeakersList = null;
                            if (eventNode.has("sessionspeakers_by_eventid")) {
                                newSessionSpeakersList = mapper.readValue(eventNode.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                DBAccessHelper.instance(context).flushSessionSpeakers();
                                DBAccessHelper.instance(context).insertSessionSpeakersList(newSessionSpeakersList);
                            }


                            // Links the parsed pieces into the schedule tree before storing it.
                            // Any exception here skips the flush and insert, so the stored
                            // schedules stay as they were. This includes an exception from a null
                            // section such as missing schedules, sessions, speakers or colours.
                            try {
                                for (Schedule schedule : newSchedules) {
                                    for (Track track : schedule.getTracks()) {
                                        // Each track gets the sessions whose schedule track id
                                        // matches its own.
                                        Sessions mTrackSession = newSessions.getSessionsByScheduleTrackId(track.getScheduletrackid());
                                        track.setSessions(mTrackSession);
                                        for (Session session : track.getSessions()) {
                                            if (newSessionSpeakersList != null) {
                                                if (newSessionSpeakersList != null && newSessionSpeakersList.size() > 0) {
                                                    Speakers supportingSpeakers = new Speakers();
                                                    // Collects supporting speakers from the
                                                    // session-speaker join rows whose session id
                                                    // matches. For example, for session 7 with rows
                                                    // (7,3), (8,4) and (7,5), the list holds speakers 3
                                                    // and 5, in row order.
                                                    for (SessionSpeakers sessionSpeakers : newSessionSpeakersList) {
                                                        if (sessionSpeakers.getSessionid() == session.getSessionid()) {
                                                            supportingSpeakers.add(newSpeakers.getSpeakerById(sessionSpeakers.getSpeakerid()));
                                                        }
                                                    }
                                                    session.setSupportinSpeakers(supportingSpeakers);
                                                }
                                            }
                                            // Resolves the primary speaker, the single supporting
                                            // speaker and the colour from the ids stored on the
                                            // session.
                                            session.setSpeaker(newSpeakers.getSpeakerById(session.getSpeakerid()));
                                            session.setSupportinSpeaker(newSpeakers.getSpeakerById(session.getSupportingspeakerid()));
                                            session.setColor(newSessionColors.getColorByColorId(session.getColorid()));
                                        }
                                    }
                                }
                                DBAccessHelper.instance(context).flushSchedules();
                                DBAccessHelper.instance(context).insertSchedules(newSchedules);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The in-memory copies are dropped regardless of which sections
                            // arrived or whether linking succeeded. The calls below then ask the
                            // application to load schedules and speakers again.
                            QuaretroApplication.getEventData().setSchedules(null);
                            QuaretroApplication.getEventData().setNoTrackSchedules(null);
                            QuaretroApplication.getEventData().setSpeakers(null);
                            QuaretroApplication.getEventData().setSessionColors(null);
                            QuaretroApplication.getEventData().setSessions(null);
                            QuaretroApplication.getEventData().setSessionSpeakersList(null);
                            QuaretroApplication.getEventData().setTracks(null);


                            //re-loading tracks code
                            QuaretroApplication.loadSchedulesInBackground(2);
                            //re-loading speakers code
                            QuaretroApplication.loadSpeakersInBackground();


                            Schedules schedules = QuaretroApplication.getEventData().getSchedules();
                            QuaretroApplication.getEventData().setSchedules(schedules);

                        } catch (IOException e) {
                            // Covers reading the body and Jackson parse or mapping errors.
                            // Sections written before the failure stay replaced, and all later
                            // steps, including clearing the caches, are skipped.
                            e.printStackTrace();
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only logs the message; stored and cached data stay unchanged.
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Only enqueues the request, so this returns almost immediately.
        loadDataAgain();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs right after the enqueue and before the response has arrived, so nothing here can
        // rely on fresh data.
        super.onPostExecute(aVoid);
    }
}
