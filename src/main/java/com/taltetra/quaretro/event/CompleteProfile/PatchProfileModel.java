/*
 * Carries one user's profile values for an event as a plain mutable bean, with one getter and one
 * setter per field and no other logic. Every String field starts as an empty string and every int
 * as 0, so a new instance reads as blank values, not nulls, until a setter changes them. No
 * Jackson annotations are used here, so any JSON mapping relies on the getter and setter names.
 */
package com.taltetra.quaretro.event.CompleteProfile;

public class PatchProfileModel {


    /**
     * Kept as an int rather than a boolean; no range check is made, so any int stored here is
     * returned unchanged by the getter.
     */
    private int isnetworking;

    private String phone="";
    /**
     * Like appuserid, this stays 0 when never set, and nothing in this class tells that 0 apart
     * from a real id.
     */
    private int eventid;
    private String profileurl="";

    private String biography="";
    private int appuserid;
    private String email="";
    private String username="";

    private String facebooklink="";
    private String linkedinlink="";
    private String twitterlink="";
    private String institution="";
    private String jobtitle="";
    /**
     * Like isnetworking, a plain int with no range check; whatever is set passes straight through
     * the getter.
     */
    private int accountdeleted;


    public int getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(int isnetworking) {
        this.isnetworking = isnetworking;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * A null argument is stored as given and replaces the empty-string default; the same holds for
     * every String setter in this class.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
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

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFacebooklink() {
        return facebooklink;
    }

    public void setFacebooklink(String facebooklink) {
        this.facebooklink = facebooklink;
    }

    public String getLinkedinlink() {
        return linkedinlink;
    }

    public void setLinkedinlink(String linkedinlink) {
        this.linkedinlink = linkedinlink;
    }

    public String getTwitterlink() {
        return twitterlink;
    }

    public void setTwitterlink(String twitterlink) {
        this.twitterlink = twitterlink;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public int getAccountdeleted() {
        return accountdeleted;
    }

    public void setAccountdeleted(int accountdeleted) {
        this.accountdeleted = accountdeleted;
    }
}
