package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A form of the event (event_forms row).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventFormModel {
}
