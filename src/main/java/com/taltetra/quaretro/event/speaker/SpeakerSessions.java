/*
 * List of Session objects that can be filtered by speaker id into a new Sessions collection.
 */
package com.taltetra.quaretro.event.speaker;

import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.Sessions;

import java.util.ArrayList;

public class SpeakerSessions extends ArrayList<Session>
{
    public SpeakerSessions()
    {
        super();
    }

    /**
     * Scans the list in order and keeps the matches in that order: sessions with ids 7, 3, 7
     * filtered by 7 give two. No match gives an empty Sessions, never null.
     */
    public Sessions getSessionsBySpeakerId(int speakerid)
    {
        Sessions sessions = new Sessions();

        for(int i = 0; i < this.size(); i++)
        {
            if(this.get(i).getSpeakerid() == speakerid)
            {
                sessions.add(this.get(i));
            }
        }
        return sessions;
    }
}
