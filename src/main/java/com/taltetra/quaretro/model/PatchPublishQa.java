/*
 * Holds an event id, a qaid and a published flag, all stored as strings with empty-string defaults
 * and plain accessors.
 */
package com.taltetra.quaretro.model;

public class PatchPublishQa {
    String eventid = "";
    String qaid = "";
    /**
     * Because it is text, the flag accepts any value; nothing here restricts it to a fixed set.
     */
    String ispublished = "";


    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getQaid() {
        return qaid;
    }

    public void setQaid(String qaid) {
        this.qaid = qaid;
    }

    public String getIspublished() {
        return ispublished;
    }

    public void setIspublished(String ispublished) {
        this.ispublished = ispublished;
    }
}
