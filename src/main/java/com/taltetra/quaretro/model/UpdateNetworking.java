/*
 * Carries a user id, an event id and an int setting, all starting at 0 and changed through their
 * setters. isnetworking is declared last but works like the others.
 */
package com.taltetra.quaretro.model;

public class UpdateNetworking {
    private int appuserid;
    private int eventid;

    public int getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(int isnetworking) {
        this.isnetworking = isnetworking;
    }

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

    int isnetworking;



}
