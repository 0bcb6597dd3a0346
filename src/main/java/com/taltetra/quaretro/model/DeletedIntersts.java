/*
 * Serializable wrapper around a single user-interest id string, with a getter and setter.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class DeletedIntersts implements Serializable {
    String userinterestid="";

    /**
     * Replaces the "" default with the given id, null included.
     */
    public DeletedIntersts(String userinterestid) {
        this.userinterestid = userinterestid;
    }

    public String getUserinterestid() {
        return userinterestid;
    }

    public void setUserinterestid(String userinterestid) {
        this.userinterestid = userinterestid;
    }
}
