/*
 * Parses an API response envelope. parseApiData reads the whole body as text and takes is_error
 * and message from the top level. Only when the call succeeded does it map "result", or else
 * "resource", into data of the requested class, which the getters then expose.
 */
package io.quaretro.csiro.globalsearch.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * ANY field visibility lets Jackson read and write the private fields directly whenever this
 * object itself is mapped.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ResultObject<T> {

    private int isError;
    private String message;
    private T data;

    public int getIsError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void parseApiData(ResponseBody mResponseBody, Class<T> typeList) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        // With this feature, an empty JSON array found where an object is expected maps to null
        // instead of failing.
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        JsonNode rootJsonObject = null;

        // ResponseBody.string() consumes and closes the body, so the response cannot be read a
        // second time after this call.
        String strResponce = mResponseBody.string();
        rootJsonObject = mapper.readTree(strResponce);

        // A missing is_error counts as success (0), and a missing message defaults to "success".
        if (rootJsonObject.has("is_error")) {
            isError = rootJsonObject.get("is_error").asInt();
        } else {
            isError = 0;
        }

        if (rootJsonObject.has("message")) {
            message = rootJsonObject.get("message").asText();
        } else {
            message = "success";
        }

        // If isError is nonzero or typeList is null, data is left untouched. If both keys are
        // present, "result" wins; {"is_error":0,"resource":[...]} fills data from resource.
        if (isError == 0 && typeList != null) {
            if (rootJsonObject.has("result")) {
                data = mapper.treeToValue(rootJsonObject.get("result"), typeList);
            } else if (rootJsonObject.has("resource")) {
                data = mapper.treeToValue(rootJsonObject.get("resource"), typeList);
            }
        }
    }
}
