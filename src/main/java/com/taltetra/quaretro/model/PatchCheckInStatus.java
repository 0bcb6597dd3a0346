/*
 * Carries a user id, an event id, an int check-in value and a check-in time string together, each
 * behind its own getter and setter, with no checks on what is stored.
 */
package com.taltetra.quaretro.model;

public class PatchCheckInStatus {

    private int appuserid;
    private int checkedin;
    /**
     * The int fields default to 0, but checkinTime has no initializer, so it stays null until
     * setCheckinTime is called.
     */
    private String checkinTime;
    private int eventid;



    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public int getCheckedin() {
        return checkedin;
    }

    public void setCheckedin(int checkedin) {
        this.checkedin = checkedin;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }
}
