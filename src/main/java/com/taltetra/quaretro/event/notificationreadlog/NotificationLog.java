/*
 * Carries the four values of a read record as Strings bound by @JsonProperty that default to
 * empty: event id, notification id, reader and read time. NotificationLogList wraps it for Gson,
 * which ignores these Jackson annotations and uses the field names, here identical to the keys.
 */
package com.taltetra.quaretro.event.notificationreadlog;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NotificationLog implements Serializable {

    @JsonProperty("eventid")
    private String eventid = "";

    @JsonProperty("notificationid")
    private String notificationid = "";

    @JsonProperty("readby")
    private String readby = "";

    @JsonProperty("readat")
    private String readat = "";

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }

    public String getReadby() {
        return readby;
    }

    public void setReadby(String readby) {
        this.readby = readby;
    }

    public String getReadat() {
        return readat;
    }

    public void setReadat(String readat) {
        this.readat = readat;
    }

}
