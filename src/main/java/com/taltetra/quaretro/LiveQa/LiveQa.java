/*
 * Models one live Q&A question as Jackson reads it from JSON, joined with the event and session it
 * belongs to and with its likes and replies. Scalar keys such as qaid, question and questionedby
 * sit beside nested objects and arrays. event_by_eventid becomes an EventByEventid,
 * session_by_sessionid becomes a SessionBySessionid, and the like and reply arrays become lists of
 * item classes. LiveQaList holds many of these objects for an array payload. Unknown keys are
 * ignored, and absent keys leave fields null, including the lists.
 */
package com.taltetra.quaretro.LiveQa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveQa {

    /**
     * Each array key binds to a java.util.List whose element type Jackson takes from the generic
     * declaration; when the key is missing the list is null rather than empty, so callers must
     * check before iterating.
     */
    @JsonProperty("appuser_by_live_qa_likes")
    private List<AppuserByLiveQaLikesItem> appuserByLiveQaLikes;

    @JsonProperty("appuser_by_live_qa_reply")
    private List<AppuserByLiveQaReplyItem> appuserByLiveQaReply;

    /**
     * This is a single nested object bound from the questioner's record; questionedby below holds
     * a bare id, and nothing keeps the two in step.
     */
    @JsonProperty("appuser_by_questionedby")
    private AppuserByQuestionedby appuserByQuestionedby;

    @JsonProperty("createdon")
    private String createdon;

    /**
     * The nested event is bound as EventByEventid, whose own ignoreUnknown setting applies while
     * it is read; the eventid field beside it is a separate value.
     */
    @JsonProperty("event_by_eventid")
    private EventByEventid eventByEventid;

    @JsonProperty("eventid")
    private Integer eventid;

    @JsonProperty("isimportant")
    private Boolean isimportant;

    @JsonProperty("ispublished")
    private Boolean ispublished;

    /**
     * Each like item carries its own qaid, and nothing here compares it with this object's qaid.
     */
    @JsonProperty("live_qa_likes_by_qaid")
    private List<LiveQaLikesByQaidItem> liveQaLikesByQaid;

    @JsonProperty("live_qa_reply_by_qaid")
    private List<LiveQaReplyByQaidItem> liveQaReplyByQaid;

    @JsonProperty("qaid")
    private Integer qaid;

    @JsonProperty("question")
    private String question;

    @JsonProperty("questionedby")
    private Integer questionedby;

    @JsonProperty("session_by_sessionid")
    private SessionBySessionid sessionBySessionid;

    @JsonProperty("sessionid")
    private Integer sessionid;

    /**
     * The JSON key is totalcomments while the field and accessors use totalcomment; the annotation
     * keeps the plural key for both reading and writing.
     */
    @JsonProperty("totalcomments")
    private Integer totalcomment;

    /**
     * totallikes is a count taken as given from the payload and is not derived from
     * liveQaLikesByQaid, so the size of that list and this number can differ.
     */
    @JsonProperty("totallikes")
    private Integer totallikes;

    public Integer getEventid() {
        return eventid;
    }

    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    public EventByEventid getEventByEventid() {
        return eventByEventid;
    }

    public void setEventByEventid(EventByEventid eventByEventid) {
        this.eventByEventid = eventByEventid;
    }

    public List<AppuserByLiveQaReplyItem> getAppuserByLiveQaReply() {
        return appuserByLiveQaReply;
    }

    public void setAppuserByLiveQaReply(List<AppuserByLiveQaReplyItem> appuserByLiveQaReply) {
        this.appuserByLiveQaReply = appuserByLiveQaReply;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Boolean getIsimportant() {
        return isimportant;
    }

    public void setIsimportant(Boolean isimportant) {
        this.isimportant = isimportant;
    }

    public List<LiveQaReplyByQaidItem> getLiveQaReplyByQaid() {
        return liveQaReplyByQaid;
    }

    public void setLiveQaReplyByQaid(List<LiveQaReplyByQaidItem> liveQaReplyByQaid) {
        this.liveQaReplyByQaid = liveQaReplyByQaid;
    }

    public SessionBySessionid getSessionBySessionid() {
        return sessionBySessionid;
    }

    public void setSessionBySessionid(SessionBySessionid sessionBySessionid) {
        this.sessionBySessionid = sessionBySessionid;
    }

    public Integer getSessionid() {
        return sessionid;
    }

    public void setSessionid(Integer sessionid) {
        this.sessionid = sessionid;
    }

    public List<AppuserByLiveQaLikesItem> getAppuserByLiveQaLikes() {
        return appuserByLiveQaLikes;
    }

    public void setAppuserByLiveQaLikes(List<AppuserByLiveQaLikesItem> appuserByLiveQaLikes) {
        this.appuserByLiveQaLikes = appuserByLiveQaLikes;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public Boolean getIspublished() {
        return ispublished;
    }

    public void setIspublished(Boolean ispublished) {
        this.ispublished = ispublished;
    }

    public AppuserByQuestionedby getAppuserByQuestionedby() {
        return appuserByQuestionedby;
    }

    public void setAppuserByQuestionedby(AppuserByQuestionedby appuserByQuestionedby) {
        this.appuserByQuestionedby = appuserByQuestionedby;
    }

    public Integer getQuestionedby() {
        return questionedby;
    }

    public void setQuestionedby(Integer questionedby) {
        this.questionedby = questionedby;
    }

    public Integer getQaid() {
        return qaid;
    }

    public void setQaid(Integer qaid) {
        this.qaid = qaid;
    }

    public List<LiveQaLikesByQaidItem> getLiveQaLikesByQaid() {
        return liveQaLikesByQaid;
    }

    public void setLiveQaLikesByQaid(List<LiveQaLikesByQaidItem> liveQaLikesByQaid) {
        this.liveQaLikesByQaid = liveQaLikesByQaid;
    }

    /**
     * Returns null when the key is absent, so adding it to another count without a null check
     * throws NullPointerException on unboxing.
     */
    public Integer getTotallikes() {
        return totallikes;
    }

    public void setTotallikes(Integer totallikes) {
        this.totallikes = totallikes;
    }

    /**
     * Reads the field filled from totalcomments; no getter named getTotalcomments exists.
     */
    public Integer getTotalcomment() {
        return totalcomment;
    }

    public void setTotalcomment(Integer totalcomment) {
        this.totalcomment = totalcomment;
    }
}
