/*
 * Holds six string fields for one person's row: user id, status, profile image URL and three
 * display texts, each with a getter and setter. The fields are public, so callers can also read or
 * assign them directly. Neither the setters nor the constructors check their values, so null and
 * empty strings are stored as given.
 */
package io.quaretro.csiro.model;

public class CheckInDataModel {

    /**
     * Leaves every field null, so each value must be filled in later through a setter or by direct
     * assignment.
     */
    public CheckInDataModel() {

    }

    /**
     * Because this field is public, code that assigns it directly never passes through
     * setAppUserId, so any check later added there would not cover those writes.
     */
    public String appUserId;

    public String getText_first_letter() {
        return text_first_letter;
    }

    public String getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(String checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public void setText_first_letter(String text_first_letter) {
        this.text_first_letter = text_first_letter;
    }

    public String checkInStatus;

    public String text_first_letter;


    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String profileUrl;

    public String getText_people_name() {
        return text_people_name;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setText_people_name(String text_people_name) {
        this.text_people_name = text_people_name;
    }

    public String text_people_name;

    public String getText_initial() {
        return text_initial;
    }

    public void setText_initial(String text_initial) {
        this.text_initial = text_initial;
    }

    public String text_initial;

    /**
     * Sets only the three display texts; appUserId, checkInStatus and profileUrl stay null
     * until set separately.
     */
    public CheckInDataModel(String text_first_letter, String text_initial, String text_people_name) {
        this.text_first_letter = text_first_letter;
        this.text_initial = text_initial;
        this.text_people_name = text_people_name;
    }
}
