package com.taltetra.quaretro.event.EventFormsOne;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A field of the event's profile form, with its options.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventFormsTestModelOne {
}
