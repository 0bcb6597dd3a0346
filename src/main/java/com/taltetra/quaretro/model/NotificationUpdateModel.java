/*
 * Serializable update payload for one notification, holding event and notification ids as strings
 * and the read count and status as ints.
 */
package com.taltetra.quaretro.model;

import java.io.Serializable;

public class NotificationUpdateModel implements Serializable{

    private String eventid;
    private String notificationid;
    private int readcount;
    private int status;

    public NotificationUpdateModel(String eventid, String notificationid, int readcount,int status) {
        this.eventid = eventid;
        this.notificationid = notificationid;
        this.readcount = readcount;
        this.status = status;
    }
}
