/*
 * Groups an event id and a notification id, both kept as strings, with an int read count; each has
 * a plain getter and setter.
 */
package com.taltetra.quaretro.model;

public class PatchNotificationCount {
    String eventid = "";
    /**
     * Defaults to 0 when never set; the setter accepts any int, including negatives.
     */
    int readcount;
    String notificationid = "";

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public int getReadcount() {
        return readcount;
    }

    public void setReadcount(int readcount) {
        this.readcount = readcount;
    }

    public String getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }
}
