/*
 * Maps a JSON reply whose "resource" array holds profile items to a list of ResourceItem for
 * Jackson.
 */
package io.quaretro.csiro.profile;

import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProfileResultModel {
    @JsonProperty("resource")
    private List<ResourceItem> resource;

    public List<ResourceItem> getResource() {
        return resource;
    }

    public void setResource(List<ResourceItem> resource) {
        this.resource = resource;
    }
}
