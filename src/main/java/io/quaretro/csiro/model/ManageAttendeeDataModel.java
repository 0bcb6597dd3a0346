/*
 * Holds ten private string fields about one attendee: email, name, initial, start letter, user id,
 * event id, check-in status, profile URL, check-in time and the time the record was added. Each
 * field has a getter and a setter. The only constructor is the implicit no-argument one, so every
 * field starts null until it is set. Times stay plain strings and are never parsed.
 */
package io.quaretro.csiro.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or renaming a field changes that value, and copies serialized under the old structure
 * then fail to deserialize.
 */
public class ManageAttendeeDataModel implements Serializable {

    private String addedOn;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;

    public String getStartalphabet() {
        return startalphabet;
    }

    public void setStartalphabet(String startalphabet) {
        this.startalphabet = startalphabet;
    }

    private String startalphabet;

    private String userinitial;

    public String getUserinitial() {
        return userinitial;
    }

    public void setUserinitial(String userinitial) {
        this.userinitial = userinitial;
    }

    private String appuserId;

    private String eventId;

    public String getAppuserId() {
        return appuserId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAppuserId(String appuserId) {
        this.appuserId = appuserId;
    }

    private String checkInStatus;

    public String getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(String checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    private String user_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    private String profileUrl;

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    /**
     * Stored as free text with no format check, so sorting or comparing by check-in time needs
     * parsing by the caller.
     */
    private String checkInTime;

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }
}
