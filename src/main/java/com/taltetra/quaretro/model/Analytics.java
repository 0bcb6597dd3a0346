/*
 * Records one analytics entry as five strings (user, screen, type, data and event) fixed by the
 * constructor, with no defaults.
 */
package com.taltetra.quaretro.model;

public class Analytics {

    String appuserid;
    String screen;
    String type;
    String data;
    String eventid;

    public Analytics(String appuserid, String screen, String type, String data, String eventid) {
        this.appuserid = appuserid;
        this.screen = screen;
        this.type = type;
        this.data = data;
        this.eventid = eventid;
    }
}
