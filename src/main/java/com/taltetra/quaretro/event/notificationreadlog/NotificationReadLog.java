/*
 * Holds one stored read record as Strings bound by @JsonProperty: its own log id, the event and
 * notification it refers to, who read it, when it was read, and when it was updated. It has the
 * four fields of NotificationLog plus notificationlogid and updatedon. No ignoreUnknown is
 * declared, so the handling of extra keys depends on how the mapper is configured.
 */
package com.taltetra.quaretro.event.notificationreadlog;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NotificationReadLog implements Serializable {

    @JsonProperty("notificationlogid")
    private String notificationlogid = "";

    @JsonProperty("eventid")
    private String eventid = "";

    @JsonProperty("notificationid")
    private String notificationid = "";

    @JsonProperty("readby")
    private String readby = "";

    /**
     * readat and updatedon are raw strings, and nothing here parses them or checks their format.
     */
    @JsonProperty("readat")
    private String readat = "";

    @JsonProperty("updatedon")
    private String updatedon = "";

    public String getNotificationlogid() {
        return notificationlogid;
    }

    public void setNotificationlogid(String notificationlogid) {
        this.notificationlogid = notificationlogid;
    }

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

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }
}
