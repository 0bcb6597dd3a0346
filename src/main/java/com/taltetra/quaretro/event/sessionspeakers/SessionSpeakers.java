/*
 * Jackson-bound record of four integer ids, each read from the JSON key of the same name; unknown
 * keys in the input are skipped rather than failing.
 */
package com.taltetra.quaretro.event.sessionspeakers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Represents a link between a speaker and a session of an event.
 */

@JsonIgnoreProperties(ignoreUnknown=true)
public class SessionSpeakers implements Serializable {
    /**
     * The ids are primitive ints, so a key missing from the JSON leaves 0, which cannot be told
     * apart from an explicit 0.
     */
    @JsonProperty("eventid")
    private int eventid;
    @JsonProperty("id")
    private int id;
    @JsonProperty("sessionid")
    private int sessionid;
    @JsonProperty("speakerid")
    private int speakerid;

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public int getSpeakerid() {
        return speakerid;
    }

    public void setSpeakerid(int speakerid) {
        this.speakerid = speakerid;
    }

    public int getId() {

        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSessionid() {

        return sessionid;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }
}
