/*
 * Chat send payload that adds a schedule string to the five message fields.
 */
package com.taltetra.quaretro.model;

public class MeetingSenderModel {
    String chatthreadid;
    String senderid;
    String receiverid;
    String chattype = "text";
    String message;
    /**
     * Passed through unparsed, so its format is whatever the caller supplies.
     */
    String scheduleon;

    public MeetingSenderModel(String chatthreadid, String senderid, String receiverid, String chattype, String message, String scheduleon) {
        this.chatthreadid = chatthreadid;
        this.senderid = senderid;
        this.receiverid = receiverid;
        this.chattype = chattype;
        this.message = message;
        this.scheduleon = scheduleon;
    }
}
