/*
 * Wraps NotificationLog items under the Gson key resource. @Expose matters only when Gson is built
 * to require it.
 */
package com.taltetra.quaretro.event.notificationreadlog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationLogList {

    @SerializedName("resource")
    @Expose
    private List<NotificationLog> resource = null;

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public NotificationLogList(List<NotificationLog> notificationLogList){
        this.resource = notificationLogList;
    }
}
