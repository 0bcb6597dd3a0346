/*
 * Maps one user-interest JSON object onto five boxed fields through @JsonProperty, with unknown
 * keys ignored and no logic beyond getters and setters, so an absent key reads back as null.
 */
package com.taltetra.quaretro.AdminUsersFilter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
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
     * A plain string with no date parsing, so its format is whatever the JSON sent.
     */
    @JsonProperty("createdon")
    private String createdon;


    /**
     * Getters return fields as is, null included; setters store values unchecked.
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

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
