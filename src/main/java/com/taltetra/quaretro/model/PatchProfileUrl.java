/*
 * Holds a user id, an event id and a profile URL string, matching PatchImage field for field, with
 * plain accessors.
 */
package com.taltetra.quaretro.model;

public class PatchProfileUrl {
    private int appuserid;
    private int eventid;
    /**
     * Initialized to "", so an unset URL reads as empty, not null.
     */
    private String profileurl= "";

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }
}
