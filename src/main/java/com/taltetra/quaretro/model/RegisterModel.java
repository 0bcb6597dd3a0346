/*
 * Bundles registration inputs (email, first, last and display names, a new password and a code),
 * set once through the constructor.
 */
package com.taltetra.quaretro.model;

public class RegisterModel {
    String email;
    String first_name;
    String last_name;
    String display_name;
    String new_password;
    String code;

    /**
     * Arguments are copied into fields in the order given, and null arguments are stored as they
     * are.
     */
    public RegisterModel(String email, String first_name, String last_name, String display_name, String new_password, String code) {
        this.email = email;
        this.first_name = first_name;
        this.last_name = last_name;
        this.display_name = display_name;
        this.new_password = new_password;
        this.code = code;
    }
}
