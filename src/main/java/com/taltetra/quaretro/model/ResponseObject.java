package com.taltetra.quaretro.model;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Holds reference to the model class and provides methods for
 * response parsing for different response structure
 */
public class ResponseObject<T> {

    private T data;

    public T getModel() {
        return data;
    }

    /**
     * Parses the json body into the model class provided,
     * reading it from the "resource" node of the TalteTra structure
     *
     * @param responseBody
     * @param clazz
     * @throws IOException
     */
    public void parseApiData(ResponseBody responseBody, Class<T> clazz) throws IOException {
        // Defaults to reading the model from the "resource" node.
        this.parseApiData(responseBody, clazz, true);
    }

    /**
     * Parses the json body into the model class provided
     *
     * @param responseBody
     * @param clazz
     * @param isbody whether the model is wrapped in a "resource" node
     * @throws IOException
     */
    public void parseApiData(ResponseBody responseBody, Class<T> clazz, boolean isbody) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        // An empty JSON array given where an object is expected becomes null instead of failing,
        // so a [] "resource" yields a null model.
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

        if (isbody) {
            // ResponseBody.string() reads and consumes the body, so it can be called only once per
            // response; both branches call it exactly once.
            JsonNode json = objectMapper.readTree(responseBody.string());
            // Only the "resource" child is mapped; sibling keys in the envelope are ignored.
            data = objectMapper.treeToValue(json.get("resource"), clazz);
        } else {
            // The whole body is the model here, with no envelope.
            data = objectMapper.treeToValue(objectMapper.readTree(responseBody.string()), clazz);
        }

    }
}
