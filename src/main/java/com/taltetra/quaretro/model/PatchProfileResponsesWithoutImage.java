/*
 * Gathers one user's profile values within one event: ids, an account-deleted value, a networking
 * value, name and email strings, a username and a responses string. Each field is read and written
 * through its own getter and setter, which pass values straight through without checks, so callers
 * must shape and validate responses themselves.
 */
package com.taltetra.quaretro.model;

public class PatchProfileResponsesWithoutImage {

    private int eventid;
    /**
     * Kept as a single string; any structure inside it is neither parsed nor checked here.
     */
    private String responses = "";
    private int appuserid;
    /**
     * The int fields, including isnetworking, default to 0 when unset, while the string fields
     * default to "" instead.
     */
    private int accountdeleted;
    private String email = "";
    private String firstname = "";
    private String lastname = "";
    /**
     * Package-private, unlike the other fields, so code in the same package can read or write it
     * without the accessors.
     */
    int isnetworking ;

    private String username = "";

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }



    public String getResponses() {
        return responses;
    }

    public void setResponses(String responses) {
        this.responses = responses;
    }

    public int getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(int appuserid) {
        this.appuserid = appuserid;
    }

    public int getAccountdeleted() {
        return accountdeleted;
    }

    public void setAccountdeleted(int accountdeleted) {
        this.accountdeleted = accountdeleted;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;

    }
    public int getIsnetworking() {
        return isnetworking;
    }

    public void setIsnetworking(int isnetworking) {
        this.isnetworking = isnetworking;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
