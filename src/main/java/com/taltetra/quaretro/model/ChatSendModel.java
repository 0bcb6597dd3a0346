/*
 * Immutable-by-API send payload holding five string fields, all set through the single constructor
 * and with no accessors.
 */
package com.taltetra.quaretro.model;

public class ChatSendModel {

      String chatthreadid;
      String senderid;
      String receiverid;
      /**
       * The constructor always replaces this default, even with a null argument.
       */
      String chattype="text";
      String message;

    public ChatSendModel(String chatthreadid, String senderid, String receiverid, String chattype, String message) {
        this.chatthreadid = chatthreadid;
        this.senderid = senderid;
        this.receiverid = receiverid;
        this.chattype = chattype;
        this.message = message;
    }
}
