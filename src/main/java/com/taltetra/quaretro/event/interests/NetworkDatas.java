/*
 * Wraps a JSON object's resource array as a list of ResourceItems.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NetworkDatas implements Serializable {


    /**
     * Not initialized, so it stays null when the JSON has no resource key.
     */
    @JsonProperty("resource")
    private List<ResourceItems> resource;




    /**
     *
     * @return
     * The resource
     */
    public List<ResourceItems> getResource() {
        return resource;
    }


}
