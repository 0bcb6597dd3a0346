/*
 * Jackson-bound speaker profile of an event: ids, names, contact and social fields, five file
 * strings and a featured flag come from JSON keys of the same name. The speakerSessions and files
 * collections are excluded from JSON and are filled in only through their setters. Unknown JSON
 * keys are skipped. Scalar fields start as empty strings, zero or false, while both collections
 * stay null until set.
 */
package com.taltetra.quaretro.event.speaker;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Speaker implements Serializable
{
    /**
     * eventid and speakerid are ints, so a missing key yields 0.
     */
    @JsonProperty("eventid")
    private int eventid;
    @JsonProperty("firstname")
    private String firstname = "";
    @JsonProperty("updatedby")
    private String updatedby = "";
    @JsonProperty("facebook")
    private String facebook = "";
    /**
     * isactive is kept as an int rather than a boolean, so any integer the JSON carries is stored
     * as is.
     */
    @JsonProperty("isactive")
    private int isactive;
    @JsonProperty("description")
    private String description = "";
    @JsonProperty("speakerid")
    private int speakerid;
    @JsonProperty("linkedin")
    private String linkedin = "";
    @JsonProperty("updatedon")
    private String updatedon = "";
    @JsonProperty("createdon")
    private String createdon = "";
    @JsonProperty("profileimage")
    private String profileimage = "";
    @JsonProperty("lastname")
    private String lastname = "";
    @JsonProperty("twitter")
    private String twitter = "";
    @JsonProperty("phone")
    private String phone = "";
    @JsonProperty("createdby")
    private String createdby = "";
    @JsonProperty("company")
    private String company = "";
    @JsonProperty("position")
    private String position = "";
    @JsonProperty("email")
    private String email = "";
    @JsonProperty("googleplus")
    private String googleplus = "";
    /**
     * featured is a primitive boolean and defaults to false when the key is absent; its getter
     * uses the is prefix, which Jackson still links to this field.
     */
    @JsonProperty("featured")
    private boolean featured;
    /**
     * Excluded from JSON in both directions. Jackson applies the ignore to getSpeakerSessions and
     * setSpeakerSessions too, since they share the property name. The field stays null until
     * setSpeakerSessions is called.
     */
    @JsonIgnore
    private SpeakerSessions speakerSessions;
    /**
     * file1 to file5 are five fixed string slots taken from JSON, separate from the files
     * collection below.
     */
    @JsonProperty("file1")
    private String file1 = "";
    @JsonProperty("file2")
    private String file2 = "";
    @JsonProperty("file3")
    private String file3 = "";
    @JsonProperty("file4")
    private String file4 = "";
    @JsonProperty("file5")
    private String file5 = "";

    /**
     * Also excluded from JSON, with the ignore extended to getFiles and setFiles. It is null until
     * setFiles is called, so callers must check for null before iterating.
     */
    @JsonIgnore
    private SpeakerFiles files;

    /**
     * Getters return fields directly; the String ones give an empty string for keys the JSON
     * omitted, not null.
     */
    public int getEventid() {
        return eventid;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public String getFacebook() {
        return facebook;
    }

    public int getIsactive() {
        return isactive;
    }

    public String getDescription() {
        return description;
    }

    public int getSpeakerid() {
        return speakerid;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public String getLastname() {
        return lastname;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getEmail() {
        return email;
    }

    public String getGoogleplus() {
        return googleplus;
    }

    /**
     * Setters store values unchanged, so a null argument or a JSON null overrides the empty-string
     * default.
     */
    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSpeakerid(int speakerid) {
        this.speakerid = speakerid;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGoogleplus(String googleplus) {
        this.googleplus = googleplus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this speaker.
     */
    public SpeakerFiles getFiles() {
        return files;
    }

    public void setFiles(SpeakerFiles files) {
        this.files = files;
    }

    /**
     * Like getFiles, hands out the stored list, or null if it was never set.
     */
    public SpeakerSessions getSpeakerSessions() {
        return speakerSessions;
    }

    public void setSpeakerSessions(SpeakerSessions speakerSessions) {
        this.speakerSessions = speakerSessions;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    /**
     * Each file slot is independent; nothing here keeps them in step with the files collection.
     */
    public String getFile1() {
        return file1;
    }

    public void setFile1(String file1) {
        this.file1 = file1;
    }

    public String getFile2() {
        return file2;
    }

    public void setFile2(String file2) {
        this.file2 = file2;
    }

    public String getFile3() {
        return file3;
    }

    public void setFile3(String file3) {
        this.file3 = file3;
    }

    public String getFile4() {
        return file4;
    }

    public void setFile4(String file4) {
        this.file4 = file4;
    }

    public String getFile5() {
        return file5;
    }

    public void setFile5(String file5) {
        this.file5 = file5;
    }
}
