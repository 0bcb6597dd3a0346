/*
 * Holds one notification as text fields bound to JSON by @JsonProperty: its id, owning event id,
 * message text, send time, read count and audit fields. Every field is a String that defaults to
 * empty, so absent keys leave empty text, and unknown keys are skipped.
 */
package com.taltetra.quaretro.event.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification implements Serializable{

    /**
     * Ids are Strings here, while News stores eventid as an int, so matching a notification to
     * news by event needs one side converted.
     */
    @JsonProperty("notificationid")
    private String notificationid = "";

    @JsonProperty("eventid")
    private String eventid = "";

    @JsonProperty("notificationtext")
    private String notificationtext = "";

    /**
     * sentat is kept as the raw string from the input, with no date parsing or format check.
     */
    @JsonProperty("sentat")
    private String sentat = "";

    /**
     * readcount is stored as text. Counting or comparing it needs parsing, and the empty default
     * does not parse as a number.
     */
    @JsonProperty("readcount")
    private String readcount = "";

    @JsonProperty("createdon")
    private String createdon = "";

    @JsonProperty("updatedon")
    private String updatedon = "";

    @JsonProperty("createdby")
    private String createdby = "";

    @JsonProperty("updatedby")
    private String updatedby = "";

    public String getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getNotificationtext() {
        return notificationtext;
    }

    public void setNotificationtext(String notificationtext) {
        this.notificationtext = notificationtext;
    }

    public String getSentat() {
        return sentat;
    }

    public void setSentat(String sentat) {
        this.sentat = sentat;
    }

    public String getReadcount() {
        return readcount;
    }

    public void setReadcount(String readcount) {
        this.readcount = readcount;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }
}
