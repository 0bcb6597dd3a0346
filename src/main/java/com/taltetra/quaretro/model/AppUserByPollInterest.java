/*
 * Holds one link between an app user and an interest within an event, bound from JSON with unknown
 * keys ignored. Every field is a boxed Integer or a String with no default, so a key missing from
 * the input leaves that field null.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUserByPollInterest implements Serializable {
    @JsonProperty("eventid")
    private Integer eventid;

    @JsonProperty("appuserid")
    private Integer appuserid;

    @JsonProperty("interestid")
    private Integer interestid;

    @JsonProperty("userinterestid")
    private Integer userinterestid;

    @JsonProperty("createdon")
    private String createdon;

    /**
     * Returns null when eventid was absent; unboxing that into an int throws NullPointerException.
     */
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

    /**
     * createdon is kept as the raw string; no date parsing happens here.
     */
    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
