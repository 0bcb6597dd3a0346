/*
 * Jackson binding model for one comment on a social feed post, paired with the profile of the user
 * who wrote it. Every identifier and timestamp here is held as a String, while the nested author
 * object keeps its numeric ids as Integer, so the same eventid appears as text here and as a
 * number inside appUserByCommentbyId. Getters and setters only store and return values; nothing is
 * validated or converted.
 */
package com.taltetra.quaretro.SocialComment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so new server fields do not
 * break parsing of existing payloads.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class SocialCommentModel {

    /**
     * Ids stay String here; comparing them with the Integer ids of AppUserByCommentbyId or
     * UserinterestsByAppuseridItem needs an explicit conversion.
     */
    @JsonProperty("socialfeedcommentid")
    private String socialfeedcommentid;
    @JsonProperty("eventid")
    private String eventid;
    @JsonProperty("socialfeedid")
    private String socialfeedid;
    /**
     * Holds the author id as text; the author's full record arrives separately in
     * appuser_by_commentbyid.
     */
    @JsonProperty("commentbyid")
    private String commentbyid;
    @JsonProperty("createdon")
    private String createdon;
    @JsonProperty("updatedon")
    private String updatedon;
    @JsonProperty("comments")
    private String comments;
    /**
     * Nested object bound from the appuser_by_commentbyid key; it stays null when the payload
     * omits that key, so readers should check before dereferencing.
     */
    @JsonProperty("appuser_by_commentbyid")
    private AppUserByCommentbyId appUserByCommentbyId;

    /**
     *
     * @return
     * The socialfeedcommentid
     */
    public String getSocialfeedcommentid() {
        return socialfeedcommentid;
    }

    /**
     *
     * @param socialfeedcommentid
     * The socialfeedcommentid
     */
    public void setSocialfeedcommentid(String socialfeedcommentid) {
        this.socialfeedcommentid = socialfeedcommentid;
    }

    /**
     *
     * @return
     * The eventid
     */
    public String getEventid() {
        return eventid;
    }

    /**
     *
     * @param eventid
     * The eventid
     */
    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    /**
     *
     * @return
     * The socialfeedid
     */
    public String getSocialfeedid() {
        return socialfeedid;
    }

    /**
     *
     * @param socialfeedid
     * The socialfeedid
     */
    public void setSocialfeedid(String socialfeedid) {
        this.socialfeedid = socialfeedid;
    }

    /**
     *
     * @return
     * The commentbyid
     */
    public String getCommentbyid() {
        return commentbyid;
    }

    /**
     *
     * @param commentbyid
     * The commentbyid
     */
    public void setCommentbyid(String commentbyid) {
        this.commentbyid = commentbyid;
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
     * The appUserByCommentbyId
     */
    public AppUserByCommentbyId getAppUserByCommentbyId() {
        return appUserByCommentbyId;
    }

    /**
     *
     * @param appUserByCommentbyId
     * The appuser_by_commentbyid
     */
    public void setAppUserByCommentbyId(AppUserByCommentbyId appUserByCommentbyId) {
        this.appUserByCommentbyId = appUserByCommentbyId;
    }
    /**
     *
     * @return
     * The comments
     */
    public String getComments() {
        // Returns the comment body exactly as received, with no trimming or length limit applied.
        return comments;
    }

    /**
     *
     * @param comments
     * The comments
     */
    public void setComments(String comments) {
        this.comments = comments;
    }
}
