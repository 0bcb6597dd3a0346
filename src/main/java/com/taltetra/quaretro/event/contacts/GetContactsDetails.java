/*
 * Reads a JSON object's "resource" array into a list of this package's ResourceItem contacts,
 * skipping unknown keys; the list stays null when that key is missing.
 */
package com.taltetra.quaretro.event.contacts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetContactsDetails{

	@JsonProperty("resource")
	private List<ResourceItem> resource;

	public List<ResourceItem> getResource() {
		return resource;
	}
}
