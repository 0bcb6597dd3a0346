/*
 * Binds one interest record from JSON under the keys eventid, interest, interestid and createdon,
 * all kept as strings that default to empty. Unlike Interest, it carries no selection flags and is
 * not Serializable. Unknown keys are ignored during binding.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MutualInterest {

    @JsonProperty("eventid")
    private String eventid = "";
    @JsonProperty("interest")
    private String interest = "";
    @JsonProperty("interestid")
    private String interestid = "";
    /**
     * Kept as raw text; no date parsing is done.
     */
    @JsonProperty("createdon")
    private String createdon = "";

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

    public String getInterestid() {
        return interestid;
    }

    public void setInterestid(String interestid) {
        this.interestid = interestid;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
