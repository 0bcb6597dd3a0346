/*
 * Jackson binding target for a JSON object whose "resource" array holds chat threads. Any other
 * top-level keys are skipped because unknown properties are ignored.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatThread implements Serializable {


    /**
     * Binds the JSON key "resource". The list stays null when the key is absent.
     */
    @JsonProperty("resource")
    private List<ChatThreadItem> resource;

    public List<ChatThreadItem> getResource() {
        return resource;
    }

    public void setResource(List<ChatThreadItem> resource) {
        this.resource = resource;
    }
}
