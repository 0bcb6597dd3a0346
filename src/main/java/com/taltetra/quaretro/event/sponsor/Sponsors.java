/*
 * Wraps the list of Sponsor records found under the JSON key resource, ignoring every other key.
 */
package com.taltetra.quaretro.event.sponsor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Sponsors implements Serializable {
    @JsonProperty("resource")
    private ArrayList<Sponsor> resource = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes made through it alter this object; the list is
     * empty rather than null when the key is absent.
     */
    public List<Sponsor> getResource() {
        return resource;
    }
}
