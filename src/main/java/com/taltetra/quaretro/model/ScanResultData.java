/*
 * Carries ten text values, set once by the constructor in the order its parameters list them.
 * There are no getters, so only code in this package can read the fields.
 */
package com.taltetra.quaretro.model;

public class ScanResultData {
    String eventid, userid, contactcard, emailid, contactnumber, company, notes, name, position, fullname;

    public ScanResultData(String eventid, String userid, String contactcard, String emailid, String contactnumber, String company, String notes, String name, String position, String fullname) {
        this.eventid = eventid;
        this.userid = userid;
        this.contactcard = contactcard;
        this.emailid = emailid;
        this.contactnumber = contactnumber;
        this.company = company;
        this.notes = notes;
        this.name = name;
        this.position = position;
        this.fullname = fullname;
    }

    /**
     * Not set by the constructor, so it stays null unless code in this package assigns it.
     */
    String id;
}
