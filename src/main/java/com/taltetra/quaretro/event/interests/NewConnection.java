/*
 * Holds one attendee record bound from JSON by Jackson, pairing each lowercase or underscored JSON
 * key with a private field, a getter and a setter. Most values, including identifiers, visibility
 * switches and timestamps, are strings that default to empty. appuserid, ismutual, isactive and
 * isadmin are primitive ints that default to zero. The record also carries a nested list of
 * InterestsItem entries bound from user_interests. Values are stored as received with no parsing
 * or validation, and the class is marked Serializable.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped, so keys this class does not declare do not break binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewConnection implements Serializable {

    @JsonProperty("eventid")
    private String eventid = "";
    @JsonProperty("clienttoken")
    private String clienttoken = "";
    /**
     * isnetworking is text here, unlike the Integer in AppuserByAppuserid. Any JSON scalar is
     * accepted and kept as its string form without conversion.
     */
    @JsonProperty("isnetworking")
    private String isnetworking = "";
    /**
     * show_phone, show_email and show_social are stored as strings, not booleans. The class never
     * interprets them, so a value such as "1" or "true" passes through as-is.
     */
    @JsonProperty("show_phone")
    private String show_phone = "";
    @JsonProperty("userinterestid")
    private String userinterestid = "";
    @JsonProperty("show_email")
    private String show_email = "";
    /**
     * updatedon and createdon stay raw text with no date parsing.
     */
    @JsonProperty("updatedon")
    private String updatedon = "";
    @JsonProperty("show_social")
    private String show_social = "";
    /**
     * A primitive int, so an absent appuserid key leaves 0, which cannot be told apart from a real
     * id of 0.
     */
    @JsonProperty("appuserid")
    private int appuserid;
    @JsonProperty("institution")
    private String institution = "";
    @JsonProperty("responsibilities")
    private String responsibilities = "";
    @JsonProperty("displayfullname")
    private String displayfullname = "";
    @JsonProperty("jobfunction")
    private String jobfunction = "";
    @JsonProperty("facebooklink")
    private String facebooklink = "";
    @JsonProperty("email")
    private String email = "";
    @JsonProperty("profileurl")
    private String profileurl = "";
    @JsonProperty("isguest")
    private String isguest = "";
    @JsonProperty("linkedinlink")
    private String linkedinlink = "";
    @JsonProperty("jobtitle")
    private String jobtitle = "";
    @JsonProperty("biography")
    private String biography = "";
    @JsonProperty("usercategory")
    private String usercategory = "";
    @JsonProperty("createdon")
    private String createdon = "";
    @JsonProperty("reasonforattending")
    private String reasonforattending = "";
    @JsonProperty("twitterlink")
    private String twitterlink = "";
    /**
     * dfid and clientuserid are strings here, while AppuserByAppuserid types the same keys as
     * Integer, so moving values between the two needs explicit parsing.
     */
    @JsonProperty("dfid")
    private String dfid = "";
    @JsonProperty("phone")
    private String phone = "";
    @JsonProperty("activities")
    private String activities = "";
    @JsonProperty("clientuserid")
    private String clientuserid = "";
    @JsonProperty("username")
    private String username = "";
    /**
     * ismutual and isactive are primitive ints that default to 0 when their keys are absent.
     */
    @JsonProperty("ismutual")
    private int ismutual;
    @JsonProperty("isactive")
    private int isactive;
    /**
     * playerid and chatthreadid default to empty strings, so an absent key reads as "" rather than
     * null.
     */
    @JsonProperty("playerid")
    private String playerid = "";
    @JsonProperty("chatthreadid")
    private String chatthreadid = "";


    /**
     * Getters return the stored value unchanged. String fields read null only if a setter or the
     * JSON explicitly supplied null.
     */
    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getClienttoken() {
        return clienttoken;
    }

    public void setClienttoken(String clienttoken) {
        this.clienttoken = clienttoken;
    }

    public String getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(String isnetworking) {
        this.isnetworking = isnetworking;
    }

    public String getUserinterestid() {
        return userinterestid;
    }

    public void setUserinterestid(String userinterestid) {
        this.userinterestid = userinterestid;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    /**
     * The field is an int, but this getter boxes it to Integer, so it never returns null.
     */
    public Integer getIsmutual() {
        return ismutual;
    }

    /**
     * Unboxes its argument into the int field, so passing null throws NullPointerException; the
     * int overload further down writes the same field.
     */
    public void setIsmutual(Integer ismutual) {
        this.ismutual = ismutual;
    }


    public String getResponsibilities() {
        return responsibilities;
    }

    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }

    public String getDisplayfullname() {
        return displayfullname;
    }

    public void setDisplayfullname(String displayfullname) {
        this.displayfullname = displayfullname;
    }

    public String getJobfunction() {
        return jobfunction;
    }

    public void setJobfunction(String jobfunction) {
        this.jobfunction = jobfunction;
    }

    public String getFacebooklink() {
        return facebooklink;
    }

    public void setFacebooklink(String facebooklink) {
        this.facebooklink = facebooklink;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public String getIsguest() {
        return isguest;
    }

    public void setIsguest(String isguest) {
        this.isguest = isguest;
    }

    public String getLinkedinlink() {
        return linkedinlink;
    }

    public void setLinkedinlink(String linkedinlink) {
        this.linkedinlink = linkedinlink;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getUsercategory() {
        return usercategory;
    }

    public void setUsercategory(String usercategory) {
        this.usercategory = usercategory;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getReasonforattending() {
        return reasonforattending;
    }

    public void setReasonforattending(String reasonforattending) {
        this.reasonforattending = reasonforattending;
    }

    public String getTwitterlink() {
        return twitterlink;
    }

    public void setTwitterlink(String twitterlink) {
        this.twitterlink = twitterlink;
    }

    public String getDfid() {
        return dfid;
    }

    public void setDfid(String dfid) {
        this.dfid = dfid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getClientuserid() {
        return clientuserid;
    }

    public void setClientuserid(String clientuserid) {
        this.clientuserid = clientuserid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public int getIsactive() {
        return isactive;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    /**
     * Overloads the Integer setter. A call with an int literal such as setIsmutual(1) binds here,
     * while a call with an Integer object binds to the boxed form; both write ismutual.
     */
    public void setIsmutual(int ismutual) {
        this.ismutual = ismutual;
    }

    /**
     * Declared among the methods but binds like the other fields, defaulting to 0 when the key is
     * absent.
     */
    @JsonProperty("isadmin")
    private int isadmin;

    public int getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
    }

    public String getChatthreadid() {
        return chatthreadid;
    }

    public void setChatthreadid(String chatthreadid) {
        this.chatthreadid = chatthreadid;
    }

    /**
     * Returns the live list, not a copy, so additions by a caller change this object.
     */
    public List<InterestsItem> getUser_interests() {
        return user_interests;
    }

    /**
     * Replaces the list reference outright; passing null makes getUser_interests return null
     * instead of the initial empty list.
     */
    public void setUser_interests(List<InterestsItem> user_interests) {
        this.user_interests = user_interests;
    }

    /**
     * Starts as an empty list, so a record without user_interests yields an empty list rather than
     * null.
     */
    @JsonProperty("user_interests")
    private List<InterestsItem> user_interests = new ArrayList<>();

    public String getShow_phone() {
        return show_phone;
    }

    public void setShow_phone(String show_phone) {
        this.show_phone = show_phone;
    }

    public String getShow_email() {
        return show_email;
    }

    public void setShow_email(String show_email) {
        this.show_email = show_email;
    }

    public String getShow_social() {
        return show_social;
    }

    public void setShow_social(String show_social) {
        this.show_social = show_social;
    }
}
