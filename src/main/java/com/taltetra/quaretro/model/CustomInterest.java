/*
 * Serializable record of one interest entry, holding event id, interest text and creation time as
 * strings, with a getter and setter for each.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class CustomInterest implements Serializable{

    private String eventid="";
    private String interest="";
    private String createdon="";

    /**
     * Overwrites all three "" defaults with the given values, null included. The setters can
     * change them later.
     */
    public CustomInterest(String eventid, String interest, String createdon) {
        this.eventid = eventid;
        this.interest = interest;
        this.createdon = createdon;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
