/*
 * Jackson reads each usercontactsvcf row into this read-only view by field annotations; with no
 * setters and no defaults, any key missing from the row reads as null.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A contact card the user keeps (usercontactsvcf row).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserContact {
    @JsonProperty("emailid")
    private String emailid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("company")
    private String company;
    @JsonProperty("contactnumber")
    private String contactnumber;
    @JsonProperty("position")
    private String position;
    /**
     * fullname and name are separate JSON keys; nothing here derives one from the other.
     */
    @JsonProperty("fullname")
    private String fullname;
    /**
     * Mapped from the plural key notes, unlike the note field of ScanResultModel.
     */
    @JsonProperty("notes")
    private String notes;

    public String getEmailid() {
        return emailid;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public String getPosition() {
        return position;
    }

    public String getFullname() {
        return fullname;
    }

    public String getNotes() {
        return notes;
    }
}
