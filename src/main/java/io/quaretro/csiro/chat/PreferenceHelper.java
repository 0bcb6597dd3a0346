package io.quaretro.csiro.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltetra.quaretro.model.Message;

import java.util.ArrayList;
import java.util.Iterator;

import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;

/**
 * Chat state kept in shared preferences: the last chat threads read from the server, and per
 * thread the messages whose sending failed, so that they can be retried later.
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "chat_preferences";
    private static final String KEY_CHAT_DATA = "chat_data";
    /**
     * One key per thread, e.g. "failed_messages_42".
     */
    private static final String KEY_FAILED_MESSAGES = "failed_messages_";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveChatData(ChatThreads chatThreads) {
        // apply() writes to disk in the background. Reads in this process already see the new
        // value.
        preferences.edit().putString(KEY_CHAT_DATA, gson.toJson(chatThreads)).apply();
    }

    /** The cached threads, or null when nothing has been saved yet. */
    public ChatThreads getChatData() {
        String json = preferences.getString(KEY_CHAT_DATA, null);
        // Gson stores a saved null as "null", which reads back as null.
        return json == null ? null : gson.fromJson(json, ChatThreads.class);
    }

    /** The failed messages of a thread, oldest first. */
    public ArrayList<Message> getFailedMessages(int chatThreadId) {
        String json = preferences.getString(KEY_FAILED_MESSAGES + chatThreadId, null);
        if (json == null) {
            // A fresh list, so callers can add to it and save it.
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<ArrayList<Message>>() { }.getType());
    }

    /** Keeps a message whose sending failed; one with the same local id is replaced. */
    public void saveFailedMessage(Message message) {
        // Removing by local id before adding makes a resent message replace its entry and move to
        // the end of the list.
        ArrayList<Message> messages = getFailedMessages(message.getChatthreadid());
        removeByLocalId(messages, message.getMessageLocalId());
        messages.add(message);
        putFailedMessages(message.getChatthreadid(), messages);
    }

    /** Forgets a failed message, e.g. once a retry has gone through. */
    public void removeFailedMessage(Message message) {
        ArrayList<Message> messages = getFailedMessages(message.getChatthreadid());
        // Writes only when an entry was actually removed.
        if (removeByLocalId(messages, message.getMessageLocalId())) {
            putFailedMessages(message.getChatthreadid(), messages);
        }
    }

    /** Forgets all failed messages of a thread (the thread was deleted). */
    public void deleteFailedMessages(int chatThreadId) {
        preferences.edit().remove(KEY_FAILED_MESSAGES + chatThreadId).apply();
    }

    private void putFailedMessages(int chatThreadId, ArrayList<Message> messages) {
        // An empty list removes the key instead of storing "[]"; reading then yields a new empty
        // list.
        if (messages.isEmpty()) {
            deleteFailedMessages(chatThreadId);
        } else {
            preferences.edit().putString(KEY_FAILED_MESSAGES + chatThreadId, gson.toJson(messages)).apply();
        }
    }

    private static boolean removeByLocalId(ArrayList<Message> messages, String localId) {
        boolean removed = false;
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            Message m = it.next();
            // Entries without a local id never match, so they cannot be removed one by one. A null
            // localId removes nothing.
            if (m.getMessageLocalId() != null && m.getMessageLocalId().equals(localId)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
