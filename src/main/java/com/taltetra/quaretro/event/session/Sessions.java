package com.taltetra.quaretro.event.session;

import java.util.ArrayList;

/**
 * Typed list of sessions with filtering by track.
 */
public class Sessions extends ArrayList<Session> {
    /**
     * Matches on scheduletrackid and returns a new list, which is empty when nothing matches.
     */
    public Sessions getSessionsByScheduleTrackId(int scheduleTrackId){
        Sessions sessions = new Sessions();
        for (int index = 0;index<size();index++){
            if(get(index).getScheduletrackid()==scheduleTrackId)
                sessions.add(get(index));
        }
        return sessions;
    }
}
