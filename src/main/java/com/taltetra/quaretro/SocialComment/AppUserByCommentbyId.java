package com.taltetra.quaretro.SocialComment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Jackson binds this from the nested user object of a comment; unknown keys are skipped, so new
 * server fields do not fail parsing.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AppUserByCommentbyId {

    /**
     * Each JsonProperty name must match the server's key exactly, since the Java field names
     * differ in case and underscores.
     */
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("playerid")
    private String playerid;

    @JsonProperty("email")
    private String email;
    @JsonProperty("usercategory")
    private String usercategory;
    @JsonProperty("twitterlink")
    private String twitterlink;
    @JsonProperty("activities")
    private String activities;
    @JsonProperty("jobtitle")
    private String jobtitle;
    @JsonProperty("facebooklink")
    private String facebooklink;
    @JsonProperty("linkedinlink")
    private String linkedinlink;
    @JsonProperty("clienttoken")
    private String clienttoken;
    @JsonProperty("profileurl")
    private String profileurl;
    @JsonProperty("responsibilities")
    private String responsibilities;
    /**
     * Numeric ids are boxed Integer so a missing or null key stays null instead of defaulting to
     * zero.
     */
    @JsonProperty("clientuserid")
    private Integer clientuserid;
    @JsonProperty("eventid")
    private Integer eventid;
    @JsonProperty("checkintime")
    private String checkintime;
    @JsonProperty("displayfullname")
    private String displayfullname;
    @JsonProperty("biography")
    private String biography;
    @JsonProperty("institution")
    private String institution;
    @JsonProperty("updatedon")
    private String updatedon;
    @JsonProperty("appuserid")
    private Integer appuserid;
    /**
     * The show flags are boxed Boolean, so null means the key was absent; callers must null-check
     * before unboxing.
     */
    @JsonProperty("show_phone")
    private Boolean showPhone;
    @JsonProperty("jobfunction")
    private String jobfunction;
    @JsonProperty("dfid")
    private Integer dfid;
    /**
     * Null when the key is absent, and an empty list when the server sends an empty array.
     */
    @JsonProperty("userinterests_by_appuserid")
    private List<UserinterestsByAppuseridItem> userinterestsByAppuserid;
    @JsonProperty("isguest")
    private Boolean isguest;
    /**
     * isactive and isnetworking arrive as numbers, not booleans, unlike the other flags.
     */
    @JsonProperty("isactive")
    private Integer isactive;
    @JsonProperty("reasonforattending")
    private String reasonforattending;
    @JsonProperty("isadmin")
    private Boolean isadmin;
    @JsonProperty("username")
    private String username;
    @JsonProperty("isnetworking")
    private Integer isnetworking;
    @JsonProperty("accountdeleted")
    private Boolean accountdeleted;
    @JsonProperty("responses")
    private String responses;
    @JsonProperty("show_social")
    private Boolean showSocial;
    @JsonProperty("createdon")
    private String createdon;
    @JsonProperty("show_email")
    private Boolean showEmail;
    @JsonProperty("show_qr")
    private Boolean showQr;
    @JsonProperty("checkedin")
    private Boolean checkedin;

    /**
     *
     * @return
     * The eventid
     */
    public Integer getEventid() {
        return eventid;
    }

    /**
     *
     * @param eventid
     * The eventid
     */
    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    public Boolean getCheckedin() {
        return checkedin;
    }

    public void setCheckedin(Boolean checkedin) {
        this.checkedin = checkedin;
    }

    /**
     *
     * @return
     * The clienttoken
     */
    public String getClienttoken() {
        return clienttoken;
    }

    /**
     *
     * @param   clienttoken
     * The clienttoken
     */
    public void setClienttoken(String clienttoken) {
        this.clienttoken = clienttoken;
    }
    /**
     *
     * @return
     * The isnetworking
     */
    public Integer getIsnetworking() {
        return isnetworking;
    }

    /**
     *
     * @param isnetworking
     * The isnetworking
     */
    public void setIsnetworking(Integer isnetworking) {
        this.isnetworking = isnetworking;
    }

    /**
     *
     * @return
     * The show_phone
     */
    public Boolean getShowPhone() {
        return showPhone;
    }

    /**
     *
     * @param showPhone
     * The show_phone
     */
    public void setShowPhone(Boolean showPhone) {
        this.showPhone = showPhone;
    }

    /**
     *
     * @return
     * The isactive
     */
    public Integer getIsactive() {
        return isactive;
    }

    /**
     *
     * @param isactive
     * The isactive
     */
    public void setIsactive(Integer isactive) {
        this.isactive = isactive;
    }

    /**
     *
     * @return
     * The show_email
     */
    public Boolean getShowEmail() {
        return showEmail;
    }

    /**
     *
     * @param showEmail
     * The show_email
     */
    public void setShowEmail(Boolean showEmail) {
        this.showEmail = showEmail;
    }

    /**
     *
     * @return
     * The updatedon
     */
    public String getUpdatedon() {
        return updatedon;
    }

    /**
     *
     * @param updatedon
     * The updatedon
     */
    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    /**
     *
     * @return
     * The show_social
     */
    public Boolean getShowSocial() {
        return showSocial;
    }

    /**
     *
     * @param showSocial
     * The show_social
     */
    public void setShowSocial(Boolean showSocial) {
        this.showSocial = showSocial;
    }

    /**
     *
     * @return
     * The appuserid
     */
    public Integer getAppuserid() {
        return appuserid;
    }

    /**
     *
     * @param appuserid
     * The appuserid
     */
    public void setAppuserid(Integer appuserid) {
        this.appuserid = appuserid;
    }

    /**
     *
     * @return
     * The institution
     */
    public String getInstitution() {
        return institution;
    }

    /**
     *
     * @param institution
     * The institution
     */
    public void setInstitution(String institution) {
        this.institution = institution;
    }

    /**
     *
     * @return
     * The responsibilities
     */
    public String getResponsibilities() {
        return responsibilities;
    }

    /**
     *
     * @param responsibilities
     * The responsibilities
     */
    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }

    /**
     *
     * @return
     * The isadmin
     */
    public Boolean getIsadmin() {
        return isadmin;
    }

    /**
     *
     * @param isadmin
     * The isadmin
     */
    public void setIsadmin(Boolean isadmin) {
        this.isadmin = isadmin;
    }

    /**
     *
     * @return
     * The displayfullname
     */
    public String getDisplayfullname() {
        return displayfullname;
    }

    /**
     *
     * @param displayfullname
     * The displayfullname
     */
    public void setDisplayfullname(String displayfullname) {
        this.displayfullname = displayfullname;
    }

    /**
     *
     * @return
     * The jobfunction
     */
    public String getJobfunction() {
        return jobfunction;
    }

    /**
     *
     * @param jobfunction
     * The jobfunction
     */
    public void setJobfunction(String jobfunction) {
        this.jobfunction = jobfunction;
    }

    /**
     *
     * @return
     * The userinterestsByAppuserid
     */
    public List<UserinterestsByAppuseridItem> getUserinterestsByAppuserid() {
        return userinterestsByAppuserid;
    }

    /**
     *
     * @param userinterestsByAppuserid
     * The userinterests_by_appuserid
     */
    public void setUserinterestsByAppuserid(List<UserinterestsByAppuseridItem> userinterestsByAppuserid) {
        this.userinterestsByAppuserid = userinterestsByAppuserid;
    }

    /**
     *
     * @return
     * The show_qr
     */
    public Boolean getShowQr() {
        return showQr;
    }

    /**
     *
     * @param showQr
     * The show_qr
     */
    public void setShowQr(Boolean showQr) {
        this.showQr = showQr;
    }

    /**
     *
     * @return
     * The facebooklink
     */
    public String getFacebooklink() {
        return facebooklink;
    }

    /**
     *
     * @param facebooklink
     * The facebooklink
     */
    public void setFacebooklink(String facebooklink) {
        this.facebooklink = facebooklink;
    }

    /**
     *
     * @return
     * The email
     */
    public String getEmail() {
        return email;
    }

    /**
     *
     * @param email
     * The email
     */
    public void setEmail(String email) {
        this.email = email;
    }


    /**
     *
     * @return
     * The profileurl
     */
    public String getProfileurl() {
        return profileurl;
    }

    /**
     *
     * @param profileurl
     * The profileurl
     */
    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    /**
     *
     * @return
     * The isguest
     */
    public Boolean getIsguest() {
        return isguest;
    }

    /**
     *
     * @param isguest
     * The isguest
     */
    public void setIsguest(Boolean isguest) {
        this.isguest = isguest;
    }

    /**
     *
     * @return
     * The linkedinlink
     */
    public String getLinkedinlink() {
        return linkedinlink;
    }

    /**
     *
     * @param linkedinlink
     * The linkedinlink
     */
    public void setLinkedinlink(String linkedinlink) {
        this.linkedinlink = linkedinlink;
    }

    /**
     *
     * @return
     * The jobtitle
     */
    public String getJobtitle() {
        return jobtitle;
    }

    /**
     *
     * @param jobtitle
     * The jobtitle
     */
    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    /**
     *
     * @return
     * The biography
     */
    public String getBiography() {
        return biography;
    }

    /**
     *
     * @param biography
     * The biography
     */
    public void setBiography(String biography) {
        this.biography = biography;
    }

    /**
     *
     * @return
     * The usercategory
     */
    public String getUsercategory() {
        return usercategory;
    }

    /**
     *
     * @param usercategory
     * The usercategory
     */
    public void setUsercategory(String usercategory) {
        this.usercategory = usercategory;
    }

    /**
     *
     * @return
     * The createdon
     */
    public String getCreatedon() {
        return createdon;
    }

    /**
     *
     * @param createdon
     * The createdon
     */
    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    /**
     *
     * @return
     * The reasonforattending
     */
    public String getReasonforattending() {
        return reasonforattending;
    }

    /**
     *
     * @param reasonforattending
     * The reasonforattending
     */
    public void setReasonforattending(String reasonforattending) {
        this.reasonforattending = reasonforattending;
    }

    /**
     *
     * @return
     * The twitterlink
     */
    public String getTwitterlink() {
        return twitterlink;
    }

    /**
     *
     * @param twitterlink
     * The twitterlink
     */
    public void setTwitterlink(String twitterlink) {
        this.twitterlink = twitterlink;
    }

    /**
     *
     * @return
     * The accountdeleted
     */
    public Boolean getAccountdeleted() {
        return accountdeleted;
    }

    /**
     *
     * @param accountdeleted
     * The accountdeleted
     */
    public void setAccountdeleted(Boolean accountdeleted) {
        this.accountdeleted = accountdeleted;
    }

    /**
     *
     * @return
     * The dfid
     */
    public Integer getDfid() {
        return dfid;
    }

    /**
     *
     * @param dfid
     * The dfid
     */
    public void setDfid(Integer dfid) {
        this.dfid = dfid;
    }
    /**
     *
     * @return
     * The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     *
     * @param phone
     * The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     *
     * @return
     * The activities
     */
    public String getActivities() {
        return activities;
    }

    /**
     *
     * @param activities
     * The activities
     */
    public void setActivities(String activities) {
        this.activities = activities;
    }

    /**
     *
     * @return
     * The responses
     */
    public String getResponses() {
        return responses;
    }

    /**
     *
     * @param responses
     * The responses
     */
    public void setResponses(String responses) {
        this.responses = responses;
    }

    /**
     *
     * @return
     * The checkintime
     */
    public String getCheckintime() {
        return checkintime;
    }

    /**
     *
     * @param checkintime
     * The checkintime
     */
    public void setCheckintime(String checkintime) {
        this.checkintime = checkintime;
    }
    /**
     *
     * @return
     * The clientuserid
     */
    public Integer getClientuserid() {
        return clientuserid;
    }

    /**
     *
     * @param clientuserid
     * The clientuserid
     */
    public void setClientuserid(Integer clientuserid) {
        this.clientuserid = clientuserid;
    }

    /**
     *
     * @return
     * The username
     */
    public String getUsername() {
        return username;
    }

    /**
     *
     * @param username
     * The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     *
     * @return
     * The playerid
     */
    public String getPlayerid() {
        return playerid;
    }

    /**
     *
     * @param playerid
     * The playerid
     */
    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }
}
