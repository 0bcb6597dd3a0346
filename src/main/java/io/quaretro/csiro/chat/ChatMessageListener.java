/*
 * Callback for incoming chat messages and acknowledgements of sent messages.
 */
package io.quaretro.csiro.chat;

public interface ChatMessageListener {

    void onNewMessage(Object... args);
    void onSentMessageACk(Object... args);

}
