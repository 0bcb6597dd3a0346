/*
 * Captures a poll id, a user id and a choice string at construction; it has no accessors.
 */
package com.taltetra.quaretro.model;

public class PollAnswerModel {


    public PollAnswerModel(int pollid, int appuserid, String choice) {
        this.pollid = pollid;
        this.appuserid = appuserid;
        this.choice = choice;
    }

    int pollid;
    int appuserid;
    /**
     * The "" initializer runs first, then the constructor overwrites it, possibly with null.
     */
    String choice = "";
}
