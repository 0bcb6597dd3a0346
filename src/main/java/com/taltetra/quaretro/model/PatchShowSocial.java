/*
 * Couples a user id with an int show_social setting; both default to 0, and the accessors neither
 * check nor convert values.
 */
package com.taltetra.quaretro.model;

public class PatchShowSocial {
    private int appuserid;
    private int show_social;

    public int getShow_social() {
        return show_social;
    }

    public void setShow_social(int show_social) {
        this.show_social = show_social;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }
}
