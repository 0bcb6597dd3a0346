/*
 * Holds one person's record within an event as a Jackson-bound bean. Most scalar fields carry
 * @JsonProperty with the lower-case key they read and write, and each has a plain getter and
 * setter with no checks. The nested objects (contacts, chat thread, scan results, interests,
 * bookmarks) and the sent and blocked flags have no key annotation, so Jackson reaches them only
 * through their accessor names. Text fields start as empty strings, and numbers and booleans start
 * at zero values, which is what a caller sees for any key the JSON omits. The class is
 * Serializable, so an instance can also be passed whole through Java serialization.
 */
package com.taltetra.quaretro.model;

import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Keys in the incoming JSON that match no property are skipped instead of making Jackson throw, so
 * extra keys in a payload do not fail the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceItem implements Serializable {

    /**
     * This field has no annotation and is package-private, so Jackson finds it through
     * getUserContacts and setUserContacts under the name userContacts. Java serialization writes
     * this and the other nested objects along with the item, so their types must be serializable
     * as well, or writeObject throws NotSerializableException.
     */
    UserContacts userContacts;

    /**
     * Starts false on every new instance and changes only through setSent.
     */
    @JsonIgnoreProperties
    private boolean isSent = false;

    @JsonIgnoreProperties
    private boolean isBlocked = false;

    /**
     * Like the other unannotated nested objects, it stays null until a value is supplied through
     * setChatThreadItem, so readers must check for null.
     */
    @JsonIgnoreProperties
    ChatThreadItem chatThreadItem;


    /**
     * A missing key leaves 0. With Jackson's default settings a JSON null for this primitive also
     * becomes 0, so 0 cannot be told apart from an absent value.
     */
    @JsonProperty("eventid")
    private int eventid;

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }


    public UserContacts getUserContacts() {
        return userContacts;
    }

    public void setUserContacts(UserContacts userContacts) {
        this.userContacts = userContacts;
    }

    public ChatThreadItem getChatThreadItem() {
        return chatThreadItem;
    }

    public void setChatThreadItem(ChatThreadItem chatThreadItem) {
        this.chatThreadItem = chatThreadItem;
    }

    public boolean isSent() {
        return isSent;
    }

    public void setSent(boolean sent) {
        isSent = sent;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    /**
     * Kept as an int rather than a boolean, so whatever number the JSON holds is stored as is, and
     * a missing key gives 0. Its getter and setter are further down.
     */
    @JsonProperty("isnetworking")
    private int isnetworking;

    @JsonProperty("isactive")
    private int isactive;


    /**
     * Every text field starts as an empty string, so a key absent from the JSON reads back as "".
     * A key that is present with null is still assigned and leaves the field null, so callers
     * cannot assume the text is non-null.
     */
    @JsonProperty("updatedon")
    private String updatedon = "";

    @JsonProperty("deviceid")
    private String deviceid = "";

    @JsonProperty("createdon")
    private String createdon = "";

    @JsonProperty("reasonforattending")
    private String reasonforattending = "";

    @JsonProperty("appuserid")
    private int appuserid;

    @JsonProperty("dfid")
    private int dfid;

    @JsonProperty("password")
    private String password = "";

    @JsonProperty("responsibilities")
    private String responsibilities = "";

    @JsonProperty("phone")
    private String phone = "";

    @JsonProperty("activities")
    private String activities = "";

    @JsonProperty("jobfunction")
    private String jobfunction = "";

    @JsonProperty("email")
    private String email = "";

    @JsonProperty("username")
    private String username = "";

    @JsonProperty("displayfullname")
    private String displayfullname = "";

    public String getDisplayfullname() {
        return displayfullname;
    }

    public void setDisplayfullname(String displayfullname) {
        this.displayfullname = displayfullname;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    @JsonProperty("institution")
    private String institution = "";

    @JsonProperty("jobtitle")
    private String jobtitle = "";

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    @JsonProperty("twitterlink")
    private String twitterlink = "";

    @JsonProperty("linkedinlink")
    private String linkedinlink = "";

    public String getTwitterlink() {
        return twitterlink;
    }

    public void setTwitterlink(String twitterlink) {
        this.twitterlink = twitterlink;
    }

    public String getLinkedinlink() {
        return linkedinlink;
    }

    public void setLinkedinlink(String linkedinlink) {
        this.linkedinlink = linkedinlink;
    }

    /**
     * The accessors are named for scanResultModel while the field is scanResultModels. The field
     * is package-private and unannotated, so Jackson derives the JSON name from the accessors, and
     * the key it reads and writes is scanResultModel, not scanResultModels.
     */
    public ScanResultModels getScanResultModel() {
        return scanResultModels;
    }

    public void setScanResultModel(ScanResultModels scanResultModels) {
        this.scanResultModels = scanResultModels;
    }

    ScanResultModels scanResultModels;

    public UserInterestsList getUserInterestsList() {
        return userInterestsList;
    }

    public void setUserInterestsList(UserInterestsList userInterestsList) {
        this.userInterestsList = userInterestsList;
    }

    /**
     * Bound through getUserInterestsList and setUserInterestsList under userInterestsList, and
     * null until one of them supplies a value.
     */
    UserInterestsList userInterestsList;

    public Bookmarks getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(Bookmarks bookmarks) {
        this.bookmarks = bookmarks;
    }

    /**
     * Bookmarks, and Interests below, follow the same pattern: no annotation, reached through
     * their accessors, and null by default.
     */
    Bookmarks bookmarks;

    public Interests getInterests() {
        return interests;
    }

    public void setInterests(Interests interests) {
        this.interests = interests;
    }

    Interests interests;
    @JsonProperty("facebooklink")
    private String facebooklink = "";

    public String getFacebooklink() {
        return facebooklink;
    }

    public void setFacebooklink(String facebooklink) {
        this.facebooklink = facebooklink;
    }


    /**
     * These booleans stay false when their keys are missing from the JSON.
     */
    @JsonProperty("show_phone")
    private boolean show_phone;
    @JsonProperty("show_email")
    private boolean show_email;

    public boolean isShow_phone() {
        return show_phone;
    }

    public void setShow_phone(boolean show_phone) {
        this.show_phone = show_phone;
    }

    public boolean isShow_email() {
        return show_email;
    }

    public void setShow_email(boolean show_email) {
        this.show_email = show_email;
    }

    public boolean isShow_social() {
        return show_social;
    }

    public void setShow_social(boolean show_social) {
        this.show_social = show_social;
    }

    public boolean isShow_qr() {
        return show_qr;
    }

    public void setShow_qr(boolean show_qr) {
        this.show_qr = show_qr;
    }

    @JsonProperty("show_social")
    private boolean show_social;
    @JsonProperty("show_qr")
    private boolean show_qr;

    /**
     * A plain boolean, so a missing key reads as false.
     */
    @JsonProperty("accountdeleted")
    private boolean accountdeleted;

    public boolean isAccountdeleted() {
        return accountdeleted;
    }

    public void setAccountdeleted(boolean accountdeleted) {
        this.accountdeleted = accountdeleted;
    }

    public String getUsercategory() {
        return usercategory;
    }

    public void setUsercategory(String usercategory) {
        this.usercategory = usercategory;
    }

    public String getResponses() {
        return responses;
    }

    public void setResponses(String responses) {
        this.responses = responses;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @JsonProperty("usercategory")
    private String usercategory = "";
    @JsonProperty("responses")
    private String responses = "";
    @JsonProperty("firstname")
    private String firstname = "";
    @JsonProperty("lastname")
    private String lastname = "";


    /**
     * The matching setUsername is at the end of the class.
     */
    public String getUsername() {
        return username;
    }

    @JsonProperty("biography")
    private String biography = "";

    @JsonProperty("profileurl")
    private String profileurl = "";

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public int getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(int isnetworking) {
        this.isnetworking = isnetworking;
    }

    public int getIsactive() {
        return isactive;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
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

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public int getDfid() {
        return dfid;
    }

    public void setDfid(int dfid) {
        this.dfid = dfid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getResponsibilities() {
        return responsibilities;
    }

    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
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

    public String getJobfunction() {
        return jobfunction;
    }

    public void setJobfunction(String jobfunction) {
        this.jobfunction = jobfunction;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
