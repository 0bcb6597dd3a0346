/*
 * Plain serializable holder for one social-wall post, filled through its setters and read through
 * its getters, with no logic of its own. Every field starts as an empty string or an empty list,
 * so a getter returns null only after its setter was given null.
 */
package io.quaretro.csiro.socialpost;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One post of the social wall as read from a socialfeed row: the post's columns, its attachment
 * paths (attachement1..10 without the empty ones), its likes and comments, and the poster's name
 * and picture from appuser_by_postedbyid.
 */
public class SocialPostModel implements Serializable {

    private String socialfeedid = "";
    private String eventid = "";
    private String postedbyid = "";
    private String description = "";
    /**
     * Starts empty rather than null, so a loop over the attachments of a post that has none runs
     * zero times.
     */
    private ArrayList<String> attachments = new ArrayList<>();
    private String feeddate = "";
    private String isvisible = "";
    private String createdon = "";
    private String updatedon = "";
    /**
     * Java serialization of this object also writes the elements of the like and comment lists, so
     * writing a post only succeeds when SocialLike and SocialComment are serializable too.
     */
    private ArrayList<SocialLike> socialLikes = new ArrayList<>();
    private ArrayList<SocialComment> socialComments = new ArrayList<>();
    private String userName = "";
    private String profileUrl = "";

    public SocialPostModel() {
    }

    public String getSocialfeedid() {
        return socialfeedid;
    }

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
     * The post's attachment paths in column order.
     */
    public ArrayList<String> getAttachments() {
        // Returns the list itself, not a copy, so adding to or removing from it changes this post.
        return attachments;
    }

    public void setAttachments(ArrayList<String> attachments) {
        // Stores the given reference as it is; passing null replaces the empty default, and
        // getAttachments then returns null.
        this.attachments = attachments;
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

    public ArrayList<SocialLike> getSocialLikes() {
        return socialLikes;
    }

    public void setSocialLikes(ArrayList<SocialLike> socialLikes) {
        this.socialLikes = socialLikes;
    }

    public ArrayList<SocialComment> getSocialComments() {
        return socialComments;
    }

    public void setSocialComments(ArrayList<SocialComment> socialComments) {
        this.socialComments = socialComments;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }
}
