package io.quaretro.csiro.chat.chatmodel.arnab;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's chat threads as the server returns them ({"resource":[...]}), also kept as
 * the chat cache of PreferenceHelper.
 */
public class ChatThreads {

    @SerializedName("resource")
    private List<ChatThread> threads;

    /**
     * @param empty true for a list that starts empty (the only use); false leaves it to be filled
     *              by the JSON reader
     */
    public ChatThreads(boolean empty) {
        if (empty) {
            threads = new ArrayList<>();
        }
    }

    /**
     * The field is null when built with false or when the JSON has no "resource", so it is created
     * here on first read and every caller gets a list, never null.
     */
    public List<ChatThread> getThreads() {
        if (threads == null) {
            threads = new ArrayList<>();
        }
        return threads;
    }

    /** Unread messages of all threads together. */
    public int getUnreadCount() {
        int count = 0;
        for (ChatThread thread : getThreads()) {
            // This sums messages, not threads: threads with 3, 0 and 2 unread give 5.
            count += thread.getUnread_count();
        }
        return count;
    }

    /** Number of threads (people) with at least one unread message. */
    public int getUnreadCountUserId() {
        int count = 0;
        for (ChatThread thread : getThreads()) {
            // This counts threads: the same 3, 0 and 2 unread give 2.
            if (thread.getUnread_count() > 0) {
                count++;
            }
        }
        return count;
    }
}
