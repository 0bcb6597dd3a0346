/*
 * Converts a Message into a flat request shape where every id and the chat type are strings. The
 * class has accessors for its five core fields, and the constructor is the only place the Message
 * conversion happens.
 */
package com.taltetra.quaretro.model;

public class ChatMessage {
      String chatthreadid;
      String senderid;
      String receiverid;
      /**
       * This default applies only to code that skips the constructor's assignment. The single
       * constructor always overwrites it.
       */
      String chattype="text";
      String message;
        String senderdeleted;
        String receiverdeleted;

    /**
     * Each int id is turned into its decimal text with String.valueOf, so a chatthreadid of 42
     * becomes "42". The message text is copied as the same reference.
     */
    public ChatMessage( Message chatmsgmodel) {
        this.chatthreadid = String.valueOf(chatmsgmodel.getChatthreadid());
        this.senderid = String.valueOf(chatmsgmodel.getSenderid());
        this.receiverid = String.valueOf(chatmsgmodel.getReceiverid());
        // Only TYPE_MESSAGE (0) maps to "text". TYPE_LOG (1), TYPE_ACTION (2) or any other int all
        // become "media".
        this.chattype = chatmsgmodel.getChattype()!=Message.TYPE_MESSAGE?"media":"text";
        this.message = chatmsgmodel.getMessage();
    }

    public String getChatthreadid() {
        return chatthreadid;
    }

    public String getSenderid() {
        return senderid;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getChattype() {
        return chattype;
    }

    public String getMessage() {
        return message;
    }



    public void setChatthreadid(String chatthreadid) {
        this.chatthreadid = chatthreadid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public void setChattype(String chattype) {
        this.chattype = chattype;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
