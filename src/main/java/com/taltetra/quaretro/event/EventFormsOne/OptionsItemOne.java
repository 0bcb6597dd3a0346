/*
 * Holds one option's "text" and "value" strings, bound from JSON through their @JsonProperty
 * names.
 */
package com.taltetra.quaretro.event.EventFormsOne;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OptionsItemOne {
    @JsonProperty("text")
    private String text;

    @JsonProperty("value")
    private String value;

}
