package io.quaretro.csiro.chat.chatmodel;

import com.taltetra.quaretro.event.interests.OverviewSuggestion;

import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;

/**
 * One item of the home screen's chat strip: either an open chat thread or a suggested attendee;
 * the other one is null.
 */
public class ChatAndInterest {

    private ChatThread chatThread;
    private OverviewSuggestion overviewSuggestion;

    /**
     * Each constructor sets one side only; callers test for null to tell which kind an item is.
     */
    public ChatAndInterest(ChatThread chatThread) {
        this.chatThread = chatThread;
    }

    public ChatAndInterest(OverviewSuggestion overviewSuggestion) {
        this.overviewSuggestion = overviewSuggestion;
    }

    public ChatThread getChatThread() {
        return chatThread;
    }

    public OverviewSuggestion getOverviewSuggestion() {
        return overviewSuggestion;
    }
}
