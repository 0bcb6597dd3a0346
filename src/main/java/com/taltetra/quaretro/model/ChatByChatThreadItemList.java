/*
 * Names a concrete list of ChatByChatthreadidItem, so Jackson can bind a JSON array to it without
 * a generic type token.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatByChatThreadItemList extends ArrayList<ChatByChatthreadidItem> {
}
