package io.quaretro.csiro.chat;

import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;

/**
 * Receives the chat threads that ChatMgr has read from its cache or from the server.
 */
public interface ChatThreadsListener {

    /** The threads may be null when nothing has been cached yet. */
    void updateChatData(ChatThreads chatThreads);
}
