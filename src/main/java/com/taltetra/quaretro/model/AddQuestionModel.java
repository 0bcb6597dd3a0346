/*
 * Bundles a new question for a session and event, set once through the constructor with no
 * accessors.
 */
package com.taltetra.quaretro.model;

public class AddQuestionModel {

    String sessionid = "";
    String eventid = "";
    String question = "";
    /**
     * questionedby is a boxed Integer and ispublished has no default, so either may be null.
     */
    Integer questionedby;
    String ispublished;

    public AddQuestionModel(String sessionid, String eventid, String question, Integer questionedby, String ispublished) {
        this.sessionid = sessionid;
        this.eventid = eventid;
        this.question = question;
        this.questionedby = questionedby;
        this.ispublished = ispublished;
    }
}
