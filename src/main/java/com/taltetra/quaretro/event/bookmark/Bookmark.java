/*
 * Maps one JSON bookmark record onto a Serializable bean, with Jackson binding each field by its
 * @JsonProperty name and skipping unknown keys. The ints default to 0 and the strings to empty
 * when their keys are absent, and the accessors only read or replace a field.
 */
package com.taltetra.quaretro.event.bookmark;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Bookmark implements Serializable {
    @JsonProperty("bookmarkid")
    private int bookmarkid;

    @JsonProperty("appuserid")
    private int appuserid;
    @JsonProperty("eventid")
    private int eventid;
    /**
     * typeid and type are stored side by side with no check that they agree; each setter changes
     * only its own field.
     */
    @JsonProperty("typeid")
    private int typeid;
    /**
     * Timestamps stay raw strings, so whatever format the JSON sends is kept unchanged.
     */
    @JsonProperty("updatedon")
    private String updatedon="";

    @JsonProperty("type")
    private String type="";

    @JsonProperty("createdon")
    private String createdon="";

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

    public int getBookmarkid() {
        return bookmarkid;
    }

    public void setBookmarkid(int bookmarkid) {
        this.bookmarkid = bookmarkid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
