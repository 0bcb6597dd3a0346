/*
 * Holds a JSON object's "resource" array as a list of model ResourceItem entries; the list stays
 * null if that key is absent.
 */
package com.taltetra.quaretro.event.CompleteProfile;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltetra.quaretro.model.ResourceItem;

import java.io.Serializable;
import java.util.List;

public class ImageModel implements Serializable {
    @JsonProperty("resource")
    private List<ResourceItem> resource;

    public List<ResourceItem> getResource(){
        return resource;
    }
}
