/*
 * Turns a set of event tracks into the data a schedule grid needs, then works out where each
 * session's cell sits on that grid. Assigning tracks through setTracks rebuilds three things at
 * once: the room list (one track name per track, in track order), a map from track name to its
 * sessions as EventData, and half-hour time labels spanning the earliest to the latest parsed
 * session time. setupCalenderEventData reads the room titles, time titles and title sizes that the
 * given DrawScheduleCalendar already holds. It yields cells only for room titles present there,
 * and it stores them in that calendar's ScheduleCalenderData.
 */
package io.quaretro.csiro.schedules;

import android.text.TextUtils;
import android.util.Log;

import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;

import io.quaretro.csiro.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class ScheduleCalenderData {
    /**
     * Cell sizes and positions produced by setupCalenderEventData; null until that method runs or
     * the setter is called.
     */
    ArrayList<CalenderEventData> calenderEventDatas;
    /**
     * Sessions per track, keyed by track name. A repeated track name replaces the earlier entry
     * here, while roomsList keeps both names.
     */
    HashMap<String, EventDatas> eventsListMap;
    Tracks tracks;
    ArrayList<String> roomsList;
    /**
     * Half-hour labels such as 9:00 and 9:30, built in setTrackData.
     */
    ArrayList<String> timingList;

    public ArrayList<CalenderEventData> getCalenderEventDatas() {
        return calenderEventDatas;
    }

    public void setCalenderEventDatas(ArrayList<CalenderEventData> calenderEventDatas) {
        this.calenderEventDatas = calenderEventDatas;
    }

    public HashMap<String, EventDatas> getEventsListMap() {
        return eventsListMap;
    }

    public void setEventsListMap(HashMap<String, EventDatas> eventsListMap) {
        this.eventsListMap = eventsListMap;
    }

    public Tracks getTracks() {
        return tracks;
    }

    public void setTracks(Tracks tracks) {
        this.tracks = tracks;
        setTrackData();
    }

    public ArrayList<String> getRoomsList() {
        return roomsList;
    }

    public void setRoomsList(ArrayList<String> roomsList) {
        this.roomsList = roomsList;
    }

    public ArrayList<String> getTimingList() {
        return timingList;
    }

    public void setTimingList(ArrayList<String> timingList) {
        this.timingList = timingList;
    }


    /**
     * Walks every track and session once, collecting start and end times while building the event
     * lists, then derives the time labels from the smallest and largest of those times.
     */
    private void setTrackData() {
        ArrayList<Date> mSessionDateList = new ArrayList<>();
        ArrayList<String> roomsList = new ArrayList<>();
        HashMap<String, EventDatas> eventsListMap = new HashMap<>();
        for (Track t : tracks) {
            EventDatas eventsList = new EventDatas();
            String trackName = t.getTrackname();
            Sessions sessions = t.getSessions();
            if (sessions != null) {
                for (Session session : sessions) {
                    // A session whose start or end fails to parse is silently left out of the time
                    // range but is still added as an event below.
                    try {
                        Date startTime = Utils.getDateFromString(session.getStarttime());
                        Date endTime = Utils.getDateFromString(session.getEndtime());
                        mSessionDateList.add(startTime);
                        mSessionDateList.add(endTime);
                    } catch (Exception e) {
                    }
                    EventData ed = setupEventData(trackName, session);
                    eventsList.add(ed);
                }
            }
            // The track name is recorded even when the track has no sessions, so such a track gets
            // a room and an empty event list.
            roomsList.add(trackName);
            eventsListMap.put(trackName, eventsList);

        }

        setRoomsList(roomsList);
        setEventsListMap(eventsListMap);


        ArrayList<String> timingList = new ArrayList<>();

        // After sorting, the first element is the earliest time and the last is the latest, which
        // is all the range needs.
        Collections.sort(mSessionDateList);
        Date mMinTime = null, mMaxTime = null;
        int minH = 0, maxH = 0;
        try {
            // Throws if no session time parsed, since the sorted list is then empty, and the
            // time list then stays empty.
            mMinTime = mSessionDateList.get(0);
            mMaxTime = mSessionDateList.get(mSessionDateList.size() - 1);
            String maxDate = Utils.getDateStringFromDate(mMaxTime);
            Date mMaxDate = Utils.getDateFromStringDate(maxDate);

            minH = new Utils().getHourFromDate(Utils.getDateStringFromDate(mMinTime));
            int minute = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(mMinTime));
            maxH = new Utils().getHourFromDate(Utils.getDateStringFromDate(mMaxTime));
            int maxMinute = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(mMaxTime));
            // An end that is past the hour rounds the last hour up so the labels cover it.
            if (maxMinute > 0) {
                maxH = maxH + 1;
            }
            minH = Math.abs(minH);
            maxH = Math.abs(maxH);
            // Two labels per hour plus one closing label. For example, times from 9:15 to 11:20
            // give minH 9 and maxH 12, so cnt is 3 * 2 + 1 = 7: 9:00, 9:30, 10:00, 10:30, 11:00,
            // 11:30 and 12:00.
            int cnt = Math.abs(minH - maxH) * 2;

            //add one for more time title(for cover time)
            cnt = cnt + 1;
            for (int i = 0; i < cnt; i++) {
                // i / 2 is already integer division, so Math.round changes nothing, and each hour
                // appears twice: first with :00 and then with :30.
                int h = minH + Math.round(i / 2);
                String time = i % 2 == 0 ? h + ":00" : h + ":30";
                timingList.add(time);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // If an exception was caught, this stores whatever labels were added before it, which is
        // none when no time parsed.
        setTimingList(timingList);
    }

    /**
     * Copies one session into an EventData tagged with its track name. Speaker names are first and
     * last name joined by a space, or empty when that speaker is absent, but only the main speaker
     * object itself is stored. Both date and startDate receive the start time string, and the
     * session id is turned into a string.
     */
    private EventData setupEventData(String room_no, Session session) {

        EventData ed = new EventData();

        String sessionTitle = session.getTitle();
        Speaker speaker = session.getSpeaker();
        Speaker supportinSpeaker = session.getSupportinSpeaker();

        //speaker
        String speakerName = "";
        if (speaker != null) {
            speakerName = session.getSpeaker().getFirstname() + " " + session.getSpeaker().getLastname();
            ed.setSpeaker(speaker);
        }
        //supportingSpeaker
        String supportSpeakerName = "";
        if (supportinSpeaker != null) {
            supportSpeakerName = supportinSpeaker.getFirstname() + " " + supportinSpeaker.getLastname();
        }

        ed.setTitle(sessionTitle);
        ed.setSpeaker_name(speakerName);
        ed.setSupport_speaker_name(supportSpeakerName);
        ed.setRoom_no(room_no);
        ed.setDescription(session.getDescription());
        ed.setSessionFiles(session.getFiles());
        ed.setDate(session.getStarttime());
        ed.setStartDate(session.getStarttime());
        ed.setEndDate(session.getEndtime());

        ed.setSessionColor(session.getColor());
        ed.setLocation(session.getLocation());
        ed.setSessionId(session.getSessionid() + "");
        ed.setSpeakerId(session.getSpeakerid());
        ed.setSupportingSpeakerId(session.getSupportingspeakerid());
        return ed;
    }

    //get planning cell
    public void setupCalenderEventData(DrawScheduleCalendar drawScheduleCalendar) {
        // For every room title in order, each event with both times set becomes one cell. The
        // cell's height comes from its duration, its width from the room title size, X from the
        // room's index and Y from the matching time title's line.
        ArrayList<CalenderEventData> cells = new ArrayList<>();
        if (drawScheduleCalendar != null) {
            HashMap<String, EventDatas> eventsListMap = drawScheduleCalendar.scheduleCalenderData.getEventsListMap();
            if (eventsListMap != null && eventsListMap.size() > 0) {
                ArrayList<DrawScheduleCalendar.RoomTitle> mRoomTitleArrayList = drawScheduleCalendar.mRoomTitleArrayList;
                // The room title's index i picks the column, so cells follow the title order
                // rather than the map order.
                for (int i = 0; i < mRoomTitleArrayList.size(); i++) {
                    DrawScheduleCalendar.RoomTitle roomTitle = mRoomTitleArrayList.get(i);
                    String roomName = roomTitle.getRoomTitleText();
                    if (!TextUtils.isEmpty(roomName)) {
                        EventDatas roomData = eventsListMap.get(roomName);
                        if (roomData != null && roomData.size() > 0) {
                            for (EventData data : roomData) {
                                if (data != null) {
                                    CalenderEventData cd = new CalenderEventData();
                                    String startTime = data.getStartDate();
                                    String endsTime = data.getEndDate();
                                    // Events missing either time string produce no cell at all.
                                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endsTime)) {

                                        cd.setEventData(data);
                                        String timeStart = Utils.get24TimeFromString(startTime);
                                        String timeEnd = Utils.get24TimeFromString(endsTime);

                                        try {
                                            int minH = new Utils().getHourFromDate(startTime);
                                            int minute = new Utils().getMinutesFromDate(startTime);
                                            int maxH = new Utils().getHourFromDate(endsTime);
                                            int maxMinute = new Utils().getMinutesFromDate(endsTime);
                                            // An end hour of 0 counts as 12, so a session starting
                                            // at hour 11 and ending at hour 0 spans one hour
                                            // rather than eleven.
                                            if (maxH == 0) {
                                                maxH = 12;
                                            }
                                            // the start hour used for the duration maps 0 to 12; the raw hour is kept for the time title lookup
                                            int startH = minH;
                                            if (startH == 0) {
                                                startH = 12;
                                            }
                                            int cnt = Math.abs(startH - maxH);
                                            int blockSize = 60;
                                            // (int)(60 / 2.25f) truncates 26.67 to 26 pixels per
                                            // minute.
                                            int pixelsPerMin = (int) (blockSize / 2.25f);
                                            int height = 0;
                                            // Within the same hour the duration is end minute
                                            // minus start minute. If the end minute is 0, the cell
                                            // instead runs to the end of the hour, so 12:20 ending
                                            // at hour 0 gives 60 - 20 = 40 minutes.
                                            if (cnt == 0) {
                                                if (maxMinute > 0) {
                                                    cnt = maxMinute - minute;
                                                } else {
                                                    cnt = 60 - minute;
                                                }
                                                height = pixelsPerMin * cnt;
                                            } else {
                                                // Across hours the duration is whole hours plus end
                                                // minutes minus start minutes, so 9:15 to 10:45
                                                // gives 60 + 45 - 15 = 90 minutes, which is 2340
                                                // pixels.
                                                cnt = cnt * 60;
                                                cnt = maxMinute + (cnt - minute);
                                                height = pixelsPerMin * cnt;
                                            }
                                            int top = 0;
                                            // top is the offset inside the half-hour row that the
                                            // start falls in: minute 15 gives 15 * 26 = 390, and
                                            // minute 45 gives (45 - 30) * 26 = 390 as well.
                                            if (minute >= 30) {
                                                top = ((minute - 30)) * pixelsPerMin;
                                            } else {
                                                top = (minute) * pixelsPerMin;
                                            }

                                            // Height and width are each reduced by 5 pixels, while
                                            // X and Y are each shifted by 5.
                                            height = height - 5;
                                            float bounceWidth = drawScheduleCalendar.mDefaultRoomTitle.getBounds().width();
                                            bounceWidth = bounceWidth + 2 * drawScheduleCalendar.mTitleTextPadding;
                                            // Column width is the default room title's text width
                                            // plus padding on both sides, then enlarged by half
                                            // again: 100 + 2 * 10 = 120 becomes 180.
                                            bounceWidth = bounceWidth + bounceWidth / 2;
                                            int width = (int) bounceWidth;
                                            width = width - 5;
                                            int trackWidth = drawScheduleCalendar.mDefaultTimeTitle.getBounds().width();
                                            // Room index 1 starts half a time-title width plus 5
                                            // from the left, each later index one column further,
                                            // and index 0 one column to the left of that.
                                            // trackWidth / 2 is integer division.
                                            float startX = bounceWidth * (i - 1) + (trackWidth / 2) + 5;
                                            float startY = 0f;
                                            ArrayList<DrawScheduleCalendar.TimeTitle> timeTitleArrayListTemp = drawScheduleCalendar.mTimeTitleArrayList;
                                            if (timeTitleArrayListTemp != null && timeTitleArrayListTemp.size() > 0) {
                                                int tmeCount = 0;
                                                // Matches time titles whose start text begins with
                                                // the raw start hour and stops after two matches. A
                                                // start before :30 takes the first match plus top
                                                // and stops. At exactly :30, each match sets only
                                                // its line plus 5, so the second match wins. Past
                                                // :30, each match also adds top, so for 9:45 the
                                                // second match (9:30) gives its line plus 390 plus
                                                // 5.
                                                for (DrawScheduleCalendar.TimeTitle timeTitle : timeTitleArrayListTemp) {
                                                    String starDate1 = timeTitle.getStartDate();
                                                    if (starDate1.startsWith(minH + "")) {
                                                        tmeCount += 1;
                                                        startY = timeTitle.getLineStartY() + 5;
                                                        if (minute < 30) {
                                                            startY = timeTitle.getLineStartY() + top + 5;
                                                            break;
                                                        } else if (minute > 30) {
                                                            startY = timeTitle.getLineStartY() + top + 5;
                                                        }
                                                    }
                                                    if (tmeCount >= 2) {
                                                        break;
                                                    }
                                                }
                                            }
                                            // Logs every placed cell with its title, room and
                                            // 24-hour times at error level.
                                            Log.e("ScheduleCalenderData", data.getTitle() + ":::::roomName == " + roomName + " :::: startTime == " + timeStart + " :::: endsTime == " + timeEnd);
                                            cd.setWidth(width);
                                            cd.setHeight(height);
                                            cd.setStartX(startX);
                                            cd.setStartY(startY);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        // The cell is added even when parsing threw, carrying its
                                        // event data but no size or position.
                                        cells.add(cd);
                                    }
                                }
                            }

                        }
                    }

                }

            }
        }
        // Stores the cells on the calendar's own data object, which need not be this instance.
        drawScheduleCalendar.scheduleCalenderData.setCalenderEventDatas(cells);
    }

}
