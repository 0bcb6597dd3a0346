/*
 * Wraps one isread string set through the constructor; since that is the only constructor, the ""
 * default is always overwritten.
 */
package com.taltetra.quaretro.model;

public class ReadModel {
    String isread = "";

    public ReadModel(String isread) {
        this.isread = isread;
    }

}
