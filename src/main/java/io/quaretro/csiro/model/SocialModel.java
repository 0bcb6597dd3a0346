/*
 * Holds an event id and four social-link strings, all starting as empty strings, with a getter and
 * setter for each.
 */
package io.quaretro.csiro.model;

public class SocialModel {
    String twitter = "";
    String eventid = "";
    String facebook = "";
    String rss = "";
    String instagram = "";

    /**
     * Keeps all five fields as empty strings.
     */
    public SocialModel() {
    }

    /**
     * Sets only twitter and eventid. Facebook, rss and instagram keep their empty-string defaults,
     * and a null argument is stored as null.
     */
    public SocialModel(String twitter, String eventid) {
        this.twitter = twitter;
        this.eventid = eventid;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getRss() {
        return rss;
    }

    public void setRss(String rss) {
        this.rss = rss;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }
}
