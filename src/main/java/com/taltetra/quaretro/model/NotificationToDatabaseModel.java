/*
 * Serializable record of a sent notification: event id, its text, a recipient string and an
 * outreach count.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class NotificationToDatabaseModel implements Serializable {

    private String eventid;

    private String notificationtext;
    private String sentto;
    private int outreach;

    public NotificationToDatabaseModel(String eventid, String notificationtext,String sentto, int outreach) {
        this.eventid = eventid;
        this.notificationtext = notificationtext;
        this.sentto = sentto;
        this.outreach = outreach;
    }
}
