/*
 * Represents one interest, built either by Jackson or through its constructors. It carries an
 * identifier, event, label and creation text, plus three boolean flags that only their setters
 * change. String fields start as empty strings, so a missing value reads as "" rather than null.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Interest implements Serializable {


    private String interestid = "";
    private String eventid = "";
    private String interest = "";
    private String createdon = "";
    private boolean isAdded = false;
    boolean exists = false;
    boolean isSelected = false;

    /**
     * Lets Jackson create an instance before filling fields through setters.
     */
    public Interest(){

    }


    /**
     * Leaves createdon as "" and all three flags false; use the four-argument form to set
     * createdon.
     */
    public Interest(String interestid, String eventid, String interest) {
        this.interestid = interestid;
        this.eventid = eventid;
        this.interest = interest;
    }


    public Interest(String interestid, String eventid, String interest,String createdon) {
        this.interestid = interestid;
        this.eventid = eventid;
        this.interest = interest;
        this.createdon = createdon;
    }


    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    /**
     * Jackson derives the property name from this is-getter and from setAdded, so the flag is
     * written and read under the key "added", not "isAdded".
     */
    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
