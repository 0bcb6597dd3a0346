/*
 * Bundles three ids as text. The constructor sets all three and only getters are public, so
 * outside this package a built instance does not change.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class SocialFeedLikes implements Serializable {
    String eventid = "";
    String socialfeedid = "";
    String likedbyid = "";

    public SocialFeedLikes(String eventid, String socialfeedid, String likedbyid) {
        this.eventid = eventid;
        this.socialfeedid = socialfeedid;
        this.likedbyid = likedbyid;
    }

    public String getEventid() {
        return eventid;
    }

    public String getSocialfeedid() {
        return socialfeedid;
    }

    public String getLikedbyid() {
        return likedbyid;
    }
}
