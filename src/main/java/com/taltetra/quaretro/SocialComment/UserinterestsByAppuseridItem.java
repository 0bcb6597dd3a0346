/*
 * Jackson model for one interest entry of a user, the element type of AppUserByCommentbyId's
 * userinterests_by_appuserid list. All ids are boxed Integer, so a key missing from the JSON
 * leaves its field null rather than 0. Unknown keys are ignored, and the accessors only store and
 * return values.
 */
package com.taltetra.quaretro.SocialComment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class UserinterestsByAppuseridItem {

    /**
     * Numeric ids here differ in type from SocialCommentModel, where eventid is a String.
     */
    @JsonProperty("eventid")
    private Integer eventid;
    @JsonProperty("appuserid")
    private Integer appuserid;
    @JsonProperty("interestid")
    private Integer interestid;
    @JsonProperty("userinterestid")
    private Integer userinterestid;
    /**
     * Kept as the raw text from the payload; no date parsing is done here.
     */
    @JsonProperty("createdon")
    private String createdon;

    /**
     *
     * @return
     * The eventid
     */
    public Integer getEventid() {
        return eventid;
    }

    /**
     *
     * @param eventid
     * The eventid
     */
    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    /**
     *
     * @return
     * The appuserid
     */
    public Integer getAppuserid() {
        // May be null when absent, so unboxing into an int throws NullPointerException.
        return appuserid;
    }

    /**
     *
     * @param appuserid
     * The appuserid
     */
    public void setAppuserid(Integer appuserid) {
        this.appuserid = appuserid;
    }

    /**
     *
     * @return
     * The interestid
     */
    public Integer getInterestid() {
        return interestid;
    }

    /**
     *
     * @param interestid
     * The interestid
     */
    public void setInterestid(Integer interestid) {
        this.interestid = interestid;
    }

    /**
     *
     * @return
     * The userinterestid
     */
    public Integer getUserinterestid() {
        return userinterestid;
    }

    /**
     *
     * @param userinterestid
     * The userinterestid
     */
    public void setUserinterestid(Integer userinterestid) {
        this.userinterestid = userinterestid;
    }

    /**
     *
     * @return
     * The createdon
     */
    public String getCreatedon() {
        return createdon;
    }

    /**
     *
     * @param createdon
     * The createdon
     */
    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

}
