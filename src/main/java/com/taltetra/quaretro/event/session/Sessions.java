package com.taltetra.quaretro.event.session;

import java.util.ArrayList;

/**
 * Typed list of sessions with filtering by track.
 */
public class Sessions extends ArrayList<Session> {
    /**
     * Despite the name, this matches on scheduletrackid and returns a new list, which is empty
     * when nothing matches.
     */
    public Sessions getSessionsById(int sessionId){
        Sessions sessions = new Sessions();
        for (int index = 0;index<size();index++){
            if(get(index).getScheduletrackid()==sessionId)
                sessions.add(get(index));
        }
        return sessions;
    }
}
