/*
 * Binds one JSON object of user fields through Jackson and drops unknown keys. Absent strings stay
 * "", absent numbers stay 0 and absent booleans stay false. Unlike Scans it holds no interest
 * lists and no block, chat or note keys. It also types eventid, dfid, isnetworking and the show_
 * keys as numbers or booleans rather than text. UserScanList wraps a JSON array of these, and
 * every accessor moves a single value with no check or conversion.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserScan implements Serializable {

    @JsonProperty("profileurl")
    private String profileurl = "";
    /**
     * eventid is an int here but a String in Scans and UserInterests, so the same event id needs
     * converting to compare across them. A missing key leaves 0.
     */
    @JsonProperty("eventid")
    private int eventid;
    /**
     * isnetworking and isactive are primitive ints defaulting to 0, so a payload without them, or
     * with JSON null under Jackson's defaults, reads the same as one sending 0.
     */
    @JsonProperty("isnetworking")
    private int isnetworking;
    @JsonProperty("isactive")
    private int isactive;
    @JsonProperty("biography")
    private String biography = "";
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
    /**
     * dfid is an int here and a String in Scans.
     */
    @JsonProperty("dfid")
    private int dfid;
    /**
     * password is bound in both directions like the other fields. It is read from incoming JSON
     * and written out again whenever a UserScan is serialized with Jackson.
     */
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
    @JsonProperty("institution")
    private String institution = "";
    @JsonProperty("jobtitle")
    private String jobtitle = "";
    @JsonProperty("twitterlink")
    private String twitterlink = "";
    @JsonProperty("linkedinlink")
    private String linkedinlink = "";
    @JsonProperty("facebooklink")
    private String facebooklink = "";
    /**
     * The show_ keys are primitive booleans, false when absent, whereas Scans keeps the same keys
     * as Strings. Code moving a value between the two classes has to map the text to true or false
     * itself.
     */
    @JsonProperty("show_phone")
    private boolean show_phone;
    @JsonProperty("show_email")
    private boolean show_email;
    @JsonProperty("show_social")
    private boolean show_social;

    /**
     * Accessors pass values through unchanged. String setters accept null, which replaces the ""
     * default and is then returned by the getter.
     */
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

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

    public String getFacebooklink() {
        return facebooklink;
    }

    public void setFacebooklink(String facebooklink) {
        this.facebooklink = facebooklink;
    }

    /**
     * The boolean getters use the is prefix, which Jackson accepts for primitive booleans. The
     * property names it derives, such as show_phone, therefore match the field annotations rather
     * than forming second properties.
     */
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
}
