/*
 * Holds one chat message within a thread, bound from JSON by key with unknown keys ignored. It
 * carries sender and receiver ids, the device id and token of each side, send time, text and read
 * state. Strings default to empty and ids and flags to 0 or false, so an absent key never leaves a
 * field null, though an explicit JSON null still does for the strings. The sender and receiver
 * each have a separate deleted flag.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatByChatthreadidItem implements Serializable {

    /**
     * The boolean getters use the get prefix; Jackson accepts them, and the field annotations fix
     * the key names.
     */
    @JsonProperty("senderdeleted")
    private boolean senderdeleted;
    @JsonProperty("receiverdeleted")
    private boolean receiverdeleted;
    @JsonProperty("chattype")
    private String chattype = "";
    @JsonProperty("senderid")
    private int senderid;
    @JsonProperty("receiverid")
    private int receiverid;
    @JsonProperty("receiverdeviceid")
    private String receiverdeviceid = "";
    /**
     * chatid, senderid and receiverid are ints that default to 0 when missing.
     */
    @JsonProperty("chatid")
    private int chatid;
    @JsonProperty("receiverdevicetoken")
    private String receiverdevicetoken = "";
    /**
     * sendon is the raw time string; no parsing or time zone handling happens here.
     */
    @JsonProperty("sendon")
    private String sendon = "";
    @JsonProperty("senderdeviceid")
    private String senderdeviceid = "";
    /**
     * Links the message to its thread by id; it is 0 when the key is absent.
     */
    @JsonProperty("chatthreadid")
    private int chatthreadid;
    @JsonProperty("senderdevicetoken")
    private String senderdevicetoken = "";
    @JsonProperty("message")
    private String message = "";
    /**
     * isread is text, not a boolean, so a check must compare strings; it is an empty string when
     * the key is absent.
     */
    @JsonProperty("isread")
    private String isread = "";

    public boolean getSenderdeleted() {
        return senderdeleted;
    }

    public void setSenderdeleted(boolean senderdeleted) {
        this.senderdeleted = senderdeleted;
    }

    public boolean getReceiverdeleted() {
        return receiverdeleted;
    }

    public void setReceiverdeleted(boolean receiverdeleted) {
        this.receiverdeleted = receiverdeleted;
    }

    public String getChattype() {
        return chattype;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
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

    public String getReceiverdeviceid() {
        return receiverdeviceid;
    }

    public void setReceiverdeviceid(String receiverdeviceid) {
        this.receiverdeviceid = receiverdeviceid;
    }

    public int getChatid() {
        return chatid;
    }

    public void setChatid(int chatid) {
        this.chatid = chatid;
    }

    public String getReceiverdevicetoken() {
        return receiverdevicetoken;
    }

    public void setReceiverdevicetoken(String receiverdevicetoken) {
        this.receiverdevicetoken = receiverdevicetoken;
    }

    public String getSendon() {
        return sendon;
    }

    public void setSendon(String sendon) {
        this.sendon = sendon;
    }

    public String getSenderdeviceid() {
        return senderdeviceid;
    }

    public void setSenderdeviceid(String senderdeviceid) {
        this.senderdeviceid = senderdeviceid;
    }

    public int getChatthreadid() {
        return chatthreadid;
    }

    public void setChatthreadid(int chatthreadid) {
        this.chatthreadid = chatthreadid;
    }

    public String getSenderdevicetoken() {
        return senderdevicetoken;
    }

    public void setSenderdevicetoken(String senderdevicetoken) {
        this.senderdevicetoken = senderdevicetoken;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }
}
