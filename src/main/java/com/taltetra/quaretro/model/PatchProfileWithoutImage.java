/*
 * Collects a user's editable profile values for an event: biography, email, username, phone, three
 * social link strings, institution and job title, plus int ids and int account-deleted and
 * networking values. It has no behavior beyond one getter and setter per field. Setters store
 * whatever they receive, so whoever fills the object must enforce length, format and allowed
 * values.
 */
package com.taltetra.quaretro.model;

public class PatchProfileWithoutImage {
    /**
     * All string fields start as "", so a partly filled instance reports blanks rather than nulls
     * for fields that were never set.
     */
    private String biography = "";
    private int eventid;
    private int appuserid;
    private String email = "";
    private String username = "";
    private String phone = "";
    /**
     * The three link fields are free-form strings; no URL format is checked here.
     */
    private String facebooklink = "";
    private String linkedinlink = "";
    private String twitterlink = "";
    /**
     * Both int values default to 0 when left unset, and nothing here limits them to any range.
     */
    private int accountdeleted;
    private int isnetworking;
    private String institution = "";
    private String jobtitle = "";





    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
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

    public int getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(int isnetworking) {
        this.isnetworking = isnetworking;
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
