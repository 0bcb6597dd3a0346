/*
 * Gson payload for one log or notification entry, with eight string fields fixed by the
 * constructor. @SerializedName sets each JSON key. @Expose marks each field for output when Gson
 * is built to exclude fields lacking it, and it has no effect otherwise.
 */
package com.taltetra.quaretro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationEmailModel {

    @SerializedName("eventid")
    @Expose
    private String eventid;

    @SerializedName("logtype")
    @Expose
    private String logtype;

    @SerializedName("playerid")
    @Expose
    private String playerid;

    @SerializedName("emailid")
    @Expose
    private String emailid;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("logstatus")
    @Expose
    private String logstatus;

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("createdbyid")
    @Expose
    private String createdbyid;


    /**
     * Stores each argument as given. There are no accessors, so these values are read only through
     * serialization.
     */
    public NotificationEmailModel(String eventid, String logtype, String playerid, String emailid, String username, String logstatus, String content, String createdbyid) {
        this.eventid = eventid;
        this.logtype = logtype;
        this.playerid = playerid;
        this.emailid = emailid;
        this.username = username;
        this.logstatus = logstatus;
        this.content = content;
        this.createdbyid = createdbyid;
    }
}
