/*
 * Describes the session a live question belongs to, as Jackson reads it from the
 * session_by_sessionid object inside LiveQa. Fields map one to one onto JSON keys, unknown keys
 * are skipped, and missing keys leave fields null. Times and audit fields stay raw strings, and
 * ids of related records stay bare Integers that this class never resolves.
 */
package com.taltetra.quaretro.LiveQa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionBySessionid {

    @JsonProperty("colorid")
    private Integer colorid;

    /**
     * createdby and updatedby are strings here, while speakerid and the other ids are Integers.
     * The types follow the payload, so a type change on either side needs a matching change here.
     */
    @JsonProperty("createdby")
    private String createdby;

    @JsonProperty("description")
    private String description;

    /**
     * endtime and starttime are unparsed strings; ordering or duration checks need parsing first,
     * and nothing here confirms that endtime comes after starttime.
     */
    @JsonProperty("endtime")
    private String endtime;

    @JsonProperty("eventid")
    private Integer eventid;

    @JsonProperty("isfeatured")
    private Boolean isfeatured;

    @JsonProperty("location")
    private String location;

    @JsonProperty("scheduletrackid")
    private Integer scheduletrackid;

    /**
     * The annotation keeps the underscore in session_mapping_key on the wire, and
     * getSessionMappingKey and setSessionMappingKey share that key.
     */
    @JsonProperty("session_mapping_key")
    private String sessionMappingKey;

    @JsonProperty("sessionid")
    private Integer sessionid;

    /**
     * speakerid and supportingspeakerid are set independently; either may be null, and no check
     * stops both from holding the same value.
     */
    @JsonProperty("speakerid")
    private Integer speakerid;

    @JsonProperty("starttime")
    private String starttime;

    @JsonProperty("supportingspeakerid")
    private Integer supportingspeakerid;

    @JsonProperty("title")
    private String title;

    @JsonProperty("updatedby")
    private String updatedby;

    @JsonProperty("updatedon")
    private String updatedon;

    public Integer getEventid() {
        return eventid;
    }

    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public Integer getColorid() {
        return colorid;
    }

    public void setColorid(Integer colorid) {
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

    public Integer getSpeakerid() {
        return speakerid;
    }

    public void setSpeakerid(Integer speakerid) {
        this.speakerid = speakerid;
    }

    public Integer getSessionid() {
        return sessionid;
    }

    public void setSessionid(Integer sessionid) {
        this.sessionid = sessionid;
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

    public Integer getScheduletrackid() {
        return scheduletrackid;
    }

    public void setScheduletrackid(Integer scheduletrackid) {
        this.scheduletrackid = scheduletrackid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the Boolean wrapper, so a session whose payload lacks isfeatured reads as null
     * rather than false.
     */
    public Boolean getIsfeatured() {
        return isfeatured;
    }

    public void setIsfeatured(Boolean isfeatured) {
        this.isfeatured = isfeatured;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getSessionMappingKey() {
        return sessionMappingKey;
    }

    public void setSessionMappingKey(String sessionMappingKey) {
        this.sessionMappingKey = sessionMappingKey;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns null when the key is absent, as every getter in this class can.
     */
    public Integer getSupportingspeakerid() {
        return supportingspeakerid;
    }

    public void setSupportingspeakerid(Integer supportingspeakerid) {
        this.supportingspeakerid = supportingspeakerid;
    }
}
