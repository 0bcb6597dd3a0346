package com.taltetra.quaretro.event.EventForms;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A field of the event's profile form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventFormsTestModel {
}
