/*
 * Concrete ArrayList of ChatThreadItem for binding a top-level JSON array, with unknown keys
 * ignored.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatThreadItemModelList extends ArrayList<ChatThreadItem> {

}
