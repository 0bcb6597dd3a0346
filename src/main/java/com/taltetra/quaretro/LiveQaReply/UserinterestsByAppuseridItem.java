/*
 * Holds one user-interest record read from JSON by Jackson, and is the type that AppuserByReplyby
 * in this package lists. It repeats the fields of the same-named class in the LiveQa package, but
 * the two are separate types, so an edit to one does not reach the other.
 */
package com.taltetra.quaretro.LiveQaReply;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys beyond the five mapped fields are ignored during the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserinterestsByAppuseridItem {

    @JsonProperty("eventid")
    private Integer eventid;
    @JsonProperty("appuserid")
    private Integer appuserid;
    @JsonProperty("interestid")
    private Integer interestid;
    @JsonProperty("userinterestid")
    private Integer userinterestid;
    /**
     * Raw timestamp text, not parsed.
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
