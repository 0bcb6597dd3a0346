/*
 * Binds one interest entry from JSON, holding its label and identifier as strings. Both default to
 * empty, so absent keys read as "" rather than null.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterestsItem {

    @JsonProperty("interest")
    private String interest = "";
    @JsonProperty("interestid")
    private String interestid = "";





    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }
}
