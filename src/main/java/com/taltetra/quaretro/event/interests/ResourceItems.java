/*
 * Maps one interest record from JSON with the same keys and types as ResourceItem, including the
 * nested appuser_by_appuserid object. It has no mutualInterestCount and no equals or hashCode.
 * Instances therefore compare by reference, so a set keeps two items with the same appuserid as
 * separate entries.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ResourceItems implements Serializable {

    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    public void setAppuserid(Integer appuserid) {
        this.appuserid = appuserid;
    }

    public void setInterestid(Integer interestid) {
        this.interestid = interestid;
    }

    public void setUserinterestid(Integer userinterestid) { this.userinterestid = userinterestid; }

    public void setAppuserByAppuserid(AppuserByAppuserid appuserByAppuserid) {
        this.appuserByAppuserid = appuserByAppuserid;
    }

    public void setCreatedon(String createdon) { this.createdon = createdon; }

    public Integer getEventid() {
        return eventid;
    }

    /**
     * The ids are boxed Integers and stay null when their keys are missing, so unboxing them
     * without a check throws NullPointerException.
     */
    public Integer getAppuserid() {
        return appuserid;
    }

    public Integer getInterestid() {
        return interestid;
    }

    public Integer getUserinterestid() { return userinterestid; }

    public AppuserByAppuserid getAppuserByAppuserid() {
        return appuserByAppuserid;
    }

    public String getCreatedon() {
        return createdon;
    }

    @JsonProperty("eventid")
    private Integer eventid;

    @JsonProperty("userinterestid")
    private Integer userinterestid;

    @JsonProperty("appuserid")
    private Integer appuserid;

    @JsonProperty("interestid")
    private Integer interestid;

    @JsonProperty("appuser_by_appuserid")
    private AppuserByAppuserid appuserByAppuserid;

    /**
     * createdon is a raw string with no date parsing.
     */
    @JsonProperty("createdon")
    private String createdon;

}
