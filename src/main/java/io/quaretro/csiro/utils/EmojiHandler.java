package io.quaretro.csiro.utils;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Turns chat text back into what the user typed. Messages are sent Java-escaped (emoji and other
 * non-ASCII characters as Java unicode escapes, see ChatConversationActivity.sendMsgServer), so
 * they are unescaped for display.
 */
public class EmojiHandler {

    /** The unescaped text; null stays null, and text that is not validly escaped is returned as is. */
    public static String decodeJava(String text) {
        if (text == null) {
            return null;
        }
        try {
            return StringEscapeUtils.unescapeJava(text);
        } catch (RuntimeException e) {
            return text;
        }
    }
}
