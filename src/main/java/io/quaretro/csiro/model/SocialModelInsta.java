/*
 * Holds an instagram string and an event id, both empty strings at first, each changed only
 * through its setter.
 */
package io.quaretro.csiro.model;

public class SocialModelInsta {
    String instagram = "";
    String eventid = "";

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }
}
