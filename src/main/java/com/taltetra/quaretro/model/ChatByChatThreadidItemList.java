/*
 * A second concrete list with the same element type as ChatByChatThreadItemList but a distinct
 * class, so an instance of one cannot be assigned to the other.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatByChatThreadidItemList extends ArrayList<ChatByChatthreadidItem> {
}
