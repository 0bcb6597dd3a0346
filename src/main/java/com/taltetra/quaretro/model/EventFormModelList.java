/*
 * Concrete ArrayList of EventFormModel for binding a JSON array, ignoring unknown keys.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventFormModelList extends ArrayList<EventFormModel> {
}
