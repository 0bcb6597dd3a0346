/*
 * Holds the text values for one feed post: event and poster ids, a description, ten attachement
 * slots, four option slots and a date. The only constructor takes all eighteen as positional
 * Strings and assigns each one, so the empty-string initialisers never survive construction. Every
 * field also has a getter and setter for later changes. Slots a caller does not use must still be
 * passed explicitly, for example as empty strings.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class SocialPostDataModel implements Serializable {

    /**
     * Initial values are replaced in every constructed instance, since the constructor assigns all
     * eighteen fields. A null argument leaves the field null.
     */
    private String eventid = "";
    private String postedbyid = "";
    private String description = "";
    /**
     * Ten numbered slots, attachement1 to attachement10, each a separate field rather than a list.
     * A post can therefore carry at most ten, and each extra slot would need a new field,
     * constructor parameter, getter and setter.
     */
    private String attachement1 = "";
    private String attachement2 = "";
    private String attachement3 = "";
    private String attachement4 = "";
    private String attachement5 = "";
    private String attachement6 = "";
    private String attachement7 = "";
    private String attachement8 = "";
    private String attachement9 = "";
    private String attachement10 = "";
    /**
     * Four numbered option slots follow the same fixed-field pattern as the attachements.
     */
    private String option1 = "";
    private String option2 = "";
    private String option3 = "";
    private String option4 = "";
    /**
     * Held as plain text. No format is checked here, so whatever string the caller passes is
     * stored.
     */
    private String feeddate = "";

    /**
     * Because every parameter is a String, swapping two arguments still compiles and silently
     * fills the wrong field. The order is event, poster, description, attachement1 to 10, option1
     * to 4, then date.
     */
    public SocialPostDataModel(String eventid, String postedbyid, String description, String attachement1, String attachement2, String attachement3, String attachement4, String attachement5, String attachement6, String attachement7, String attachement8, String attachement9, String attachement10, String option1, String option2, String option3, String option4, String feeddate) {
        this.eventid = eventid;
        this.postedbyid = postedbyid;
        this.description = description;
        this.attachement1 = attachement1;
        this.attachement2 = attachement2;
        this.attachement3 = attachement3;
        this.attachement4 = attachement4;
        this.attachement5 = attachement5;
        this.attachement6 = attachement6;
        this.attachement7 = attachement7;
        this.attachement8 = attachement8;
        this.attachement9 = attachement9;
        this.attachement10 = attachement10;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.feeddate = feeddate;
    }

    /**
     * Each getter and setter reads or writes its one field without checks.
     */
    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getPostedbyid() {
        return postedbyid;
    }

    public void setPostedbyid(String postedbyid) {
        this.postedbyid = postedbyid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAttachement1() {
        return attachement1;
    }

    public void setAttachement1(String attachement1) {
        this.attachement1 = attachement1;
    }

    public String getAttachement2() {
        return attachement2;
    }

    public void setAttachement2(String attachement2) {
        this.attachement2 = attachement2;
    }

    public String getAttachement3() {
        return attachement3;
    }

    public void setAttachement3(String attachement3) {
        this.attachement3 = attachement3;
    }

    public String getAttachement4() {
        return attachement4;
    }

    public void setAttachement4(String attachement4) {
        this.attachement4 = attachement4;
    }

    public String getAttachement5() {
        return attachement5;
    }

    public void setAttachement5(String attachement5) {
        this.attachement5 = attachement5;
    }

    public String getAttachement6() {
        return attachement6;
    }

    public void setAttachement6(String attachement6) {
        this.attachement6 = attachement6;
    }

    public String getAttachement7() {
        return attachement7;
    }

    public void setAttachement7(String attachement7) {
        this.attachement7 = attachement7;
    }

    public String getAttachement8() {
        return attachement8;
    }

    public void setAttachement8(String attachement8) {
        this.attachement8 = attachement8;
    }

    public String getAttachement9() {
        return attachement9;
    }

    public void setAttachement9(String attachement9) {
        this.attachement9 = attachement9;
    }

    public String getAttachement10() {
        return attachement10;
    }

    public void setAttachement10(String attachement10) {
        this.attachement10 = attachement10;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getFeeddate() {
        return feeddate;
    }

    public void setFeeddate(String feeddate) {
        this.feeddate = feeddate;
    }


}
