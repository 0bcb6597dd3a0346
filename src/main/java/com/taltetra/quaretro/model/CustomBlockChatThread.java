/*
 * Write-only payload of eight thread fields, all strings, with no thread id and no accessors.
 */
package com.taltetra.quaretro.model;

public class CustomBlockChatThread {
    String eventid = "";
    String senderid = "";
    String receiverid = "";
    String newrequesterid = "";
    String newrequesterstatus = "";
    String blockby = "";
    String blockstatus = "";
    String updateon = "";

    /**
     * Assigns all eight fields, so the "" defaults above are always overwritten, even by null
     * arguments.
     */
    public CustomBlockChatThread(String eventid, String senderid, String receiverid, String newrequesterid, String newrequesterstatus, String blockby, String blockstatus, String updateon) {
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
