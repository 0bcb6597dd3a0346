/*
 * Refreshes the locally stored event data from a REST endpoint each time the service is started.
 * onStartCommand calls refreshEventData, which enqueues an asynchronous request for the stored
 * event id and then calls stopSelf at once, without waiting for the reply. On a 200 response the
 * first "resource" element is split into config, tabs, speakers, tracks, sessions, colours and
 * session-speaker links, and each present section replaces its database table. Schedules are then
 * linked in memory to their sessions, speakers and colours before being stored. Finally the
 * in-memory caches on QuaretroApplication are cleared and reloaded.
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
import java.util.Iterator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // Runnable.run() is called directly on the next step, not start(), so refreshEventData runs
        // on the calling thread, which for a service is the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                refreshEventData();
            }
        });
        thread.run();
        // With START_NOT_STICKY, the system does not recreate this service after killing its
        // process unless new start intents are pending.
        return Service.START_NOT_STICKY;
    }


    private void uploadLog() {
    }

    private void refreshEventData() {
        // The filter wraps the stored event id in parentheses; for example, a stored id of 42
        // gives "(eventid=42)".
        Call<ResponseBody> call = TalteTraAPI.getInstance().getService(RestApi.class)
                .event2("(eventid=" + (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID)) + ")");
        // enqueue returns immediately, and the outcome arrives later in onResponse or onFailure.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();
                // Only status 200 is handled; any other code, including other 2xx codes, leaves
                // everything unchanged.
                if (code == 200) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        try {
                            // string() reads the whole body and closes it, so it can be read only
                            // once.
                            String data = responseBody.string();
                            System.out.println("dddddd??? " + data);
                            ObjectMapper objectMapper = new ObjectMapper();
                            // With this feature, an empty JSON array found where an object is
                            // expected maps to null instead of failing.
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                            JsonNode rootNode = objectMapper.readTree(data);
                            // The event is taken as the first element of "resource"; an empty
                            // array gives null here and nothing is refreshed.
                            JsonNode eventData = rootNode.get("resource").get(0);
                            if (eventData == null) {
                                return;
                            }

                            // The whole event node maps to EventConfig, and the old config rows
                            // are flushed before the insert, so only the newest config is kept.
                            EventConfig config = objectMapper.readValue(eventData.toString(), EventConfig.class);
                            DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushEventConfig();
                            DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertEventConfig(config);

                            // Each section is optional; when a key is absent, that table keeps its
                            // previous rows and the matching local below stays null.
                            if (eventData.has("eventTabs")) {
                                EventTabs tabs = objectMapper.readValue(eventData.get("eventTabs").toString(), EventTabs.class);
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushEventTabs();
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertEventTabs(tabs);
                                QuaretroApplication.getEventData().setEventTabs(null);
                                QuaretroApplication.getEventData().setEventTabs(tabs);
                            }

                            // These parsed sections are kept in locals because the linking loop
                            // below reads them after they have been stored.
                            Speakers speakers = null;
                            if (eventData.has("speaker_by_eventid")) {
                                speakers = objectMapper.readValue(eventData.get("speaker_by_eventid").toString(), Speakers.class);
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushSpeakers();
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertSpeakers(speakers);
                            }
                            Schedules schedules = null;
                            if (eventData.has("scheduledates_by_eventid")) {
                                // Schedules are only parsed here; they are written to the database
                                // after linking, further down.
                                schedules = objectMapper.readValue(eventData.get("scheduledates_by_eventid").toString(), Schedules.class);
                            }

                            if (eventData.has("scheduletracks_by_eventid")) {
                                Tracks eventTracks = objectMapper.readValue(eventData.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushTracks();
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertTracks(eventTracks);
                            }

                            Sessions sessions = null;
                            if (eventData.has("session_by_eventid")) {
                                sessions = objectMapper.readValue(eventData.get("session_by_eventid").toString(), Sessions.class);
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushSessions();
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertSessions(sessions);
                            }

                            SessionColors colors = null;
                            if (eventData.has("sessioncolors_by_session")) {
                                colors = objectMapper.readValue(eventData.get("sessioncolors_by_session").toString(), SessionColors.class);
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushSessionColors();
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertSessionColors(colors);
                            }

                            SessionSpeakersList speakerSessionsList = null;
                            if (eventData.has("sessionspeakers_by_eventid")) {
                                speakerSessionsList = objectMapper.readValue(eventData.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushSessionSpeakers();
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertSessionSpeakersList(speakerSessionsList);
                            }

                            try {

                                // Every track of every schedule gets the sessions whose
                                // scheduletrackid matches. Each of those sessions then gets its
                                // speaker, supporting speaker, supporting-speaker list and colour.
                                // Any exception thrown in this block is printed and skips the
                                // schedule flush and insert, so the previously stored schedules
                                // remain.
                                Iterator<Schedule> iterator = schedules.iterator();
                                while (iterator.hasNext()) {
                                    Schedule schedule = iterator.next();

                                    for (Track track : schedule.getTracks()) {
                                        Sessions trackSessions = sessions.getSessionsByScheduleTrackId(track.getScheduletrackid());
                                        track.setSessions(trackSessions);

                                        for (Session session : track.getSessions()) {


                                            // The supporting-speaker list is rebuilt only when
                                            // link rows exist; otherwise the session keeps the
                                            // list it was deserialized with.
                                            if (speakerSessionsList != null && speakerSessionsList.size() > 0) {
                                                Speakers supportingSessionSpeaker = new Speakers();
                                                for (SessionSpeakers speakerSession : speakerSessionsList) {
                                                    // The whole link list is scanned for each session;
                                                    // every row whose session id matches adds its
                                                    // speaker, so a session with no rows gets an empty
                                                    // Speakers.
                                                    if (speakerSession.getSessionid() == session.getSessionid()) {
                                                        supportingSessionSpeaker.add(speakers.getSpeakerById(speakerSession.getSpeakerid()));
                                                    }
                                                }
                                                session.setSupportinSpeakers(supportingSessionSpeaker);
                                            }
                                            session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                            session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                            session.setColor(colors.getColorByColorId(session.getColorid()));
                                        }
                                    }


                                }
                                // Schedules are replaced only after every schedule has been fully
                                // linked, so stored schedules carry their nested sessions.
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushSchedules();
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertSchedules(schedules);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // The in-memory caches are cleared so that the loads below rebuild
                            // them from the tables just written.
                            QuaretroApplication.getEventData().setSchedules(null);
                            QuaretroApplication.getEventData().setNoTrackSchedules(null);

                            QuaretroApplication.getEventData().setSpeakers(null);
                            QuaretroApplication.getEventData().setSessionColors(null);
                            QuaretroApplication.getEventData().setSessions(null);
                            QuaretroApplication.getEventData().setSessionSpeakersList(null);
                            QuaretroApplication.getEventData().setTracks(null);

                            QuaretroApplication.loadSchedulesInBackground(2);
                            QuaretroApplication.loadSpeakersInBackground();
                            Schedules schedules2 = QuaretroApplication.getEventData().getSchedules();
                            QuaretroApplication.getEventData().setSchedules(schedules2);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network or conversion failure, only a log line is written and no stored
                // data changes.
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
        // This runs right after enqueue, before any response has arrived.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }
}
