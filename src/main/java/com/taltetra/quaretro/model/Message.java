/*
 * In-memory chat message used for display and sending. It combines the author's display fields,
 * the thread and party ids, read and delete markers, and meeting scheduling data. Callers fill
 * most fields through setters after construction, and ChatMessage reads the ids, chattype and text
 * from it.
 */
package com.taltetra.quaretro.model;

public class Message {

    /**
     * Values for chattype. ChatMessage treats only TYPE_MESSAGE as "text" and maps both of the
     * others to "media".
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_LOG = 1;
    public static final int TYPE_ACTION = 2;

    private String mUsername;
    private String mMessage;
    /**
     * Starts false. It is set by the five-argument constructor or setOwnMessage.
     */
    boolean isOwnMessage=false;
   int appuserid;
    String appUsername;
    /**
     * A new Message counts as a plain text message unless chattype is changed.
     */
    int chattype = TYPE_MESSAGE;
    String date;

    String messageLocalId;
    String messageId;


    /**
     * The ids are primitive ints, so they stay 0 until set. ChatMessage then renders that as "0".
     */
    int senderid;
    int receiverid;
    int chatthreadid;

    String senderdeleted;
    /**
     * Spelled as it stands. Its accessors are getReceiverdelted and setReceiverdelted.
     */
    String receiverdelted;

    String sendon;
    /**
     * An int read flag that defaults to 0.
     */
    int isread;
    /**
     * These three start as "", unlike the other String fields, which start null.
     */
    private String scheduleOn="";
    private String meetingId ="";
    private  String status="";

    /**
     * Leaves chattype at TYPE_MESSAGE, isOwnMessage false, the ints at 0, the three scheduling
     * fields at "" and every other String null.
     */
    public Message() {
    }

    /**
     * Sets only display data: author name, text, type and date. The ids, read flag and delete
     * markers keep their defaults.
     */
    public Message(boolean isOwnMessage,String username,String message, int chattype,String date) {
         this.isOwnMessage=isOwnMessage;
        this. mUsername = username;
        this.mMessage = message;
        this.chattype = chattype;
        this.date = date;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getUsername() {
        return mUsername;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public String getAppUsername() {
        return appUsername;
    }

    public void setAppUsername(String appUsername) {
        this.appUsername = appUsername;
    }

    public boolean isOwnMessage() {
        return isOwnMessage;
    }

    /**
     * Setter for isOwnMessage. Its name follows the boolean getter isOwnMessage.
     */
    public void setOwnMessage(boolean ownMessage) {
        isOwnMessage = ownMessage;
    }

    public int getChattype() {
        return chattype;
    }

    public void setChattype(int chattype) {
        this.chattype = chattype;
    }

    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getMessageLocalId() {
        return messageLocalId;
    }

    public void setMessageLocalId(String messageLocalId) {
        this.messageLocalId = messageLocalId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

    public String getSenderdeleted() {
        return senderdeleted;
    }

    public void setSenderdeleted(String senderdeleted) {
        this.senderdeleted = senderdeleted;
    }

    public String getReceiverdelted() {
        return receiverdelted;
    }

    public void setReceiverdelted(String receiverdelted) {
        this.receiverdelted = receiverdelted;
    }

    public String getSendon() {
        return sendon;
    }

    public void setSendon(String sendon) {
        this.sendon = sendon;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getChatthreadid() {
        return chatthreadid;
    }

    public void setChatthreadid(int chatthreadid) {
        this.chatthreadid = chatthreadid;
    }

    /**
     * The only way to change the text after construction. The no-arg constructor leaves it null.
     */
    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getScheduleOn() {
        return scheduleOn;
    }

    public void setScheduleOn(String scheduleOn) {
        this.scheduleOn = scheduleOn;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
