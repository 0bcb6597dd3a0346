/*
 * Bundles a reply to the question identified by qaid.
 */
package com.taltetra.quaretro.model;

public class AddReplyModel {

    String qaid= "";
    String reply="";
    Integer replyby;

    /**
     * Arguments come in the order qaid, replyby, reply, which differs from the field order.
     */
    public AddReplyModel(String qaid, Integer replyby, String reply) {
        this.qaid = qaid;
        this.replyby = replyby;
        this.reply = reply;
    }
}
