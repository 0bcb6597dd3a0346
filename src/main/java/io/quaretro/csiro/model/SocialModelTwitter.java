package io.quaretro.csiro.model;

/**
 * Twitter-only counterpart of SocialModel; both fields start as empty strings until set.
 */
public class SocialModelTwitter {
    /**
     * Package-private with no getter here; holds "" rather than null until a setter runs.
     */
    String twitter = "";
    String eventid = "";

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }
}
