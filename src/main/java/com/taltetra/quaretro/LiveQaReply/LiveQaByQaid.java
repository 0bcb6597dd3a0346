/*
 * Holds the question that a reply answers, as Jackson reads it from the nested live_qa_by_qaid
 * object of a LiveQaReplyModel. Each of its eight boxed fields is bound to a JSON key with
 * @JsonProperty and has a getter and setter with no logic, so an absent or null key leaves the
 * field null.
 */
package com.taltetra.quaretro.LiveQaReply;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys in the question object are ignored, not treated as errors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveQaByQaid {

        @JsonProperty("eventid")
        private Integer eventid;
        @JsonProperty("question")
        private String question;
        /**
         * ispublished and isimportant are Boolean objects. Callers testing them in an if must
         * handle null first, or unboxing throws.
         */
        @JsonProperty("ispublished")
        private Boolean ispublished;
        @JsonProperty("isimportant")
        private Boolean isimportant;
        @JsonProperty("questionedby")
        private Integer questionedby;
        @JsonProperty("sessionid")
        private Integer sessionid;
        @JsonProperty("createdon")
        private String createdon;
        /**
         * This qaid is read independently of the qaid on the enclosing reply, and nothing here
         * checks that they match.
         */
        @JsonProperty("qaid")
        private Integer qaid;

        public Integer getEventid() {
            return eventid;
        }

        public void setEventid(Integer eventid) {
            this.eventid = eventid;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public Boolean getIspublished() {
            return ispublished;
        }

        public void setIspublished(Boolean ispublished) {
            this.ispublished = ispublished;
        }

        public Boolean getIsimportant() {
            return isimportant;
        }

        public void setIsimportant(Boolean isimportant) {
            this.isimportant = isimportant;
        }

        public Integer getQuestionedby() {
            return questionedby;
        }

        public void setQuestionedby(Integer questionedby) {
            this.questionedby = questionedby;
        }

        public Integer getSessionid() {
            return sessionid;
        }

        public void setSessionid(Integer sessionid) {
            this.sessionid = sessionid;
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
