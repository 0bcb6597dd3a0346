/*
 * Holds three strings, a question name, a speaker name and a question time, which the constructor
 * sets and the setters can change.
 */
package com.taltetra.quaretro.model;

public class ReplyQaTestModel {
    /**
     * The fields have no initializers, but the only constructor assigns all three, so a field is
     * null only when null is passed.
     */
    String question_name ;
    String speaker_name ;
    /**
     * The time is kept as text and never parsed, so its format is whatever the caller supplies.
     */
    String question_time ;

    public ReplyQaTestModel(String question_name, String speaker_name, String question_time) {
        this.question_name = question_name;
        this.speaker_name = speaker_name;
        this.question_time = question_time;
    }

    public String getQuestion_name() {
        return question_name;
    }

    public void setQuestion_name(String question_name) {
        this.question_name = question_name;
    }

    public String getSpeaker_name() {
        return speaker_name;
    }

    public void setSpeaker_name(String speaker_name) {
        this.speaker_name = speaker_name;
    }

    public String getQuestion_time() {
        return question_time;
    }

    public void setQuestion_time(String question_time) {
        this.question_time = question_time;
    }
}
