/*
 * Holds registration fields under snake_case names, copied from the constructor's camelCase
 * arguments; the password is stored as new_password.
 */
package com.taltetra.authhelper.requests;

public class RegisterModel {
    String email;
    String first_name;
    String last_name;
    String display_name;
    String new_password;
    String code;

    public RegisterModel(String email, String firstName, String lastName, String displayName, String password, String code) {
        this.email = email;
        this.first_name = firstName;
        this.last_name = lastName;
        this.display_name = displayName;
        this.new_password = password;
        this.code = code;
    }
}
