/*
 * Holds one user-interest record as Jackson reads it from JSON, with five boxed fields bound to
 * their JSON keys through @JsonProperty and exposed by plain getters and setters. The class
 * declares no constructor, so the implicit public no-arg one lets Jackson create an instance
 * before filling its fields.
 */
package com.taltetra.quaretro.LiveQa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON keys that match no field here are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserinterestsByAppuseridItem
{

    @JsonProperty("eventid")
    private Integer eventid;
    @JsonProperty("appuserid")
    private Integer appuserid;
    @JsonProperty("interestid")
    private Integer interestid;
    @JsonProperty("userinterestid")
    private Integer userinterestid;
    /**
     * Kept as the raw JSON text; nothing here parses it.
     */
    @JsonProperty("createdon")
    private String createdon;

    public Integer getEventid() {
        return eventid;
    }

    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    public Integer getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(Integer appuserid) {
        this.appuserid = appuserid;
    }

    public Integer getInterestid() {
        return interestid;
    }

    public void setInterestid(Integer interestid) {
        this.interestid = interestid;
    }

    public Integer getUserinterestid() {
        return userinterestid;
    }

    public void setUserinterestid(Integer userinterestid) {
        this.userinterestid = userinterestid;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

}
