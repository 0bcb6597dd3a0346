/*
 * Maps one interest record from JSON, with integer ids, a creation time string, a nested object
 * under appuser_by_appuserid, and a mutualInterestCount that callers can set. Two items are equal
 * when their appuserid values are equal, so hash-based collections keep one item per app user.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ResourceItem implements Serializable {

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

    /**
     * mutualInterestCount has no JSON annotation, so Jackson binds it through these getter and
     * setter names, from a mutualInterestCount key.
     */
    public int getMutualInterestCount() {
        return mutualInterestCount;
    }

    public void setMutualInterestCount(int mutualInterestCount) {
        this.mutualInterestCount = mutualInterestCount;
    }

    public void setCreatedon(String createdon) { this.createdon = createdon; }

    public Integer getEventid() {
        return eventid;
    }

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

    @JsonProperty("createdon")
    private String createdon;


    private int mutualInterestCount;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the exact classes are compared, a subclass instance never equals a ResourceItem.
        if (o == null || getClass() != o.getClass()) return false;

        ResourceItem that = (ResourceItem) o;
        // This item's appuserid must be set, or the call throws NullPointerException. The other
        // item's id may be null, which gives false.
        return getAppuserid().equals(that.getAppuserid());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and equal ids give equal hashes through Integer.hashCode.
        return appuserid != null ? appuserid.hashCode() : 0;
    }
}
