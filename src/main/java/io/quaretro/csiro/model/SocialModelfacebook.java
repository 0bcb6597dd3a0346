package io.quaretro.csiro.model;

/**
 * Facebook-only counterpart of SocialModel; both fields start as empty strings until set.
 */
public class SocialModelfacebook {
    String facebook = "";
    String eventid = "";

    /**
     * Stores the value as given, so a null replaces the "" default.
     */
    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }
}
