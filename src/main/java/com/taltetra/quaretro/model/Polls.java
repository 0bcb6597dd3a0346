package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A poll of the event (poll_questions row): a question with up to five options, its kind
 * (radio, checkbox or rating) and the users who have answered it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Polls implements Serializable {
    /**
     * pollid is numeric, while sessionid is text, so compare session ids as strings.
     */
    @JsonProperty("pollid")
    private int pollid;
    /**
     * The session a rating poll scores.
     */
    @JsonProperty("sessionid")
    private String sessionid;
    @JsonProperty("question")
    private String question;
    /**
     * Options are separate columns rather than a list. A poll with fewer options leaves the later
     * ones as the row gives them.
     */
    @JsonProperty("option1")
    private String option1;
    @JsonProperty("option2")
    private String option2;
    @JsonProperty("option3")
    private String option3;
    @JsonProperty("option4")
    private String option4;
    @JsonProperty("option5")
    private String option5;
    @JsonProperty("polltype")
    private String polltype;
    /**
     * A missing showresult or isarchived reads as false.
     */
    @JsonProperty("showresult")
    private boolean showresult;
    @JsonProperty("isarchived")
    private boolean isarchived;
    /**
     * Null when the row has no appuser_by_poll_results key.
     */
    @JsonProperty("appuser_by_poll_results")
    private List<AppUserByPollInterest> appuserByPollResults;
    /**
     * Whether this device shows the poll's results; not part of the record.
     */
    @JsonIgnore
    private boolean checkResult;

    public int getPollid() {
        return pollid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getOption5() {
        return option5;
    }

    public String getPolltype() {
        return polltype;
    }

    public boolean isShowresult() {
        return showresult;
    }

    public boolean isIsarchived() {
        return isarchived;
    }

    public List<AppUserByPollInterest> getAppuserByPollResults() {
        return appuserByPollResults;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }
}
