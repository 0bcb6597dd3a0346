/*
 * Write-only request body: callers fill it through the setters, and Gson reads the private fields
 * when the request is converted.
 */
package com.taltetra.authhelper.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST user/register.
 */
public class RegisterRequest {
    private String email;
    /**
     * SerializedName makes Gson send first_name and last_name; without it the keys would be the
     * Java names firstName and lastName.
     */
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
