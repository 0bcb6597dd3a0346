/*
 * Holds one reply to a question as Jackson reads it from JSON, along with two nested objects: the
 * question it answers as LiveQaByQaid and the replying user's profile as AppuserByReplyby. Jackson
 * fills each nested object through its own annotated fields, and the getters here return those
 * same instances. The flat ids qaid and replyby sit beside the nested objects and are filled from
 * their own keys.
 */
package com.taltetra.quaretro.LiveQaReply;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are skipped, so extra data from the server does not fail the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveQaReplyModel {

    @JsonProperty("replyid")
    private Integer replyid;
    /**
     * Null when the JSON omits the nested question or sends null, even if qaid is set.
     */
    @JsonProperty("live_qa_by_qaid")
    private LiveQaByQaid liveQaByQaid;
    @JsonProperty("replyby")
    private Integer replyby;
    @JsonProperty("reply")
    private String reply;
    /**
     * Null when the JSON omits the nested user; replyby may still hold an id.
     */
    @JsonProperty("appuser_by_replyby")
    private AppuserByReplyby appuserByReplyby;
    /**
     * Raw timestamp text, not parsed.
     */
    @JsonProperty("createdon")
    private String createdon;
    @JsonProperty("qaid")
    private Integer qaid;

    /**
     * 
     * @return
     *     The liveQaByQaid
     */
    public LiveQaByQaid getLiveQaByQaid() {
        return liveQaByQaid;
    }

    /**
     * 
     * @param liveQaByQaid
     *     The live_qa_by_qaid
     */
    public void setLiveQaByQaid(LiveQaByQaid liveQaByQaid) {
        this.liveQaByQaid = liveQaByQaid;
    }

    /**
     * 
     * @return
     *     The replyid
     */
    public Integer getReplyid() {
        return replyid;
    }

    /**
     * 
     * @param replyid
     *     The replyid
     */
    public void setReplyid(Integer replyid) {
        this.replyid = replyid;
    }

    /**
     * 
     * @return
     *     The replyby
     */
    public Integer getReplyby() {
        return replyby;
    }

    /**
     * 
     * @param replyby
     *     The replyby
     */
    public void setReplyby(Integer replyby) {
        this.replyby = replyby;
    }

    /**
     * 
     * @return
     *     The reply
     */
    public String getReply() {
        return reply;
    }

    /**
     * 
     * @param reply
     *     The reply
     */
    public void setReply(String reply) {
        this.reply = reply;
    }

    /**
     * 
     * @return
     *     The appuserByReplyby
     */
    public AppuserByReplyby getAppuserByReplyby() {
        return appuserByReplyby;
    }

    /**
     * 
     * @param appuserByReplyby
     *     The appuser_by_replyby
     */
    public void setAppuserByReplyby(AppuserByReplyby appuserByReplyby) {
        this.appuserByReplyby = appuserByReplyby;
    }

    /**
     * 
     * @return
     *     The createdon
     */
    public String getCreatedon() {
        return createdon;
    }

    /**
     * 
     * @param createdon
     *     The createdon
     */
    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    /**
     * 
     * @return
     *     The qaid
     */
    public Integer getQaid() {
        return qaid;
    }

    /**
     * 
     * @param qaid
     *     The qaid
     */
    public void setQaid(Integer qaid) {
        this.qaid = qaid;
    }



}
