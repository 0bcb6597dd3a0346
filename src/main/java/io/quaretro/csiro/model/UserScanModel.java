package io.quaretro.csiro.model;

/**
 * A user met by scanning a QR code, as exported to the phone's contacts: name, e-mail, phone and
 * note, with the user's and the event's ids. Fields start as empty strings.
 */
public class UserScanModel {
    /**
     * Package-private with no setters, so only code in this package can fill these; left unfilled,
     * each getter returns "".
     */
    String appuserid = "";
    String eventid = "";
    String user_name = "";
    String email = "";
    String phone = "";
    String note = "";

    public String getAppuserid() {
        return appuserid;
    }

    public String getEventid() {
        return eventid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getNote() {
        return note;
    }
}
