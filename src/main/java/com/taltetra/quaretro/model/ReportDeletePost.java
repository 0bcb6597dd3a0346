/*
 * Carries string ids for an event, a social feed post, a social feed comment and a hideforuserid,
 * each with a getter and setter, and implements Serializable like ReportDeleteComment.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class ReportDeletePost implements Serializable {
    String socialfeedcommentid;
    String eventid;
    String socialfeedid;
    String hideforuserid;

    /**
     * Takes eventid, socialfeedid and hideforuserid in that order; socialfeedcommentid is not a
     * parameter and can be set only through its setter.
     */
    public ReportDeletePost(String eventid, String socialfeedid, String hideforuserid) {
        this.eventid = eventid;
        this.socialfeedid = socialfeedid;
        this.hideforuserid = hideforuserid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getSocialfeedid() {
        return socialfeedid;
    }

    public void setSocialfeedid(String socialfeedid) {
        this.socialfeedid = socialfeedid;
    }

    public String getHideforuserid() {
        return hideforuserid;
    }

    public void setHideforuserid(String hideforuserid) {
        this.hideforuserid = hideforuserid;
    }

    public String getSocialfeedcommentid() {
        return socialfeedcommentid;
    }

    public void setSocialfeedcommentid(String socialfeedcommentid) {
        this.socialfeedcommentid = socialfeedcommentid;
    }
}
