/*
 * Plain holder with a getter and a setter per field; sessionFiles, supportingSpeakerId and
 * support_speaker_name have only setters. It computes nothing, so each value is exactly what a
 * caller set, and any field never set stays null, or 0 for the ints. Because it is Serializable,
 * Java serialization also writes every field it holds, so each object stored in a field must
 * itself be serializable when the instance travels in an extra.
 */
package io.quaretro.csiro.schedules;

import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionFiles;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;

import java.io.Serializable;

/**
 * One session as the schedule, speaker, bookmark and search screens hand it to ScheduleDetail:
 * title, times, room, colours, speaker and supporting speakers. Dates are kept as the
 * "yyyy-MM-dd HH:mm:ss" strings the sessions carry. Serializable, as it travels in intent extras
 * and fragment arguments.
 */
public class EventData implements Serializable {
    private String title;
    private String description;
    /**
     * Held apart from startDate and endDate; nothing here derives one from the others.
     */
    private String date;
    private String startDate;
    private String endDate;
    private String location;
    private String room_no;
    private String sessionId;
    private SessionColor sessionColor;
    private SessionFiles sessionFiles;
    /**
     * The main speaker is kept three ways, as the object, its id and its name. No code here keeps
     * them in step, so a caller that changes one should set the others as well.
     */
    private Speaker speaker;
    /**
     * Stays 0 when never set, as int fields default to 0.
     */
    private int speakerId;
    private String speaker_name;
    /**
     * Like the main speaker, the supporting speakers, their id and their name are set separately
     * and never checked against each other.
     */
    private Speakers supportingSpeakers;
    private int supportingSpeakerId;
    private String support_speaker_name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionColor getSessionColor() {
        return sessionColor;
    }

    public void setSessionColor(SessionColor sessionColor) {
        this.sessionColor = sessionColor;
    }

    public void setSessionFiles(SessionFiles sessionFiles) {
        this.sessionFiles = sessionFiles;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public void setSpeaker(Speaker speaker) {
        this.speaker = speaker;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }

    public String getSpeaker_name() {
        return speaker_name;
    }

    public void setSpeaker_name(String speaker_name) {
        this.speaker_name = speaker_name;
    }

    public Speakers getSupportingSpeakers() {
        return supportingSpeakers;
    }

    public void setSupportingSpeakers(Speakers supportingSpeakers) {
        this.supportingSpeakers = supportingSpeakers;
    }

    public void setSupportingSpeakerId(int supportingSpeakerId) {
        this.supportingSpeakerId = supportingSpeakerId;
    }

    public void setSupport_speaker_name(String support_speaker_name) {
        this.support_speaker_name = support_speaker_name;
    }
}
