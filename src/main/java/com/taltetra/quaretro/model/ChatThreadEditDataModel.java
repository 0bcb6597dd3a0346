/*
 * Carries only the requester status string, set once by the constructor and with no accessors.
 */
package com.taltetra.quaretro.model;

public class ChatThreadEditDataModel {
    String newrequesterstatus;

    public ChatThreadEditDataModel(String newrequesterstatus) {
        this.newrequesterstatus = newrequesterstatus;

    }
}
