/*
 * Couples a user id with an int show_phone setting; both start at 0 and the setters store any int
 * as given.
 */
package com.taltetra.quaretro.model;

public class PatchShowPhone {
    private int appuserid;
    private int show_phone;

    public int getShow_phone() {
        return show_phone;
    }

    public void setShow_phone(int show_phone) {
        this.show_phone = show_phone;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }
}
