/*
 * Bundles a user id, a scanned user id and an event id; the constructor overwrites all three empty
 * defaults.
 */
package com.taltetra.quaretro.model;

public class UserScannedModel {
    String userid="";
    String scanneduserid="";
    String eventid="";

    public UserScannedModel(String userid, String scanneduserid, String eventid) {
        this.userid = userid;
        this.scanneduserid = scanneduserid;
        this.eventid = eventid;
    }
}
