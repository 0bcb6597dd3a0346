/*
 * Holds one reply to a live question as Jackson reads it: the reply text, its id, the id of its
 * author, the question's qaid and a creation time string. The accessors appear before the fields
 * they use, which does not affect binding.
 */
package com.taltetra.quaretro.LiveQa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveQaReplyByQaidItem {

    public Integer getReplyid() {
        return replyid;
    }

    public void setReplyid(Integer replyid) {
        this.replyid = replyid;
    }

    public Integer getReplyby() {
        return replyby;
    }

    public void setReplyby(Integer replyby) {
        this.replyby = replyby;
    }

    @JsonProperty("createdon")
    private String createdon;

    @JsonProperty("qaid")
    private Integer qaid;

    @JsonProperty("reply")
    private String reply;

    @JsonProperty("replyby")
    private Integer replyby;

    /**
     * replyid and replyby stay null when absent, and their getters return Integer rather than int.
     */
    @JsonProperty("replyid")
    private Integer replyid;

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

    public Integer getQaid() {
        return qaid;
    }

    public void setQaid(Integer qaid) {
        this.qaid = qaid;
    }
}
