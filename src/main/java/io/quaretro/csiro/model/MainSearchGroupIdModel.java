/*
 * Holds seventeen string fields describing one event: id, type, name, icon, cover, description,
 * code, start and end dates, location, menu logo, theme colour, country, group number, chat
 * invites, header and autologin. The only constructor takes all seventeen values, and each field
 * has its own getter and setter. Dates and the group number stay plain strings and are never
 * parsed or checked. The fields are package-private, so other classes in this package can read and
 * write them without the accessors.
 */
package io.quaretro.csiro.model;

public class MainSearchGroupIdModel {
    /**
     * Package-private rather than private, so the getters and setters are not the only path to
     * these fields within this package.
     */
    String eventid;
    String eventtype;
    String eventname;
    String eventicon;
    String eventcover;
    String eventdescription;
    String eventcode;
    String eventstartdate;
    String eventenddate;
    String eventlocation;
    String menulogo;
    String themecolor;
    String country;
    /**
     * These empty-string defaults never survive construction, because the only constructor assigns
     * every field. A null argument therefore leaves the field null, not empty.
     */
    String chatinvites = "";
    String group_number;
    String header = "";
    String autologin = "";

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * The last four parameters come in the order group_number, chatinvites, header, autologin.
     * MainSearchModel takes the same four in a different order, and since every parameter is a
     * String, moving a call from one class to the other compiles but puts the values in the wrong
     * fields.
     */
    public MainSearchGroupIdModel(String eventid, String eventtype, String eventname, String eventicon,
                                  String eventcover, String eventdescription, String eventcode,
                                  String eventstartdate, String eventenddate, String eventlocation,
                                  String menulogo, String themecolor, String country,
                                  String group_number, String chatinvites,String header,String autologin) {
        // Each parameter is copied straight into the field of the same name, with no trimming,
        // defaulting or null check.
        this.eventid = eventid;
        this.eventtype = eventtype;
        this.eventname = eventname;
        this.eventicon = eventicon;
        this.eventcover = eventcover;
        this.eventdescription = eventdescription;
        this.eventcode = eventcode;
        this.eventstartdate = eventstartdate;
        this.eventenddate = eventenddate;
        this.eventlocation = eventlocation;
        this.menulogo = menulogo;
        this.themecolor = themecolor;
        this.country = country;
        // group_number is stored as given even though its name suggests a number. Callers that
        // need arithmetic must parse it themselves and handle text that is not numeric.
        this.group_number = group_number;
        this.chatinvites = chatinvites;
        this.header = header;
        this.autologin = autologin;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getEventicon() {
        return eventicon;
    }

    public void setEventicon(String eventicon) {
        this.eventicon = eventicon;
    }

    public String getEventcover() {
        return eventcover;
    }

    public void setEventcover(String eventcover) {
        this.eventcover = eventcover;
    }

    public String getEventdescription() {
        return eventdescription;
    }

    public void setEventdescription(String eventdescription) {
        this.eventdescription = eventdescription;
    }

    public String getEventcode() {
        return eventcode;
    }

    public void setEventcode(String eventcode) {
        this.eventcode = eventcode;
    }

    public String getEventstartdate() {
        return eventstartdate;
    }

    public void setEventstartdate(String eventstartdate) {
        this.eventstartdate = eventstartdate;
    }

    public String getEventenddate() {
        return eventenddate;
    }

    public void setEventenddate(String eventenddate) {
        this.eventenddate = eventenddate;
    }

    public String getEventlocation() {
        return eventlocation;
    }

    public void setEventlocation(String eventlocation) {
        this.eventlocation = eventlocation;
    }

    public String getMenulogo() {
        return menulogo;
    }

    public void setMenulogo(String menulogo) {
        this.menulogo = menulogo;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public void setThemecolor(String themecolor) {
        this.themecolor = themecolor;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGroup_number() {
        return group_number;
    }

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
    }

    public String getChatinvites() {
        return chatinvites;
    }

    public void setChatinvites(String chatinvites) {
        this.chatinvites = chatinvites;
    }

    public String getAutologin() {
        return autologin;
    }

    public void setAutologin(String autologin) {
        this.autologin = autologin;
    }
}
