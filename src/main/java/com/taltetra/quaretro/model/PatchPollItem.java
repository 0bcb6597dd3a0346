/*
 * Stores an event id, a poll id and an archived flag, all as strings, so numeric ids and the flag
 * travel in text form.
 */
package com.taltetra.quaretro.model;

public class PatchPollItem {
    /**
     * Each of the three fields starts as "" rather than null.
     */
    String eventid = "";
    String pollid = "";
    String isarchived = "";

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getPollid() {
        return pollid;
    }

    public void setPollid(String pollid) {
        this.pollid = pollid;
    }

    public String getIsarchived() {
        return isarchived;
    }

    public void setIsarchived(String isarchived) {
        this.isarchived = isarchived;
    }
}
