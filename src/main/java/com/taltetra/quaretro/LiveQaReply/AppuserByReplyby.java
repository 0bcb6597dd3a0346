/*
 * Holds the profile of the user attached to a reply, as Jackson reads it from a JSON object. Each
 * field is bound to its JSON key by @JsonProperty and reached through a getter and setter pair
 * with no logic. Every field is a boxed type, String or List, so a key that is absent or JSON null
 * leaves the field null, and callers must check before unboxing a Boolean or Integer. The nested
 * interest list holds the UserinterestsByAppuseridItem of this same package, which resolves
 * without an import. Jackson creates instances through the implicit no-arg constructor.
 */
package com.taltetra.quaretro.LiveQaReply;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * With ignoreUnknown set, JSON keys that match no field here are dropped, so the server may add
 * keys without breaking the read. A key renamed on the server is also dropped without error, and
 * its field stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppuserByReplyby
{

    @JsonProperty("eventid")
    private Integer eventid;
    @JsonProperty("checkedin")
    private Boolean checkedin;
    @JsonProperty("clienttoken")
    private String clienttoken;
    /**
     * Unlike isadmin and isguest, isnetworking and isactive are Integer, so their JSON values are
     * read as numbers and the getters return the raw number, not true or false.
     */
    @JsonProperty("isnetworking")
    private Integer isnetworking;
    /**
     * The annotation maps the snake_case JSON key to the camelCase field. Without it, Jackson
     * would look for showPhone and this field would stay null. The same holds for show_email,
     * show_social and show_qr.
     */
    @JsonProperty("show_phone")
    private Boolean showPhone;
    @JsonProperty("isactive")
    private Integer isactive;
    @JsonProperty("show_email")
    private Boolean showEmail;
    /**
     * Timestamps such as updatedon, createdon and checkintime are kept as raw strings, so their
     * format is whatever the JSON carries and any ordering on them would be textual.
     */
    @JsonProperty("updatedon")
    private String updatedon;
    @JsonProperty("show_social")
    private Boolean showSocial;
    /**
     * Nothing here ties this id to the replyby value of the enclosing LiveQaReplyModel; both are
     * read separately from the JSON.
     */
    @JsonProperty("appuserid")
    private Integer appuserid;
    @JsonProperty("institution")
    private String institution;
    @JsonProperty("responsibilities")
    private String responsibilities;
    @JsonProperty("isadmin")
    private Boolean isadmin;
    @JsonProperty("displayfullname")
    private String displayfullname;
    @JsonProperty("jobfunction")
    private String jobfunction;
    /**
     * Bound to a JSON array. If the key is missing or null, the list stays null rather than empty,
     * so callers should null-check before iterating.
     */
    @JsonProperty("userinterests_by_appuserid")
    private List<UserinterestsByAppuseridItem> userinterestsByAppuserid;
    @JsonProperty("show_qr")
    private Boolean showQr;
    @JsonProperty("facebooklink")
    private String facebooklink;
    @JsonProperty("email")
    private String email;
    @JsonProperty("profileurl")
    private String profileurl;
    @JsonProperty("isguest")
    private Boolean isguest;
    @JsonProperty("linkedinlink")
    private String linkedinlink;
    @JsonProperty("jobtitle")
    private String jobtitle;
    @JsonProperty("biography")
    private String biography;
    @JsonProperty("usercategory")
    private String usercategory;
    @JsonProperty("createdon")
    private String createdon;
    @JsonProperty("reasonforattending")
    private String reasonforattending;
    @JsonProperty("twitterlink")
    private String twitterlink;
    @JsonProperty("accountdeleted")
    private Boolean accountdeleted;
    @JsonProperty("dfid")
    private Integer dfid;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("activities")
    private String activities;
    @JsonProperty("responses")
    private String responses;
    @JsonProperty("checkintime")
    private String checkintime;
    /**
     * clientuserid is separate from appuserid, and nothing in this class links or checks the two.
     */
    @JsonProperty("clientuserid")
    private Integer clientuserid;
    @JsonProperty("username")
    private String username;
    @JsonProperty("playerid")
    private String playerid;

    /**
     * The accessors below only read or write their field; none validates or defaults a value.
     */
    public Integer getEventid() {
        return eventid;
    }

    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    /**
     * Returns null when the JSON lacked checkedin, and unboxing that to boolean throws
     * NullPointerException.
     */
    public Boolean getCheckedin() {
        return checkedin;
    }

    public void setCheckedin(Boolean checkedin) {
        this.checkedin = checkedin;
    }

    public String getClienttoken() {
        return clienttoken;
    }

    public void setClienttoken(String clienttoken) {
        this.clienttoken = clienttoken;
    }

    public Integer getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(Integer isnetworking) {
        this.isnetworking = isnetworking;
    }

    public Boolean getShowPhone() {
        return showPhone;
    }

    public void setShowPhone(Boolean showPhone) {
        this.showPhone = showPhone;
    }

    public Integer getIsactive() {
        return isactive;
    }

    public void setIsactive(Integer isactive) {
        this.isactive = isactive;
    }

    public Boolean getShowEmail() {
        return showEmail;
    }

    public void setShowEmail(Boolean showEmail) {
        this.showEmail = showEmail;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public Boolean getShowSocial() {
        return showSocial;
    }

    public void setShowSocial(Boolean showSocial) {
        this.showSocial = showSocial;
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

    public String getResponsibilities() {
        return responsibilities;
    }

    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }

    public Boolean getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(Boolean isadmin) {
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

    /**
     * Returns the stored list itself, so changes made by the caller alter this object's state.
     */
    public List<UserinterestsByAppuseridItem> getUserinterestsByAppuserid() {
        return userinterestsByAppuserid;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * object.
     */
    public void setUserinterestsByAppuserid(List<UserinterestsByAppuseridItem> userinterestsByAppuserid) {
        this.userinterestsByAppuserid = userinterestsByAppuserid;
    }

    public Boolean getShowQr() {
        return showQr;
    }

    public void setShowQr(Boolean showQr) {
        this.showQr = showQr;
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

    public Boolean getIsguest() {
        return isguest;
    }

    public void setIsguest(Boolean isguest) {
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

    /**
     * A null here means the key was absent or null, which is distinct from false. Code that tests
     * it must decide how to treat null.
     */
    public Boolean getAccountdeleted() {
        return accountdeleted;
    }

    public void setAccountdeleted(Boolean accountdeleted) {
        this.accountdeleted = accountdeleted;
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

    public String getResponses() {
        return responses;
    }

    public void setResponses(String responses) {
        this.responses = responses;
    }

    public String getCheckintime() {
        return checkintime;
    }

    public void setCheckintime(String checkintime) {
        this.checkintime = checkintime;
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

    public String getPlayerid() {
        return playerid;
    }

    /**
     * playerid is a String, unlike the Integer ids above, so it keeps the JSON value as text.
     */
    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

}
