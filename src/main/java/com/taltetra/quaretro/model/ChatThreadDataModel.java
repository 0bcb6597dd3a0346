/*
 * Jackson-annotated, serializable holder of one chat thread's fields, all kept as strings. Values
 * enter only through the three constructors and leave through read-only getters. Every field
 * starts as an empty string, so any field a constructor does not set reads back as "" rather than
 * null.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)

public class ChatThreadDataModel implements Serializable
{
    String chatthreadid="";
    String eventid="";
    String senderid = "";
    String receiverid = "";
    String newrequesterid = "";
    String newrequesterstatus = "";
    String blockby = "";
    String blockstatus = "";
    String updateon="";




    /**
     * Leaves all nine fields at their empty-string defaults.
     */
    public  ChatThreadDataModel(){}

    /**
     * Sets only the request status. The other eight fields remain "", so a status value of
     * "accepted" yields an object whose ids are all empty.
     */
    public ChatThreadDataModel(String newrequesterstatus) {
        this.newrequesterstatus = newrequesterstatus;
    }

    /**
     * Copies every argument as given, so a null passed here replaces the "" default with null.
     * Assignment order does not matter because no field depends on another.
     */
    public ChatThreadDataModel(String chatthreadid, String eventid, String senderid, String receiverid, String newrequesterid, String newrequesterstatus, String blockby, String blockstatus, String updateon) {
        this.eventid = eventid;
        this.chatthreadid = chatthreadid;
        this.senderid = senderid;
        this.receiverid = receiverid;
        this.newrequesterid = newrequesterid;
        this.newrequesterstatus = newrequesterstatus;
        this.blockby = blockby;
        this.blockstatus = blockstatus;
        this.updateon = updateon;
    }

    public String getChatthreadid() {
        return chatthreadid;
    }

    public String getEventid() {
        return eventid;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getNewrequesterid() {
        return newrequesterid;
    }

    public String getNewrequesterstatus() {
        return newrequesterstatus;
    }

    public String getBlockby() {
        return blockby;
    }

    public String getBlockstatus() {
        return blockstatus;
    }

    public String getUpdateon() {
        return updateon;
    }
}
