package io.quaretro.csiro.push;

import android.text.TextUtils;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.squareup.otto.Bus;

import org.json.JSONObject;

import io.quaretro.csiro.QuaretroApplication;

import javax.inject.Inject;

/**
 * Receives the OneSignal pushes that arrive while the app runs and passes the chat ones on to the
 * screens on screen through the Otto bus, as "name_threadid_userid_type": type "chat" for a new
 * message (chat_push), "req" for a connection request (invite_push, whose first part is the
 * request text) and "meet" for a meeting request (meeting_push, thread id in meeting_data).
 * Other pushes post nothing; OneSignal shows them as notifications.
 */
public class PushNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    static final String TYPE_CHAT_PUSH = "chat_push";
    static final String TYPE_INVITE_PUSH = "invite_push";
    static final String TYPE_MEETING_PUSH = "meeting_push";

    @Inject
    Bus mBus;

    /**
     * mBus is filled here from the application's component; notificationReceived still skips
     * posting when it is null.
     */
    public PushNotificationReceivedHandler() {
        QuaretroApplication.getInstance().getMainComponent().inject(this);
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        if (notification == null) {
            return;
        }
        String message = toBusMessage(notification.payload);
        if (message != null && mBus != null) {
            mBus.post(message);
        }
    }

    /**
     * The bus string of a push, or null when the push is not a chat, request or meeting push.
     * Underscores inside the name or text are replaced by spaces, so the receivers' split on "_"
     * always gives the four parts.
     */
    static String toBusMessage(OSNotificationPayload payload) {
        // A push with no additional data is never posted.
        if (payload == null || payload.additionalData == null) {
            return null;
        }
        JSONObject data = payload.additionalData;
        // optString gives "" for a missing type, which matches no case and returns null. The match
        // ignores case.
        String type = data.optString("type");
        JSONObject source = data;
        String busType;
        String first;
        if (TYPE_CHAT_PUSH.equalsIgnoreCase(type)) {
            busType = "chat";
            first = payload.title;
        } else if (TYPE_INVITE_PUSH.equalsIgnoreCase(type)) {
            busType = "req";
            // A request push uses its body as the first part, falling back to the title when the
            // body is empty.
            first = !TextUtils.isEmpty(payload.body) ? payload.body : payload.title;
        } else if (TYPE_MEETING_PUSH.equalsIgnoreCase(type)) {
            busType = "meet";
            first = payload.title;
            // For a meeting push the ids are read from meeting_data when it exists.
            JSONObject meetingData = data.optJSONObject("meeting_data");
            if (meetingData != null) {
                source = meetingData;
            }
        } else {
            return null;
        }
        String threadId = source.optString("chatthreadid");
        // An id missing or empty in meeting_data is taken from the top level.
        if (TextUtils.isEmpty(threadId)) {
            threadId = data.optString("chatthreadid");
        }
        String userId = source.optString("senderid");
        if (TextUtils.isEmpty(userId)) {
            userId = data.optString("senderid");
        }
        // Title "Ann_Lee", thread 42 and sender 7 give "Ann Lee_42_7_chat".
        return part(first) + "_" + part(threadId) + "_" + part(userId) + "_" + busType;
    }

    /**
     * A null part becomes empty, so the string still has four parts.
     */
    private static String part(String value) {
        if (value == null) {
            return "";
        }
        return value.replace('_', ' ');
    }
}
