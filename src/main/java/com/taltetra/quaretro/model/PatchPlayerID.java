/*
 * Binds a string player id to an int user id and an int event id, with plain accessors for each.
 */
package com.taltetra.quaretro.model;

public class PatchPlayerID {
    /**
     * This is the only string field; it starts as "", while the two ints start at 0.
     */
    String playerid = "";
    int appuserid;
    int eventid;

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }
}
