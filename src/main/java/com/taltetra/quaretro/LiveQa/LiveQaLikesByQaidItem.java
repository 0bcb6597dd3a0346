/*
 * Represents one like entry on a live question as read from JSON, with liked and disliked held as
 * Integer values. It also has an unannotated flag, isLikedByLoggedInUser, that callers can fill in
 * through its setter.
 */
package com.taltetra.quaretro.LiveQa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveQaLikesByQaidItem {

    @JsonProperty("createdon")
    private String createdon;

    @JsonProperty("disliked")
    private Integer disliked;

    private Boolean isLikedByLoggedInUser;

    @JsonProperty("liked")
    private Integer liked;

    @JsonProperty("qaid")
    private Integer qaid;

    @JsonProperty("updatedon")
    private String updatedon;

    @JsonProperty("likedby")
    private Integer likedby;

    @JsonProperty("likeid")
    private Integer likeid;

    /**
     * Sets only likedby and likeid; every other field, including qaid and the flag, stays null.
     */
    public LiveQaLikesByQaidItem(Integer likedby, Integer likeid) {
        this.likedby = likedby;
        this.likeid = likeid;
    }

    /**
     * Declaring the two-argument constructor removes the implicit no-argument one, and Jackson
     * needs this constructor to build instances while reading JSON.
     */
    public LiveQaLikesByQaidItem() {

    }

    public Integer getLikedby() {
        return likedby;
    }

    public void setLikedby(Integer likedby) {
        this.likedby = likedby;
    }

    public Integer getLikeid() {
        return likeid;
    }

    public void setLikeid(Integer likeid) {
        this.likeid = likeid;
    }

    public Integer getDisliked() {
        return disliked;
    }

    public void setDisliked(Integer disliked) {
        this.disliked = disliked;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public Integer getLiked() {
        return liked;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    public Integer getQaid() {
        return qaid;
    }

    public void setQaid(Integer qaid) {
        this.qaid = qaid;
    }

    public Boolean getLikedByLoggedInUser() {
        return isLikedByLoggedInUser;
    }

    public void setLikedByLoggedInUser(Boolean likedByLoggedInUser) {
        isLikedByLoggedInUser = likedByLoggedInUser;
    }
}
