/*
 * Holds one attendee record as plain String properties, including count, which is a number kept as
 * text. It has no Jackson annotations and is not Serializable, unlike the other records here.
 * hashCode lower-cases appuserid before hashing, so ids that equals treats as the same share one
 * hash in hash-based collections. Every field except biography starts null; biography starts as an
 * empty string.
 */
package com.taltetra.quaretro.event.interests;

public class ResourceItemTwo {

    /**
     * Getters and setters pass values through unchanged, and nothing trims or lower-cases them, so
     * the stored appuserid keeps its original case.
     */
    public String getUserinterestid() {
        return userinterestid;
    }

    public void setUserinterestid(String userinterestid) {
        this.userinterestid = userinterestid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getDfid() {
        return dfid;
    }

    public void setDfid(String dfid) {
        this.dfid = dfid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(String isnetworking) {
        this.isnetworking = isnetworking;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getResponsibilities() {
        return responsibilities;
    }

    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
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

    public String getReasonforattending() {
        return reasonforattending;
    }

    public void setReasonforattending(String reasonforattending) {
        this.reasonforattending = reasonforattending;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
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

    public String getClienttoken() {
        return clienttoken;
    }

    public void setClienttoken(String clienttoken) {
        this.clienttoken = clienttoken;
    }

    public String getClientuserid() {
        return clientuserid;
    }

    public void setClientuserid(String clientuserid) {
        this.clientuserid = clientuserid;
    }


    /**
     * updatedon and createdon are raw strings; no date parsing happens here.
     */
    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    /**
     * count is a String, so any numeric use must parse it first, and a null or non-numeric value
     * fails that parse.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Without JsonProperty annotations, any JSON binding of this class goes through the getter and
     * setter names, which match these field names.
     */
    private String userinterestid;
    private String eventid;
    private String appuserid;
    private String interestid;
    private String updatedon;
    private String createdon;
    private String dfid;
    private String username;
    private String email;
    private String phone;
    private String profileurl;
    private String isactive;
    private String isnetworking;
    private String isadmin;
    private String responsibilities;
    private String activities;
    private String jobfunction;
    private String reasonforattending;
    /**
     * biography alone starts as an empty string, so it reads as empty rather than null until it is
     * set.
     */
    private String biography = "";
    private String displayfullname;
    private String institution;
    private String jobtitle;
    private String twitterlink;
    private String linkedinlink;
    private String clienttoken;
    private String clientuserid;
    private String count;


    /**
     * Two items are equal when their appuserid strings match, ignoring case. The comparison is
     * made on the other object's value; a null appuserid there matches only a null one here.
     */
    @Override
    public boolean equals(Object object) {
        // A null argument is rejected first, before any field is read.
        if (object == null)
            return false;

        // The same reference returns true at once, even when appuserid is null.
        if (object == this)
            return true;

        // instanceof lets subclass instances compare equal too, unlike the exact class test in
        // ResourceItem.
        if (!(object instanceof ResourceItemTwo))
            return false;
        ResourceItemTwo other = (ResourceItemTwo) object;
        // For example, another item with "U12" and this one with "u12" pass the check, while "U12"
        // against "U13" fails and returns false.
        if (other.getAppuserid() == null ? this.getAppuserid() != null
                : !other.getAppuserid().equalsIgnoreCase(this.getAppuserid()))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For example, "U12" and "u12" both hash as "u12", and any null id hashes to 0.
        return appuserid != null ? appuserid.toLowerCase().hashCode() : 0;
    }
}
