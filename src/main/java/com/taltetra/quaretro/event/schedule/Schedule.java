/*
 * Holds one schedule date with its id, an isactive value, audit strings and the Tracks that belong
 * to it. Only tracks carries @JsonProperty, which maps it to the key ScheduleDateToScheduletracks.
 * The other fields bind through their getter and setter names, and unknown keys are skipped.
 */
package com.taltetra.quaretro.event.schedule;

import com.taltetra.quaretro.event.track.Tracks;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Schedule implements Serializable {

    private String scheduledate = "";
    private String updatedon = "";
    private String addedon = "";
    private int scheduledateid;
    /**
     * isactive is an int, so an absent key leaves 0.
     */
    private int isactive;

    /**
     * The annotation renames the tracks property to this key. With no such key in the input,
     * tracks stays null, unlike the string fields, which default to empty.
     */
    @JsonProperty("ScheduleDateToScheduletracks")
    private Tracks tracks;

    public String getScheduledate() {
        return scheduledate;
    }

    public void setScheduledate(String scheduledate) {
        this.scheduledate = scheduledate;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getAddedon() {
        return addedon;
    }

    public void setAddedon(String addedon) {
        this.addedon = addedon;
    }

    public int getScheduledateid() {
        return scheduledateid;
    }

    public void setScheduledateid(int scheduledateid) {
        this.scheduledateid = scheduledateid;
    }

    public Tracks getTracks() {
        return tracks;
    }

    public void setTracks(Tracks tracks) {
        this.tracks = tracks;
    }

    public int getIsactive() {
        return isactive;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }
}
