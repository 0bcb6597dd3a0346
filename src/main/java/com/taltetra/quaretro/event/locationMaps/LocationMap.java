/*
 * Jackson maps each map record into this, and Serializable lets an instance be put into a Bundle
 * or Intent extra.
 */
package com.taltetra.quaretro.event.locationMaps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A location map of the event (locationmaps): a name and its image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationMap implements Serializable {
    @JsonProperty("mapid")
    private int mapid;
    @JsonProperty("eventid")
    private int eventid;
    /**
     * A record without name or thumbimagepath leaves "", so these getters return null only when
     * the JSON gives null explicitly.
     */
    @JsonProperty("name")
    private String name = "";
    @JsonProperty("thumbimagepath")
    private String thumbimagepath = "";

    public int getMapid() {
        return mapid;
    }

    public String getName() {
        return name;
    }

    public String getThumbimagepath() {
        return thumbimagepath;
    }
}
