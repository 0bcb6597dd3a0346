/*
 * Gson wrapper placing a list of NotificationEmailModel under the JSON key "resource".
 */
package com.taltetra.quaretro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListModel {
    @SerializedName("resource")
    @Expose
    private List<NotificationEmailModel> resource;

    /**
     * Keeps the given list reference, so later changes to that list show up in this wrapper.
     */
    public NotificationListModel(List<NotificationEmailModel> resource) {
        this.resource = resource;
    }


}
