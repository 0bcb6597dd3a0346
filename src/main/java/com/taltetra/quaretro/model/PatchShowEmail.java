/*
 * Pairs a user id with an int show_email setting; both default to 0 and pass through the accessors
 * unchanged.
 */
package com.taltetra.quaretro.model;

public class PatchShowEmail {

    private int appuserid;
    private int show_email;

    public int getShow_email() {
        return show_email;
    }

    public void setShow_email(int show_email) {
        this.show_email = show_email;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }
}
