/*
 * Holds five profile values set once by the constructor, in the order username, biography,
 * institution, isnetworking, phone. It has no getters or setters.
 */
package com.taltetra.quaretro.model;

public class UpdateProfile {

    private String username;

    private String biography;

    private String institution;

    private int isnetworking;

    private String phone;


    public UpdateProfile(String username, String biography, String institution, int isnetworking, String phone) {
        this.username = username;
        this.institution = institution;
        this.biography = biography;
        this.isnetworking = isnetworking;
        this.phone = phone;
    }
}
