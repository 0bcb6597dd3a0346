/*
 * A Jackson-mapped, Java-serializable record of one like on a social feed post, with its ids and
 * timestamps stored as strings. Every field starts as an empty string. The one-argument
 * constructor sets only the liker's id, which is enough to describe a like by a given user without
 * the server-assigned ids.
 */
package io.quaretro.csiro.socialpost;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SocialLike implements Serializable {


    @JsonProperty("socialfeedlikeid")
    private String socialfeedlikeid="";

    @JsonProperty("eventid")
    private String eventid="";

    @JsonProperty("socialfeedid")
    private String socialfeedid="";

    @JsonProperty("likedbyid")
    private String likedbyid="";

    @JsonProperty("createdon")
    private String createdon="";

    @JsonProperty("updatedon")
    private String updatedon="";

    /**
     * Every field except likedbyid keeps its empty-string default.
     */
    public SocialLike(String likedbyid_) {
        likedbyid = likedbyid_;
    }

    /**
     * Needed by Jackson to create the object before filling the annotated fields.
     */
    public SocialLike(){}

    public String getSocialfeedlikeid() {
        return socialfeedlikeid;
    }

    public void setSocialfeedlikeid(String socialfeedlikeid) {
        this.socialfeedlikeid = socialfeedlikeid;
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

    public String getLikedbyid() {
        return likedbyid;
    }

    public void setLikedbyid(String likedbyid) {
        this.likedbyid = likedbyid;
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
