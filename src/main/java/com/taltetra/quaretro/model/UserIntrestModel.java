/*
 * Holds one user id, as text, set by the constructor.
 */
package com.taltetra.quaretro.model;

public class UserIntrestModel {
    public UserIntrestModel(String appuserid) {
        this.appuserid = appuserid;
    }

    String appuserid;
}
