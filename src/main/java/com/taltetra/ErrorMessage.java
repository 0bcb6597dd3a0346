/*
 * Target of the JSON parse of an error body; the fields are filled by reflection, so there are no
 * setters.
 */
package com.taltetra;

/**
 * An error body of the API, {"error":{"code":...,"message":...}}.
 */
public class ErrorMessage {
    /**
     * Stays null when the body has no error object.
     */
    private Error error;

    public Error getError() {
        return error;
    }

    public static class Error {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
