/*
 * Holds one track of a schedule, tied to a schedule date by scheduledateid. Its fields carry no
 * annotations, so Jackson binds them through the public getters and setters, whose names match the
 * field names; unknown keys are ignored. The sessions list is excluded from JSON and must be
 * attached with setSessions.
 */
package com.taltetra.quaretro.event.track;

import com.taltetra.quaretro.event.session.Sessions;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Track implements Serializable {

    /**
     * The int ids default to 0 and the strings to empty when their keys are absent.
     */
    private int scheduledateid;
    private String updatedon = "";
    private int scheduletrackid;
    private String trackname = "";
    private String addedon = "";

    /**
     * Null until setSessions is called; the given list is stored without copying.
     */
    @JsonIgnore
    private Sessions sessions;

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public int getScheduletrackid() {
        return scheduletrackid;
    }

    public void setScheduletrackid(int scheduletrackid) {
        this.scheduletrackid = scheduletrackid;
    }

    public String getTrackname() {
        return trackname;
    }

    public void setTrackname(String trackname) {
        this.trackname = trackname;
    }

    public String getAddedon() {
        return addedon;
    }

    public void setAddedon(String addedon) {
        this.addedon = addedon;
    }

    public Sessions getSessions() {
        return sessions;
    }

    public void setSessions(Sessions sessions) {
        this.sessions = sessions;
    }

    public int getScheduledateid() {
        return scheduledateid;
    }

    public void setScheduledateid(int scheduledateid) {
        this.scheduledateid = scheduledateid;
    }
}
