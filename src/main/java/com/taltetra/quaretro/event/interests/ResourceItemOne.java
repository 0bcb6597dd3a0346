/*
 * Maps one attendee profile from JSON. Every value, ids and flags included, is held as a String,
 * except count, which is an Integer. No field has an initial value, so keys absent from the JSON
 * leave null, and unknown keys are skipped. The class defines no equals or hashCode, so two
 * instances are equal only when they are the same object, and a set keeps every instance however
 * alike they are. Getters and setters move values in and out with no checks.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ResourceItemOne implements Serializable {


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

    /**
     * isactive is kept as text here, whereas OverviewSuggestion stores it as an int, so tests on
     * it must compare strings.
     */
    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    /**
     * The app user id is a String in this class, unlike the Integer in ResourceItem, so matching
     * the two needs a conversion.
     */
    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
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

    /**
     * isadmin, like isactive and isnetworking, is a String flag and is null when its key is
     * missing.
     */
    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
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

    /**
     * The social links here cover LinkedIn and Twitter only; there is no Facebook link field as
     * there is in OverviewSuggestion.
     */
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

    /**
     * count is the only boxed number field. It is null when the JSON has no count key, so unboxing
     * it to int without a check throws NullPointerException.
     */
    public Integer getCount() {
        return count;
    }

    /**
     * Accepts null, which puts count back in its absent state.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    /**
     * createdon and updatedon are kept as raw strings; nothing here parses them as dates.
     */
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

    /**
     * Each field below is bound by the name in its JsonProperty annotation, and in every case that
     * name matches the field name.
     */
    @JsonProperty("eventid")
    private String eventid;

    @JsonProperty("clienttoken")
    private String clienttoken;

    @JsonProperty("isnetworking")
    private String isnetworking;

    @JsonProperty("isactive")
    private String isactive;

    @JsonProperty("updatedon")
    private String updatedon;

    @JsonProperty("appuserid")
    private String appuserid;

    @JsonProperty("institution")
    private String institution;

    @JsonProperty("responsibilities")
    private String responsibilities;

    @JsonProperty("isadmin")
    private String isadmin;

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

    /**
     * The JSON count value must be numeric or null for Jackson to fill this Integer; text that is
     * not a number fails the parse.
     */
    @JsonProperty("count")
    private Integer count;

    @JsonProperty("biography")
    private String biography;

    @JsonProperty("createdon")
    private String createdon;

    @JsonProperty("reasonforattending")
    private String reasonforattending;

    @JsonProperty("twitterlink")
    private String twitterlink;

    @JsonProperty("dfid")
    private String dfid;

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("activities")
    private String activities;

    @JsonProperty("clientuserid")
    private String clientuserid;

    /**
     * The class declares no constructor, so Jackson builds each instance through the implicit
     * no-argument one before filling fields.
     */
    @JsonProperty("username")
    private String username;
}
