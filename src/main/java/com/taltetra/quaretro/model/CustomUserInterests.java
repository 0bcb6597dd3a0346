/*
 * Serializable link record tying a user to an interest within an event. It holds four string
 * fields with getters and setters.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class CustomUserInterests implements Serializable {
    String eventid="";

    /**
     * The parameters come in the order eventid, appuserid, interestid, createdon. Assignment order
     * differs but has no effect.
     */
    public CustomUserInterests(String eventid, String appuserid, String interestid, String createdon) {
        this.eventid = eventid;
        this.appuserid = appuserid;
        this.createdon = createdon;
        this.interestid = interestid;
    }

    /**
     * Although declared after the constructor, these initializers run before the constructor body.
     * The constructor's arguments therefore replace the "" values.
     */
    String appuserid="";
    String createdon="";
    String interestid="";

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }
}
