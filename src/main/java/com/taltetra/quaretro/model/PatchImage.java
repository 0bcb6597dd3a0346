/*
 * Pairs a user id and an event id with a profile URL string; the accessors store and return values
 * exactly as given, without validation.
 */
package com.taltetra.quaretro.model;

public class PatchImage {
    private int appuserid;
    private int eventid;
    /**
     * Starts as an empty string, so getProfileurl returns "" until a value is set.
     */
    private String profileurl = "";



    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }


}
