/*
 * Holds five profile values, with displayfullname where the profile update body has username. The
 * constructor sets all five in the order displayfullname, biography, institution, isnetworking,
 * phone, and no method changes them afterwards.
 */
package com.taltetra.quaretro.model;

public class UpdateProfileWithoutImage {

    private String displayfullname;
    private String biography;
    private int isnetworking;
    private String institution;
    private String phone;

    public UpdateProfileWithoutImage(String displayfullname, String biography, String institution,int isnetworking, String phone) {
        this.displayfullname = displayfullname;

        this.institution = institution;
        this.biography = biography;
        this. isnetworking =  isnetworking;
        this.phone = phone;
    }
}
