/*
 * Jackson-bound social feed post of an event that holds every value, ids and flags included, as a
 * String read from the JSON key of the same name. Attachments are ten fixed fields rather than a
 * list, so a post with more than ten cannot be represented. Each field starts as an empty string,
 * and each accessor reads or writes its field directly.
 */
package com.taltetra.quaretro.event.socialpost;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unlike the neighbouring models, this class has no ignoreUnknown setting, so unless the
 * ObjectMapper is configured otherwise, an unknown JSON key makes deserialization fail.
 */
public class SocialPost implements Serializable
{
    /**
     * The id is kept as a String, so it compares as text: "7" and "07" are different values.
     */
    @JsonProperty("socialfeedid")

    private String socialfeedid = "";

    @JsonProperty("eventid")

    private String eventid = "";

    @JsonProperty("postedbyid")

    private String postedbyid = "";

    @JsonProperty("description")

    private String description = "";

    /**
     * The JSON keys and accessors use the spelling attachement, and a key must match its
     * annotation exactly, so renaming either side breaks binding with the input.
     */
    @JsonProperty("attachement1")

    private String attachement1 = "";

    @JsonProperty("attachement2")

    private String attachement2 = "";

    @JsonProperty("attachement3")

    private String attachement3 = "";

    @JsonProperty("attachement4")

    private String attachement4 = "";

    @JsonProperty("attachement5")

    private String attachement5 = "";

    @JsonProperty("attachement6")

    private String attachement6 = "";

    @JsonProperty("attachement7")

    private String attachement7 = "";

    @JsonProperty("attachement8")

    private String attachement8 = "";

    @JsonProperty("attachement9")

    private String attachement9 = "";

    /**
     * attachement10 is the last slot; there is no eleventh field or key.
     */
    @JsonProperty("attachement10")

    private String attachement10 = "";

    /**
     * feeddate, createdon and updatedon are unparsed strings, and no date format is enforced here.
     */
    @JsonProperty("feeddate")

    private String feeddate = "";

    /**
     * isvisible is text, not a boolean, so its value is kept exactly as received and callers must
     * interpret it themselves.
     */
    @JsonProperty("isvisible")

    private String isvisible = "";

    @JsonProperty("createdon")

    private String createdon = "";

    @JsonProperty("updatedon")

    private String updatedon = "";

    public String getSocialfeedid() {
        return socialfeedid;
    }

    /**
     * Each setter stores its argument unchanged; passing null, or a JSON null for that key,
     * replaces the empty-string default with null.
     */
    public void setSocialfeedid(String socialfeedid) {
        this.socialfeedid = socialfeedid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getPostedbyid() {
        return postedbyid;
    }

    public void setPostedbyid(String postedbyid) {
        this.postedbyid = postedbyid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The attachment accessors come in ten identical pairs; a slot with no value reads as an empty
     * string, not null, unless null was set.
     */
    public String getAttachement1() {
        return attachement1;
    }

    public void setAttachement1(String attachement1) {
        this.attachement1 = attachement1;
    }

    public String getAttachement2() {
        return attachement2;
    }

    public void setAttachement2(String attachement2) {
        this.attachement2 = attachement2;
    }

    public String getAttachement3() {
        return attachement3;
    }

    public void setAttachement3(String attachement3) {
        this.attachement3 = attachement3;
    }

    public String getAttachement4() {
        return attachement4;
    }

    public void setAttachement4(String attachement4) {
        this.attachement4 = attachement4;
    }

    public String getAttachement5() {
        return attachement5;
    }

    public void setAttachement5(String attachement5) {
        this.attachement5 = attachement5;
    }

    public String getAttachement6() {
        return attachement6;
    }

    public void setAttachement6(String attachement6) {
        this.attachement6 = attachement6;
    }

    public String getAttachement7() {
        return attachement7;
    }

    public void setAttachement7(String attachement7) {
        this.attachement7 = attachement7;
    }

    public String getAttachement8() {
        return attachement8;
    }

    public void setAttachement8(String attachement8) {
        this.attachement8 = attachement8;
    }

    public String getAttachement9() {
        return attachement9;
    }

    public void setAttachement9(String attachement9) {
        this.attachement9 = attachement9;
    }

    public String getAttachement10() {
        return attachement10;
    }

    public void setAttachement10(String attachement10) {
        this.attachement10 = attachement10;
    }

    public String getFeeddate() {
        return feeddate;
    }

    public void setFeeddate(String feeddate) {
        this.feeddate = feeddate;
    }

    public String getIsvisible() {
        return isvisible;
    }

    public void setIsvisible(String isvisible) {
        this.isvisible = isvisible;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }
}
