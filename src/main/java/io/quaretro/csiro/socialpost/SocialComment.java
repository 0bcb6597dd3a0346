/*
 * A Jackson-mapped, Java-serializable record of one comment on a social feed post, holding its
 * ids, text, author id and timestamps as plain strings. Every field except comments starts as an
 * empty string, so getters return "" rather than null until a value is set or read from JSON.
 */
package io.quaretro.csiro.socialpost;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SocialComment implements Serializable {

    @JsonProperty("socialfeedcommentid")
    private String socialfeedcommentid="";

    @JsonProperty("eventid")
    private String eventid="";

    @JsonProperty("socialfeedid")
    private String socialfeedid="";

    /**
     * Unlike the other fields this one has no initial value, so getComments returns null until it
     * is set or present in the parsed JSON.
     */
    @JsonProperty("comments")
    private String comments;

    @JsonProperty("commentbyid")
    private String commentbyid="";

    @JsonProperty("createdon")
    private String createdon="";

    @JsonProperty("updatedon")
    private String updatedon="";

    /**
     * Jackson needs this no-argument constructor to create the object before filling the annotated
     * fields.
     */
    public SocialComment() {
    }

    public String getSocialfeedcommentid() {
        return socialfeedcommentid;
    }

    public void setSocialfeedcommentid(String socialfeedcommentid) {
        this.socialfeedcommentid = socialfeedcommentid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getSocialfeedid() {
        return socialfeedid;
    }

    public void setSocialfeedid(String socialfeedid) {
        this.socialfeedid = socialfeedid;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCommentbyid() {
        return commentbyid;
    }

    public void setCommentbyid(String commentbyid) {
        this.commentbyid = commentbyid;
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
