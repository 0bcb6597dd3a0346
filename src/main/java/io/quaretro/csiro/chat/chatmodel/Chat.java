package io.quaretro.csiro.chat.chatmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of chat rows as the server returns it: {"resource":[...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Chat {

    /**
     * Starts empty, so getResource() is not null when the key is missing from the response.
     */
    private List<ChatDataModel> resource = new ArrayList<>();

    public List<ChatDataModel> getResource() {
        return resource;
    }
}
