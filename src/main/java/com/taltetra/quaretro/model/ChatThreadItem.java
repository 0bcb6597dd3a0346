/*
 * Jackson-bound, serializable model of one chat thread as it arrives in a "resource" array. It
 * holds numeric ids, status strings, nested user records for sender, receiver and blocker, and a
 * list of the thread's chat entries. Besides the mapped JSON keys, it keeps three local fields
 * (unread_count, unread_msg and date) that callers fill through setters. The no-arg constructor
 * serves binding. The string constructor builds an item by parsing each id.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatThreadItem implements Serializable {

    /**
     * Starts as "" so a response lacking this key yields an empty string, not null.
     */
    @JsonProperty("newrequesterstatus")
    private String newrequesterstatus="";


    @JsonProperty("blockstatus")
    private String blockstatus="";


    /**
     * Nested user object keyed "appuser_by_receiverid". It stays null if the key is missing.
     */
    @JsonProperty("appuser_by_receiverid")
    private ResourceItem appuserByReceiverid;

    /**
     * The ids are primitive ints, so an absent JSON key leaves 0 rather than null.
     */
    @JsonProperty("newrequesterid")
    private int newrequesterid;

    @JsonProperty("senderid")
    private int senderid;

    @JsonProperty("receiverid")
    private int receiverid;


    @JsonProperty("appuser_by_blockby")
    private ResourceItem appuserByBlockby;

    /**
     * Nested array of chat entries under "chat_by_chatthreadid". It stays null when absent.
     */
    @JsonProperty("chat_by_chatthreadid")
    private List<ChatByChatthreadidItem> chatByChatthreadid;

    @JsonProperty("chatthreadid")
    private int chatthreadid;

    @JsonProperty("eventid")
    private int eventid;

    @JsonProperty("appuser_by_senderid")
    private ResourceItem appuserBySenderid;

    @JsonProperty("blockby")
    private String blockby="";


    @JsonProperty("updateon")
    private String updateon="";

    private int unread_count=0;

    private String unread_msg="";

    private String date="";


    /**
     * Needed for Jackson to instantiate the item before applying setters or annotated fields.
     * Nested objects and the list start null.
     */
    public  ChatThreadItem(){

    }
    /**
     * Each numeric id is parsed with Integer.parseInt, so "17" becomes 17. An empty, null or
     * non-numeric string such as "" throws NumberFormatException. The nested users and chat list
     * are left null.
     */
    public ChatThreadItem(String chatthreadid, String eventid, String senderid, String receiverid, String newrequesterid, String newrequesterstatus, String blockby, String blockstatus, String updateon) {
        this.chatthreadid= Integer.parseInt(chatthreadid);
        this.eventid=Integer.parseInt(eventid);
        this.senderid=Integer.parseInt(senderid);
        this.receiverid=Integer.parseInt(receiverid);
        this.newrequesterid=Integer.parseInt(newrequesterid);
        this.newrequesterstatus = newrequesterstatus;
        this.blockby = blockby;
        this.blockstatus = blockstatus;
        this.updateon = updateon;
    }

    public int getEventid() {
        return eventid;
    }
    public void setEventid(int eventid) {
        this.eventid = eventid;
    }


    public String getNewrequesterstatus() {
        return newrequesterstatus;
    }
    public void setNewrequesterstatus(String newrequesterstatus) {
        this.newrequesterstatus = newrequesterstatus;
    }


    public String getBlockstatus() {
        return blockstatus;
    }
    public void setBlockstatus(String blockstatus) {
        this.blockstatus = blockstatus;
    }


    public ResourceItem getAppuserByReceiverid() {
        return appuserByReceiverid;
    }
    public void setAppuserByReceiverid(ResourceItem appuserByReceiverid) {
        this.appuserByReceiverid = appuserByReceiverid;
    }


    public int getNewrequesterid() {
        return newrequesterid;
    }
    public void setNewrequesterid(int newrequesterid) {
        this.newrequesterid = newrequesterid;
    }


    public int getSenderid() {
        return senderid;
    }
    public void setSenderid(int senderid) {
        this.senderid = senderid;
    }


    public int getReceiverid() {
        return receiverid;
    }
    public void setReceiverid(int receiverid) {
        this.receiverid = receiverid;
    }


    public ResourceItem getAppuserByBlockby() {
        return appuserByBlockby;
    }
    public void setAppuserByBlockby(ResourceItem appuserByBlockby) {
        this.appuserByBlockby = appuserByBlockby;
    }


    public List<ChatByChatthreadidItem> getChatByChatthreadid() {
        return chatByChatthreadid;
    }
    public void setChatByChatthreadid(List<ChatByChatthreadidItem> chatByChatthreadid) {
        this.chatByChatthreadid = chatByChatthreadid;
    }


    public int getChatthreadid() {
        return chatthreadid;
    }
    public void setChatthreadid(int chatthreadid) {
        this.chatthreadid = chatthreadid;
    }


    public ResourceItem getAppuserBySenderid() {
        return appuserBySenderid;
    }
    public void setAppuserBySenderid(ResourceItem appuserBySenderid) {
        this.appuserBySenderid = appuserBySenderid;
    }


    public String getBlockby() {
        return blockby;
    }
    public void setBlockby(String blockby) {
        this.blockby = blockby;
    }


    public String getUpdateon() {
        return updateon;
    }
    public void setUpdateon(String updateon) {
        this.updateon = updateon;
    }


    /**
     * Defaults to 0 until a caller sets it.
     */
    public int getUnread_count() {
        return unread_count;
    }
    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }


    /**
     * Defaults to "" until set.
     */
    public String getUnread_msg() {
        return unread_msg;
    }
    public void setUnread_msg(String unread_msg) {
        this.unread_msg = unread_msg;
    }



    /**
     * Defaults to "" until set.
     */
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }


}
