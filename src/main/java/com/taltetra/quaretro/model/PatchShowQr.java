/*
 * Pairs a user id with an int show_qr setting, both 0 by default and passed through the accessors
 * unchanged.
 */
package com.taltetra.quaretro.model;

public class PatchShowQr {
    private int appuserid;
    private int show_qr;

    public int getShow_qr() {
        return show_qr;
    }

    public void setShow_qr(int show_qr) {
        this.show_qr = show_qr;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }
}
