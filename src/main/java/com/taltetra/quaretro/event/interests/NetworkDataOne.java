/*
 * Wraps a JSON object's resource array as a ResourceItemOne list.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NetworkDataOne implements Serializable {


    /**
     * Starts as an empty list, so a response without a resource key yields an empty list rather
     * than null.
     */
    @JsonProperty("resource")
    private List<ResourceItemOne> resource = new ArrayList<ResourceItemOne>();




    /**
     *
     * @return
     * The resource
     */
    public List<ResourceItemOne> getResource() {
        return resource;
    }


}
