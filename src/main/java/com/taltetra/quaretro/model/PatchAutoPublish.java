/*
 * Holds an event id and an auto-publish value, both as strings, each with a plain getter and
 * setter.
 */
package com.taltetra.quaretro.model;

public class PatchAutoPublish {
    /**
     * Both fields start as empty strings, so a new instance returns "" rather than null until a
     * setter stores null.
     */
    String eventid = "";
    String isautopublish_qa = "";

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getIsautopublish_qa() {
        return isautopublish_qa;
    }

    public void setIsautopublish_qa(String isautopublish_qa) {
        this.isautopublish_qa = isautopublish_qa;
    }
}
