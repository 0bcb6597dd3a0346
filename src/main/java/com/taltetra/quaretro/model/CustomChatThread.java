/*
 * Serializable payload holding the same eight string thread fields as a block request. It has no
 * thread id and no accessors.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class CustomChatThread implements Serializable {
    String eventid = "";
    String senderid = "";
    String receiverid = "";
    String newrequesterid = "";
    String newrequesterstatus = "";
    String blockby = "";
    String blockstatus = "";
    String updateon = "";

    /**
     * Every field is assigned here, so the empty-string defaults never survive construction. A
     * null argument stays null.
     */
    public CustomChatThread(String eventid, String senderid, String receiverid, String newrequesterid, String newrequesterstatus, String blockby, String blockstatus, String updateon) {
        this.eventid = eventid;
        this.senderid = senderid;
        this.receiverid = receiverid;
        this.newrequesterid = newrequesterid;
        this.newrequesterstatus = newrequesterstatus;
        this.blockby = blockby;
        this.blockstatus = blockstatus;
        this.updateon = updateon;
    }
}
