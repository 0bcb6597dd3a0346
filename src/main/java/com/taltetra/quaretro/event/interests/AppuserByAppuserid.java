/*
 * Holds one user record bound from JSON by Jackson. Each private field is tied to a lowercase JSON
 * key by its annotation and exposed through a plain setter and getter. Values are stored exactly
 * as received: timestamps stay as strings, and identifiers and numeric flags stay as boxed
 * integers, with no parsing, validation or defaults applied. Instances can also go through Java
 * serialization, since the class and every field type it declares (String and Integer) are
 * serializable.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown keys in the incoming JSON are skipped instead of making deserialization fail, so extra
 * keys in a response do not break binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppuserByAppuserid implements Serializable{


    /**
     * Identifier and flag fields use Integer rather than int. A key that is absent or null in the
     * JSON therefore leaves the field null, and unboxing such a getter result into an int throws
     * NullPointerException.
     */
    @JsonProperty("eventid")
    private Integer eventid;
    @JsonProperty("clienttoken")
    private String clienttoken;
    @JsonProperty("isnetworking")
    private Integer isnetworking;
    @JsonProperty("isactive")
    private Integer isactive;
    /**
     * Kept as the raw JSON text with no date parsing, so an empty or malformed value is accepted
     * unchanged.
     */
    @JsonProperty("updatedon")
    private String updatedon;
    /**
     * Like the other ids this is a boxed Integer. Compare two instances' values with equals rather
     * than ==, because == compares Integer references and matches reliably only for small cached
     * values.
     */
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
    @JsonProperty("clientuserid")
    private Integer clientuserid;
    @JsonProperty("username")
    private String username;


    /**
     * Setters assign without checks, so null or any number simply replaces the previous value.
     * Each setter name matches its field's JSON key, so Jackson treats setter and field as one
     * property.
     */
    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }


    public void setClienttoken(String clienttoken) {
        this.clienttoken = clienttoken;
    }


    public void setIsnetworking(Integer isnetworking) {
        this.isnetworking = isnetworking;
    }


    public void setIsactive(Integer isactive) {
        this.isactive = isactive;
    }


    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }


    public void setAppuserid(Integer appuserid) {
        this.appuserid = appuserid;
    }


    public void setInstitution(String institution) {
        this.institution = institution;
    }


    public void setPassword(String password) {
        this.password = password;
    }


    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }


    public void setDisplayfullname(String displayfullname) {
        this.displayfullname = displayfullname;
    }


    public void setJobfunction(String jobfunction) {
        this.jobfunction = jobfunction;
    }


    public void setEmail(String email) {
        this.email = email;
    }


    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }


    public void setLinkedinlink(String linkedinlink) {
        this.linkedinlink = linkedinlink;
    }


    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }


    public void setBiography(String biography) {
        this.biography = biography;
    }


    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }


    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }


    public void setReasonforattending(String reasonforattending) {
        this.reasonforattending = reasonforattending;
    }


    public void setTwitterlink(String twitterlink) {
        this.twitterlink = twitterlink;
    }


    public void setDfid(Integer dfid) {
        this.dfid = dfid;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setActivities(String activities) {
        this.activities = activities;
    }


    public void setClientuserid(Integer clientuserid) {
        this.clientuserid = clientuserid;
    }


    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * Getters return the stored reference directly, so an unset field reads as null rather than an
     * empty string or zero.
     */
    public Integer getEventid() {
        return eventid;
    }


    public String getClienttoken() {
        return clienttoken;
    }


    /**
     * Returned as an Integer, not a boolean, so whatever number the JSON carries is passed through
     * without being mapped to true or false.
     */
    public Integer getIsnetworking() {
        return isnetworking;
    }


    public Integer getIsactive() {
        return isactive;
    }


    public String getUpdatedon() {
        return updatedon;
    }


    public Integer getAppuserid() {
        return appuserid;
    }


    public String getInstitution() {
        return institution;
    }


    public String getPassword() {
        return password;
    }


    public String getResponsibilities() {
        return responsibilities;
    }


    public String getDisplayfullname() {
        return displayfullname;
    }


    public String getJobfunction() {
        return jobfunction;
    }


    public String getEmail() {
        return email;
    }


    public String getProfileurl() {
        return profileurl;
    }


    public String getLinkedinlink() {
        return linkedinlink;
    }


    public String getJobtitle() {
        return jobtitle;
    }


    public String getBiography() {
        return biography;
    }


    public String getDeviceid() {
        return deviceid;
    }


    public String getCreatedon() {
        return createdon;
    }


    public String getReasonforattending() {
        return reasonforattending;
    }


    public String getTwitterlink() {
        return twitterlink;
    }


    /**
     * dfid and clientuserid are typed Integer here. A JSON string that is not a number makes
     * Jackson fail the whole object rather than leaving just this field empty.
     */
    public Integer getDfid() {
        return dfid;
    }


    public String getPhone() {
        return phone;
    }


    public String getActivities() {
        return activities;
    }


    public Integer getClientuserid() {
        return clientuserid;
    }


    public String getUsername() {
        return username;
    }

}
