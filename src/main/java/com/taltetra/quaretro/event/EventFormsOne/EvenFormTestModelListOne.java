/*
 * A typed list of EventFormsTestModelOne items, so a JSON array can be read straight into it.
 */
package com.taltetra.quaretro.event.EventFormsOne;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EvenFormTestModelListOne extends ArrayList<EventFormsTestModelOne> {
}
