package com.taltetra.quaretro.event.bookmark;

/**
 * Identifies a user's bookmark to remove: the bookmarked item's type and id and the app user.
 */
public class BookMarkDeleteModel {

    /**
     * Every field starts as "", so an unset one goes out as an empty string rather than null.
     */
    String typeid = "";
    String appuserid = "";
    String type = "";

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
