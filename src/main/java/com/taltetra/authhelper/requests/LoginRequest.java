package com.taltetra.authhelper.requests;

/**
 * Body of POST user/session: the e-mail, the password (or the e-mailed passcode) and the event.
 */
public class LoginRequest {
    /**
     * The field names are the JSON keys. Renaming a field changes the request body.
     */
    private String email;
    private String password;
    private String eventid;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }
}
