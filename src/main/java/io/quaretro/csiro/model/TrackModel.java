/*
 * Holds one entry of a track name, track date, session title and session id as strings, set by one
 * constructor and changed through setters.
 */
package io.quaretro.csiro.model;

public class TrackModel {
    String track_name = "";
    String track_date = "";
    String session_title = "";
    String session_id = "";

    /**
     * This constructor assigns all four fields, so the empty-string defaults never survive it. A
     * null argument leaves its field null.
     */
    public TrackModel(String track_name, String track_date, String session_title, String session_id) {
        this.track_name = track_name;
        this.track_date = track_date;
        this.session_title = session_title;
        this.session_id = session_id;
    }

    public String getTrack_name() {
        return track_name;
    }

    public void setTrack_name(String track_name) {
        this.track_name = track_name;
    }

    /**
     * The date is returned as the text that was stored. It is never parsed, so ordering entries by
     * date needs parsing by the caller.
     */
    public String getTrack_date() {
        return track_date;
    }

    public void setTrack_date(String track_date) {
        this.track_date = track_date;
    }

    public String getSession_title() {
        return session_title;
    }

    public void setSession_title(String session_title) {
        this.session_title = session_title;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
