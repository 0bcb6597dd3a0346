/*
 * Holds one suggested attendee as Jackson reads it from JSON: profile text, contact and social
 * links, visibility and block settings, a chat thread id, and the attendee's own and shared
 * interest lists. Identity rests on appuserid alone, since equals and hashCode read nothing else.
 * A hash-based set such as OverviewSuggestionList therefore keeps one entry per appuserid and
 * ignores later duplicates. The natural order, through compareTo, ranks entries by
 * mutual_interests_count from highest to lowest. Every field has a plain getter and setter with no
 * checks, so any value, null included, can replace what parsing produced.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing the parse, so the payload may carry more fields
 * than this class declares.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class OverviewSuggestion implements Serializable ,Comparable {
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

    /**
     * Flags such as isnetworking, isguest and the show_ settings are held as strings, while
     * isactive, isadmin and ismutual are ints, so each must be tested in its own type.
     */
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

    /**
     * This id is the whole identity of a suggestion for equals and hashCode.
     */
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

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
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

    /**
     * isactive is an int here, whereas ResourceItemOne and ResourceItemTwo keep the same key as a
     * String.
     */
    public int getIsactive() {
        return isactive;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
    }

    /**
     * This is the sort key for compareTo. Changing it on an item that is already in a sorted
     * collection does not reorder that collection.
     */
    public int getMutual_interests_count() {
        return mutual_interests_count;
    }

    public void setMutual_interests_count(int mutual_interests_count) {
        this.mutual_interests_count = mutual_interests_count;
    }

    public int getIsmutual() {
        return ismutual;
    }

    public void setIsmutual(int ismutual) {
        this.ismutual = ismutual;
    }

    /**
     * Returns the held list itself, so edits made through it change this object's state.
     */
    public List<InterestsItem> getUser_interests() {
        return user_interests;
    }

    /**
     * Keeps the passed list as it is. Passing null replaces the empty default, and later reads
     * then return null.
     */
    public void setUser_interests(List<InterestsItem> user_interests) {
        this.user_interests = user_interests;
    }

    public List<MutualInterest> getMutual_interests() {
        return mutual_interests;
    }

    public void setMutual_interests(List<MutualInterest> mutual_interests) {
        this.mutual_interests = mutual_interests;
    }


    /**
     * The block and chat-thread fields carry only what the JSON supplies; nothing in this class
     * derives or checks them.
     */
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

    /**
     * Any OverviewSuggestion, subclasses included, with the same appuserid is equal, even when
     * every other field differs. For example, two entries with appuserid 42 but different names
     * are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof OverviewSuggestion))
            return false;
        OverviewSuggestion other = (OverviewSuggestion) object;
        if (this.getAppuserid() != other.getAppuserid())
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Using the int id as the hash keeps it consistent with equals: equal ids give equal
        // hashes.
        return getAppuserid();
    }

    /**
     * Works only on OverviewSuggestion arguments; any other type makes the cast throw
     * ClassCastException. Subtracting this item's count from the argument's gives a descending
     * order: with this count 5 and the other 2, the result is 2 - 5 = -3, so this item sorts
     * first. Equal counts return 0 even for items that equals treats as different.
     */
    @Override
    public int compareTo(Object another) {
        return ((OverviewSuggestion)another).getMutual_interests_count() - getMutual_interests_count();
    }

    /**
     * Each String field starts as an empty string, so a key absent from the JSON reads as empty
     * rather than null. An explicit JSON null still sets null.
     */
    @JsonProperty("eventid")
    private String eventid = "";

    @JsonProperty("clienttoken")
    private String clienttoken = "";

    @JsonProperty("isnetworking")
    private String isnetworking = "";

    @JsonProperty("show_phone")
    private String show_phone = "";

    @JsonProperty("userinterestid")
    private String userinterestid = "";

    @JsonProperty("show_email")
    private String show_email = "";

    @JsonProperty("updatedon")
    private String updatedon = "";

    @JsonProperty("show_social")
    private String show_social = "";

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

    @JsonProperty("dfid")
    private String dfid = "";

    @JsonProperty("phone")
    private String phone = "";

    @JsonProperty("activities")
    private String activities = "";

    @JsonProperty("interestid")
    private String interestid = "";

    /**
     * Both interest lists start empty, so they can be iterated without a null check when their
     * keys are absent.
     */
    @JsonProperty("user_interests")
    private List<InterestsItem> user_interests = new ArrayList<>();

    @JsonProperty("mutual_interests")
    private List<MutualInterest> mutual_interests = new ArrayList<>();

    @JsonProperty("clientuserid")
    private String clientuserid = "";

    @JsonProperty("username")
    private String username = "";

    @JsonProperty("playerid")
    private String playerid = "";

    /**
     * The int fields stay 0 when their keys are missing from the JSON.
     */
    @JsonProperty("isactive")
    private int isactive;

    @JsonProperty("isadmin")
    private int isadmin;

    /**
     * This is the identity key for equals and hashCode. A missing key leaves 0, so all suggestions
     * that lack it count as one.
     */
    @JsonProperty("appuserid")
    private int appuserid;

    /**
     * This is the ranking value for compareTo. Nothing here keeps it equal to the size of
     * mutual_interests; each is filled from its own key.
     */
    @JsonProperty("mutual_interests_count")
    private int mutual_interests_count;

    @JsonProperty("ismutual")
    private int ismutual;

    @JsonProperty("blockstatus")
    private String blockstatus = "";


    @JsonProperty("blockby")
    private String blockby = "";

    @JsonProperty("chatthreadid")
    private String chatthreadid = "";
}
