/*
 * Turns a JSON object's "resource" array into Notification objects, appends them to the list given
 * to the constructor and returns that same list. Every element must carry all nine keys read
 * below.
 */
package io.quaretro.csiro.notification;

import com.taltetra.quaretro.event.notification.Notification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseNotificationData {
    JSONObject json;
    ArrayList<Notification> notificationDataModelArrayList;

    public ParseNotificationData(JSONObject closeJsonObj, ArrayList<Notification> notificationDataModelArrayList) {
        this.json = closeJsonObj;
        this.notificationDataModelArrayList = notificationDataModelArrayList;
    }
    /**
     * getString throws JSONException for a missing key, so a bad element stops parsing there, and
     * the entries before it stay appended to the list.
     */
    public ArrayList<Notification> getNotificationDataModelArrayList() throws JSONException {
        JSONArray jsonArray = null;
        try {
            // If "resource" is missing, the exception is printed and passed on to the caller.
            jsonArray = json.getJSONArray("resource");
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
        // Entries are appended, not replaced, so calling this twice adds the same notifications
        // again.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject innerObj = jsonArray.getJSONObject(i);
            Notification object = new Notification();
            object.setNotificationid(innerObj.getString("notificationid"));
            object.setEventid(innerObj.getString("eventid"));
            object.setNotificationtext(innerObj.getString("notificationtext"));
            object.setSentat(innerObj.getString("sentat"));
            // The read count stays a string; the adapter treats exactly "0" as unread.
            object.setReadcount(innerObj.getString("readcount"));
            object.setCreatedon(innerObj.getString("createdon"));
            object.setUpdatedon(innerObj.getString("updatedon"));
            object.setCreatedby(innerObj.getString("createdby"));
            object.setUpdatedby(innerObj.getString("updatedby"));
            notificationDataModelArrayList.add(object);
        }
        return notificationDataModelArrayList;
    }
}
