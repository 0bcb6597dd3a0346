/*
 * Payload of four strings (event id, a type, its id and a user id), set only by the constructor.
 */
package com.taltetra.quaretro.model;

public class DataModel {

    String eventid="";
    String type="";
    String typeid="";
    String appuserid="";

    public DataModel(String eventid, String type, String typeid, String appuserid) {
        this.eventid = eventid;
        this.type = type;
        this.typeid = typeid;
        this.appuserid = appuserid;
    }
}
