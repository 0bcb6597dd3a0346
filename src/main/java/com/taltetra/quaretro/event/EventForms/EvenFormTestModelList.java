/*
 * A typed list of EventFormsTestModel items, so a JSON array can be read straight into it.
 */
package com.taltetra.quaretro.event.EventForms;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EvenFormTestModelList extends ArrayList<EventFormsTestModel> {
}
