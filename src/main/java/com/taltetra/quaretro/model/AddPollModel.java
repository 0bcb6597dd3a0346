/*
 * Bundles the fields of a new poll, a question with four option strings plus type and result
 * settings, all set once through the constructor. It has no getters or setters, so the fields can
 * be reached only from this package or by reflection.
 */
package com.taltetra.quaretro.model;

public class AddPollModel {
    String eventid = "";
    String option1 = "";
    String option2 = "";
    String option3 = "";
    String option4 = "";
    String polltype = "";
    String showresult = "";
    String question = "";

    /**
     * Every argument overwrites its empty-string default, so passing null leaves that field null.
     */
    public AddPollModel(String eventid, String option1, String option2, String option3, String option4, String polltype, String showresult, String question) {
        this.eventid = eventid;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.polltype = polltype;
        this.showresult = showresult;
        this.question = question;
    }
}
