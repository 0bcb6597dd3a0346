/*
 * Bundles a float rating with session, event and user ids passed as strings, all set once by the
 * constructor.
 */
package com.taltetra.quaretro.model;

public class RatingModel {


    public RatingModel(String sessionid, float rating, String eventid, String appuserid) {
        this.sessionid = sessionid;
        this.rating = rating;
        this.eventid = eventid;
        this.appuserid = appuserid;
    }

    String sessionid;
    float rating;
    String eventid;
    String appuserid;
}
