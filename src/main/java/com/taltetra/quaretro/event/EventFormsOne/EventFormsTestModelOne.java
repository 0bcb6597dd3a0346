package com.taltetra.quaretro.event.EventFormsOne;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A field of the event's profile form, with its options: one element of the appuser's saved
 * "responses" array, carrying the user's answer in value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventFormsTestModelOne {
    /**
     * Other keys of a response, such as the options, are skipped through ignoreUnknown.
     */
    @JsonProperty("id")
    private String id;
    /**
     * Null when the response carries no value.
     */
    @JsonProperty("value")
    private String value;

    /**
     * The field's kind, matched against the event form's field ids; "" when absent.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getValue() {
        return value;
    }
}
