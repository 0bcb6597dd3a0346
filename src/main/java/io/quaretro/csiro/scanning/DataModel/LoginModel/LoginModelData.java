package io.quaretro.csiro.scanning.DataModel.LoginModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The ticket service's answer to a login: the token for its further calls.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginModelData {

    /**
     * Unknown fields in the answer are ignored, so only "token" is read.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
