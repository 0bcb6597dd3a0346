package io.quaretro.csiro.chat.chatmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the server's chat table (a message of a chat thread), as read by Jackson from a
 * chat page and by Gson from a thread's chat_by_chatthreadid list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatDataModel implements Serializable {

    private int chatid;
    private int chatthreadid;
    /**
     * Integer, unlike receiverid, so a null from the server stays null. Unboxing it would throw.
     */
    private Integer senderid;
    private int receiverid;
    /** "text", "media" or "meeting". */
    private String chattype;
    /** Java-escaped text, or the stored file path of an image. */
    private String message;
    /**
     * Server time; ChatThread parses it with Utils.SERVER_FORMAT.
     */
    private String sendon;
    /**
     * These flags are strings. ChatThread treats "1" or "true" in any case as set, and anything
     * else, including null, as unset.
     */
    private String isread;
    private String senderdeleted;
    private String receiverdeleted;
    private String senderdeviceid;
    private String receiverdeviceid;
    private String senderdevicetoken;
    private String receiverdevicetoken;
    /** Meeting rows only: the meeting time (server time) and its state. */
    private String scheduleon;
    private String status;

    public int getChatid() {
        return chatid;
    }

    public int getChatthreadid() {
        return chatthreadid;
    }

    public Integer getSenderid() {
        return senderid;
    }

    public int getReceiverid() {
        return receiverid;
    }

    public String getChattype() {
        return chattype;
    }

    public String getMessage() {
        return message;
    }

    public String getSendon() {
        return sendon;
    }

    public String getIsread() {
        return isread;
    }

    public String getSenderdeleted() {
        return senderdeleted;
    }

    public String getReceiverdeleted() {
        return receiverdeleted;
    }

    public String getSenderdeviceid() {
        return senderdeviceid;
    }

    public String getReceiverdeviceid() {
        return receiverdeviceid;
    }

    public String getSenderdevicetoken() {
        return senderdevicetoken;
    }

    public String getReceiverdevicetoken() {
        return receiverdevicetoken;
    }

    public String getScheduleon() {
        return scheduleon;
    }

    public String getStatus() {
        return status;
    }
}
