/*
 * Binds one JSON object with five string keys to package-private fields. Unknown keys are ignored
 * and missing ones stay "", and UserInterestsList carries arrays of them.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInterests implements Serializable {

    /**
     * Fields have no access modifier, so any class in this package can read or set them directly
     * and bypass the setters.
     */
    @JsonProperty("userinterestid")
    String userinterestid = "";
    @JsonProperty("eventid")
    String eventid = "";
    /**
     * appuserid is a String here but an int in Scans and UserScan, so comparisons across these
     * classes need a conversion.
     */
    @JsonProperty("appuserid")
    String appuserid = "";
    @JsonProperty("interestid")
    String interestid = "";
    @JsonProperty("createdon")
    String createdon = "";

    /**
     * Jackson needs this no-argument constructor to instantiate the class, because declaring the
     * five-argument constructor removes the implicit default one.
     */
    public UserInterests() {
    }

    /**
     * Arguments are stored in declared order with no checks. All five are Strings, so swapping two
     * of them still compiles.
     */
    public UserInterests(String userinterestid, String eventid, String appuserid, String interestid, String createdon) {
        this.userinterestid = userinterestid;
        this.eventid = eventid;
        this.appuserid = appuserid;
        this.interestid = interestid;
        this.createdon = createdon;
    }

    public String getUserinterestid() {
        return userinterestid;
    }

    public void setUserinterestid(String userinterestid) {
        this.userinterestid = userinterestid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
