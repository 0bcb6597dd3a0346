/*
 * Represents one reply as five strings: reply id, question id, author, reply text and creation
 * time. The constructor fills every field, and the setters let each one be replaced later.
 */
package com.taltetra.quaretro.model;

public class ReplyQaModel {

    /**
     * These "" initializers are always overwritten by the only constructor, so they never show
     * through; a null argument stays null.
     */
    String replyid = "";
    String qaid = "";
    String replyby = "";
    String reply = "";
    /**
     * Creation time is kept as a string; no date parsing or format check happens here.
     */
    String createdon = "";

    public ReplyQaModel(String replyid, String qaid, String replyby, String reply, String createdon) {
        this.replyid = replyid;
        this.qaid = qaid;
        this.replyby = replyby;
        this.reply = reply;
        this.createdon = createdon;
    }

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getQaid() {
        return qaid;
    }

    public void setQaid(String qaid) {
        this.qaid = qaid;
    }

    public String getReplyby() {
        return replyby;
    }

    public void setReplyby(String replyby) {
        this.replyby = replyby;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
