/*
 * Models one scheduled session: its title, time strings, location, description, audit fields, and
 * integer links to a schedule track, a color and speakers. Fields without annotations bind to JSON
 * through their getter and setter names, and unknown keys are skipped. The speaker objects, color,
 * files and room_id are marked @JsonIgnore, so Jackson never reads or writes them. They stay null,
 * and room_id stays empty, until code sets them. Sessions filters sessions by scheduletrackid, and
 * SessionColors can turn colorid into a SessionColor.
 */
package com.taltetra.quaretro.event.session;

import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Session implements Serializable {

    /**
     * Text fields start empty, so a key missing from the input yields an empty string rather than
     * null. An explicit JSON null still stores null.
     */
    private String title = "";
    private String starttime = "";
    private String endtime = "";
    private String location = "";
    private String description = "";
    private String updatedon = "";
    private String createdby = "";
    private String updatedby = "";
    /**
     * sessionid, like the other int ids below, is 0 when its key is absent, which looks the same
     * as a real id of 0.
     */
    private int sessionid;
    /**
     * Sessions.getSessionsByScheduleTrackId compares this value with ==, so only an exact integer
     * match puts a session under a track.
     */
    private int scheduletrackid;
    /**
     * colorid is the key passed to SessionColors.getColorByColorId. The object found is stored
     * separately in color, and nothing here keeps the two in step.
     */
    private int colorid;
    @JsonIgnore
    private SessionFiles files;
    /**
     * speakerid is bound from JSON while the Speaker in speaker is ignored, so the id arrives with
     * the data and the object must be attached later through setSpeaker.
     */
    private int speakerid;
    private int supportingspeakerid;

    @JsonIgnore
    private Speaker supportinSpeaker;
    /**
     * Held alongside the single supportinSpeaker. The two are independent, so setting one does not
     * change the other.
     */
    @JsonIgnore
    private Speakers supportinSpeakers;

    @JsonIgnore
    private Speaker speaker;

    @JsonIgnore
    private SessionColor color;

    /**
     * The field annotation keeps room_id out of binding even though getRoom_id and setRoom_id
     * exist, so it stays an empty string unless code sets it.
     */
    @JsonIgnore
    private String room_id = "";

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public int getColorid() {
        return colorid;
    }

    public void setColorid(int colorid) {
        this.colorid = colorid;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSpeakerid() {
        return speakerid;
    }

    public void setSpeakerid(int speakerid) {
        this.speakerid = speakerid;
    }

    public int getSessionid() {
        return sessionid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public void setSpeaker(Speaker speaker) {
        this.speaker = speaker;
    }

    public SessionColor getColor() {
        return color;
    }

    public void setColor(SessionColor color) {
        this.color = color;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }

    public int getScheduletrackid() {
        return scheduletrackid;
    }

    public void setScheduletrackid(int scheduletrackid) {
        this.scheduletrackid = scheduletrackid;
    }

    public SessionFiles getFiles() {
        return files;
    }

    public void setFiles(SessionFiles files) {
        this.files = files;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getSupportingspeakerid() {
        return supportingspeakerid;
    }

    public void setSupportingspeakerid(int supportingspeakerid) {
        this.supportingspeakerid = supportingspeakerid;
    }

    public Speaker getSupportinSpeaker() {
        return supportinSpeaker;
    }

    public void setSupportinSpeaker(Speaker supportinSpeaker) {
        this.supportinSpeaker = supportinSpeaker;
    }

    public Speakers getSupportinSpeakers() { return supportinSpeakers; }

    public void setSupportinSpeakers(Speakers supportinSpeakers) { this.supportinSpeakers = supportinSpeakers; }
}
