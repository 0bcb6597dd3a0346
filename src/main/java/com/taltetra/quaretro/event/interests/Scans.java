/*
 * Holds one record from a JSON response, filled field by field through Jackson annotations:
 * profile text, display switches, interest lists, and block, chat, note and scan keys side by
 * side. Jackson creates it with the implicit no-argument constructor and then sets each field
 * whose key appears in the JSON. Absent string keys leave "", absent number keys leave 0 and
 * absent list keys leave an empty ArrayList, so a partial payload yields no null unless the JSON
 * itself carries null. ScansList wraps a JSON array of these. No method checks or converts a
 * value, since every accessor reads or writes one field as is.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unknown keys are skipped instead of failing the whole read, so the server can add keys without
 * breaking deserialization. A key renamed on the server silently leaves the matching field at its
 * default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Scans implements Serializable {

    /**
     * The annotation string, not the Java field name, is the key read and written, so renaming a
     * field keeps the wire format but editing the string changes it.
     */
    @JsonProperty("eventid")
    private String eventid = "";
    @JsonProperty("clienttoken")
    private String clienttoken = "";
    /**
     * isnetworking, show_phone, show_email, show_social and isguest are typed String here, while
     * UserScan types the same keys as int or boolean. Code reading these flags from a Scans must
     * compare text rather than test a number or a boolean.
     */
    @JsonProperty("isnetworking")
    private String isnetworking = "";
    @JsonProperty("show_phone")
    private String show_phone = "";
    /**
     * Primitive int: a missing key, or a JSON null under Jackson's default settings, leaves 0,
     * which can't be told apart from an explicit 0. isactive, appuserid, ismutual, isadmin and
     * mutual_interests_count share this.
     */
    @JsonProperty("isactive")
    private int isactive;
    @JsonProperty("userinterestid")
    private String userinterestid = "";
    @JsonProperty("show_email")
    private String show_email = "";
    @JsonProperty("updatedon")
    private String updatedon = "";
    @JsonProperty("show_social")
    private String show_social = "";
    /**
     * appuserid is an int here but a String in UserInterests, so matching one against the other
     * needs a conversion on one side.
     */
    @JsonProperty("appuserid")
    private int appuserid;
    @JsonProperty("institution")
    private String institution = "";
    @JsonProperty("ismutual")
    private int ismutual;
    @JsonProperty("responsibilities")
    private String responsibilities = "";
    @JsonProperty("isadmin")
    private int isadmin;
    @JsonProperty("displayfullname")
    private String displayfullname = "";
    @JsonProperty("jobfunction")
    private String jobfunction = "";
    /**
     * This count arrives as its own key and is not derived from mutual_interests. Nothing here
     * keeps the two in step, so a count of 3 may sit beside a list of any length.
     */
    @JsonProperty("mutual_interests_count")
    private int mutual_interests_count;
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
     * dfid is a String here but an int in UserScan.
     */
    @JsonProperty("dfid")
    private String dfid = "";
    @JsonProperty("phone")
    private String phone = "";
    @JsonProperty("activities")
    private String activities = "";
    @JsonProperty("interestid")
    private String interestid = "";
    /**
     * Starts as an empty ArrayList so callers can iterate without a null check when the key is
     * missing. A JSON null under the key replaces it with null.
     */
    @JsonProperty("user_interests")
    private List<InterestsItem> user_interests = new ArrayList<InterestsItem>();
    @JsonProperty("mutual_interests")
    private List<MutualInterest> mutual_interests = new ArrayList<MutualInterest>();
    @JsonProperty("clientuserid")
    private String clientuserid="";
    @JsonProperty("username")
    private String username = "";
    @JsonProperty("playerid")
    private String playerid = "";
    @JsonProperty("blockstatus")
    private String blockstatus = "";
    @JsonProperty("blockby")
    private String blockby = "";
    @JsonProperty("chatthreadid")
    private String chatthreadid = "";
    @JsonProperty("note")
    private String note = "";
    @JsonProperty("scanid")
    private String scanid = "";

    /**
     * Getters and setters pass values through unchanged, with no trimming, defaulting or null
     * check. A setter given null stores null and replaces the "" default.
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

    public String getShow_phone() {
        return show_phone;
    }

    public void setShow_phone(String show_phone) {
        this.show_phone = show_phone;
    }

    public int getIsactive() {
        return isactive;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    public String getUserinterestid() {
        return userinterestid;
    }

    public void setUserinterestid(String userinterestid) {
        this.userinterestid = userinterestid;
    }

    public String getShow_email() {
        return show_email;
    }

    public void setShow_email(String show_email) {
        this.show_email = show_email;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getShow_social() {
        return show_social;
    }

    public void setShow_social(String show_social) {
        this.show_social = show_social;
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

    public int getIsmutual() {
        return ismutual;
    }

    public void setIsmutual(int ismutual) {
        this.ismutual = ismutual;
    }

    public String getResponsibilities() {
        return responsibilities;
    }

    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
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

    public int getMutual_interests_count() {
        return mutual_interests_count;
    }

    public void setMutual_interests_count(int mutual_interests_count) {
        this.mutual_interests_count = mutual_interests_count;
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

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }

    /**
     * Returns the list held by this object, not a copy, so adding to or clearing the result
     * changes this record too.
     */
    public List<InterestsItem> getUser_interests() {
        return user_interests;
    }

    /**
     * Keeps the caller's list reference rather than copying it. Null is stored as is, after which
     * getUser_interests returns null.
     */
    public void setUser_interests(List<InterestsItem> user_interests) {
        this.user_interests = user_interests;
    }

    /**
     * Same sharing rule as the user_interests accessors: the list instance itself goes out and
     * comes in.
     */
    public List<MutualInterest> getMutual_interests() {
        return mutual_interests;
    }

    public void setMutual_interests(List<MutualInterest> mutual_interests) {
        this.mutual_interests = mutual_interests;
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

    public String getBlockstatus() {
        return blockstatus;
    }

    public void setBlockstatus(String blockstatus) {
        this.blockstatus = blockstatus;
    }

    public String getBlockby() {
        return blockby;
    }

    public void setBlockby(String blockby) {
        this.blockby = blockby;
    }

    public String getChatthreadid() {
        return chatthreadid;
    }

    public void setChatthreadid(String chatthreadid) {
        this.chatthreadid = chatthreadid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getScanid() {
        return scanid;
    }

    public void setScanid(String scanid) {
        this.scanid = scanid;
    }
}
