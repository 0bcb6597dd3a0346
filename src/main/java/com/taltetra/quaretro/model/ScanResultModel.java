/*
 * Mutable holder filled field by field through setters and read back through getters; position,
 * begin, end and version have setters only. Being Serializable, it can be passed whole between
 * screens.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A contact read from a scanned vCard or kept in the contact list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScanResultModel implements Serializable {
    /**
     * Every field starts as "", so a contact lacking a property reads as empty rather than null,
     * unless a setter is given null.
     */
    private String email = "";
    private String firstName = "";
    private String name = "";
    private String note = "";
    private String organisation = "";
    private String phone = "";
    private String position = "";
    /**
     * begin, end and version have no getters; they stay only in the object's state and go along
     * when it is serialized.
     */
    private String begin = "";
    private String end = "";
    private String version = "";

    public String getEmail() {
        return email;
    }

    /**
     * Setters store the value as given, including null, which replaces the "" default.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
