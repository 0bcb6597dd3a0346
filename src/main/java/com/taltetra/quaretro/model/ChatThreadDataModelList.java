/*
 * Concrete ArrayList of ChatThreadItem, which lets a JSON array bind with a known element type.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatThreadDataModelList extends ArrayList<ChatThreadItem> {
}
