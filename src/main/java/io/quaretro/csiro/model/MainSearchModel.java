/*
 * Holds the same seventeen event string fields as MainSearchGroupIdModel, with one getter and one
 * setter per field and a single constructor that sets them all. Nothing is parsed or checked, so
 * dates, the group number and the flags keep whatever text the caller passes. The fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package io.quaretro.csiro.model;

public class MainSearchModel {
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
     * The defaults of chatinvites, group_number, autologin and header are always overwritten by
     * the constructor. Passing null leaves a field null, not the empty string shown here.
     */
    String chatinvites = "";
    String group_number = "";
    String autologin = "";
    String header = "";

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * The last four parameters come in the order chatinvites, autologin, group_number, header. For
     * example, passing "c", "a", "g", "h" in those four places gives chatinvites "c", autologin
     * "a", group_number "g" and header "h". MainSearchGroupIdModel takes these four in a different
     * order, so a call copied from one class to the other compiles but mixes up the values.
     */
    public MainSearchModel(String eventid, String eventtype, String eventname, String eventicon,
                           String eventcover, String eventdescription, String eventcode,
                           String eventstartdate, String eventenddate, String eventlocation,
                           String menulogo, String themecolor, String country, String chatinvites, String autologin,String group_number,String header) {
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
        this.chatinvites = chatinvites;
        // These assignments do not follow the parameter order, but each parameter goes to the
        // field of the same name, so their order does not matter.
        this.header = header;
        this.autologin = autologin;
        this.group_number = group_number;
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

    public String getGroup_number() {
        return group_number;
    }

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
    }
}
