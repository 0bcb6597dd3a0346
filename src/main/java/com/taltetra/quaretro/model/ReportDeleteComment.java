/*
 * Carries three string ids (event, social feed comment and hideforuserid) behind getters and
 * setters. It implements Serializable, and all its fields are Strings, which are themselves
 * serializable.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class ReportDeleteComment implements Serializable {
    String socialfeedcommentid;
    String eventid;
    String hideforuserid;

    /**
     * The parameter order puts eventid first, unlike the field declaration order, so callers must
     * pass ids in this sequence rather than the field order.
     */
    public ReportDeleteComment(String eventid, String socialfeedcommentid, String hideforuserid) {
        this.eventid = eventid;
        this.socialfeedcommentid = socialfeedcommentid;
        this.hideforuserid = hideforuserid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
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
