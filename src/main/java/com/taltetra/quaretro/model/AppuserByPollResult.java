/*
 * Holds one app user's profile and device details, bound from JSON by key with unknown keys
 * ignored. No field has a default, so each missing or null key leaves its field null. Unlike the
 * sponsor and chat models, it does not implement Serializable, so writing it with Java object
 * serialization throws NotSerializableException.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppuserByPollResult {
    /**
     * Ids are boxed Integers, so an absent id stays null instead of becoming 0.
     */
    @JsonProperty("eventid")
    private Integer eventid;

    @JsonProperty("clienttoken")
    private String clienttoken;

    /**
     * isnetworking and isactive are boxed Integers rather than booleans, so a test must check for
     * null and then compare the number.
     */
    @JsonProperty("isnetworking")
    private Integer isnetworking;

    @JsonProperty("isactive")
    private Integer isactive;

    /**
     * updatedon and createdon stay raw strings; no date parsing happens here.
     */
    @JsonProperty("updatedon")
    private String updatedon;

    @JsonProperty("appuserid")
    private Integer appuserid;

    @JsonProperty("institution")
    private String institution;

    @JsonProperty("password")
    private String password;

    @JsonProperty("responsibilities")
    private String responsibilities;

    @JsonProperty("displayfullname")
    private String displayfullname;

    @JsonProperty("jobfunction")
    private String jobfunction;

    @JsonProperty("email")
    private String email;

    @JsonProperty("profileurl")
    private String profileurl;

    @JsonProperty("linkedinlink")
    private String linkedinlink;

    @JsonProperty("jobtitle")
    private String jobtitle;

    @JsonProperty("biography")
    private String biography;

    /**
     * deviceid and clienttoken are plain strings with no format check.
     */
    @JsonProperty("deviceid")
    private String deviceid;

    @JsonProperty("createdon")
    private String createdon;

    @JsonProperty("reasonforattending")
    private String reasonforattending;

    @JsonProperty("twitterlink")
    private String twitterlink;

    @JsonProperty("dfid")
    private Integer dfid;

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("activities")
    private String activities;

    /**
     * clientuserid is a separate boxed id from appuserid; one being set says nothing about the
     * other.
     */
    @JsonProperty("clientuserid")
    private Integer clientuserid;

    @JsonProperty("username")
    private String username;


    /**
     * Returns the boxed value; assigning a null result to an int throws NullPointerException.
     */
    public Integer getEventid() {
        return eventid;
    }

    /**
     * Setters store the given value as it is, with no check, and accept null.
     */
    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    public String getClienttoken() {
        return clienttoken;
    }

    public void setClienttoken(String clienttoken) {
        this.clienttoken = clienttoken;
    }

    /**
     * A missing isnetworking key gives null here, so a check such as getIsnetworking() == 1 throws
     * NullPointerException in that case.
     */
    public Integer getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(Integer isnetworking) {
        this.isnetworking = isnetworking;
    }

    public Integer getIsactive() {
        return isactive;
    }

    public void setIsactive(Integer isactive) {
        this.isactive = isactive;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public Integer getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(Integer appuserid) {
        this.appuserid = appuserid;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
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

    public String getTwitterlink() {
        return twitterlink;
    }

    public void setTwitterlink(String twitterlink) {
        this.twitterlink = twitterlink;
    }

    public Integer getDfid() {
        return dfid;
    }

    public void setDfid(Integer dfid) {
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

    public Integer getClientuserid() {
        return clientuserid;
    }

    public void setClientuserid(Integer clientuserid) {
        this.clientuserid = clientuserid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
