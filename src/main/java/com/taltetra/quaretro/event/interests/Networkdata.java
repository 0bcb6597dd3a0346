/*
 * Wraps a JSON object's resource array as a ResourceItem list, which starts empty.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Networkdata implements Serializable {


    @JsonProperty("resource")
    private ArrayList<ResourceItem> resource = new ArrayList<ResourceItem>();




    /**
     *
     * @return
     * The resource
     */
    public List<ResourceItem> getResource() {
        // Returns the live backing ArrayList, not a copy, so changes made by callers alter this
        // object.
        return resource;
    }


}
