/*
 * Groups the four text values of one comment on a feed entry: event, feed entry, comment text and
 * commenter id. The constructor sets them all and only getters are exposed.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class SocialPostCommentModel implements Serializable {
    private String eventid = "";
    private String socialfeedid = "";
    private String comments = "";
    private String commentbyid = "";

    /**
     * A null argument replaces the empty-string default.
     */
    public SocialPostCommentModel(String eventid, String socialfeedid, String comments, String commentbyid) {
        this.eventid = eventid;
        this.socialfeedid = socialfeedid;
        this.comments = comments;
        this.commentbyid = commentbyid;
    }

    public String getEventid() {
        return eventid;
    }

    public String getSocialfeedid() {
        return socialfeedid;
    }

    public String getComments() {
        return comments;
    }

    public String getCommentbyid() {
        return commentbyid;
    }


}
