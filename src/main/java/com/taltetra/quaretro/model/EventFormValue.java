/*
 * No fields, so any JSON object binds to it with all of its keys discarded.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class EventFormValue {
}
