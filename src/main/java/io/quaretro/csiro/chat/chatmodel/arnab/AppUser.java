package io.quaretro.csiro.chat.chatmodel.arnab;

import java.io.Serializable;

/**
 * An attendee (appuser row) joined to a chat thread as its sender, receiver or blocker. It is
 * passed to the chat screen as the "appuser" extra, so it is Serializable.
 */
public class AppUser implements Serializable {

    /**
     * Only id, name and picture have setters; the other fields are filled only by deserialisation.
     * Missing ints stay 0.
     */
    private int appuserid;
    private int eventid;
    private String username;
    private String email;
    private String phone;
    private String profileurl;
    private String biography;
    private String institution;
    private String jobtitle;
    private String twitterlink;
    private String linkedinlink;
    private String facebooklink;
    /** Sharing switches as the server sends them ("0" = not shared). */
    private String show_phone;
    private String show_email;
    private String show_social;

    /**
     * Used to build a requester from a ResourceItem, or an empty one.
     */
    public AppUser() {
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public int getEventid() {
        return eventid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public String getBiography() {
        return biography;
    }

    public String getInstitution() {
        return institution;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public String getTwitterlink() {
        return twitterlink;
    }

    public String getLinkedinlink() {
        return linkedinlink;
    }

    public String getFacebooklink() {
        return facebooklink;
    }

    public String getShow_phone() {
        return show_phone;
    }

    public String getShow_email() {
        return show_email;
    }

    public String getShow_social() {
        return show_social;
    }
}
