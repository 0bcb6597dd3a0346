/*
 * Binds an event's settings JSON object to typed fields through Jackson, one property per JSON
 * key. Unknown keys are skipped. A missing string key leaves an empty string and a missing numeric
 * key leaves zero, so readers see non-null text unless the JSON sends an explicit null.
 */
package com.taltetra.quaretro.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown keeps keys this class does not declare from failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventConfig {
    /**
     * Keys are named explicitly, so renaming a field or accessor does not change the JSON key it
     * binds.
     */
    @JsonProperty("eventid")
    private int eventid;
    @JsonProperty("eventlocation")
    private String eventlocation = "";
    @JsonProperty("updatedby")
    private String updatedby = "";
    /**
     * Color values are stored exactly as sent, with no format check here.
     */
    @JsonProperty("panelcolor")
    private String panelcolor = "";
    /**
     * Held as int rather than boolean, so any integer value passes through unchanged.
     */
    @JsonProperty("isactive")
    private int isactive;
    @JsonProperty("themecolor")
    private String themecolor = "";
    /**
     * Dates, update stamps and the time zone stay raw strings; this class neither parses nor
     * validates them.
     */
    @JsonProperty("eventenddate")
    private String eventenddate = "";
    @JsonProperty("updatedon")
    private String updatedon = "";
    @JsonProperty("eventtimezone")
    private String eventtimezone = "";
    @JsonProperty("createdon")
    private String createdon = "";
    @JsonProperty("eventname")
    private String eventname = "";
    @JsonProperty("backgroundcolor")
    private String backgroundcolor = "";
    @JsonProperty("issidebar")
    private int issidebar;
    @JsonProperty("eventstartdate")
    private String eventstartdate = "";
    @JsonProperty("appname")
    private String appname = "";
    @JsonProperty("createdby")
    private String createdby = "";
    @JsonProperty("fontcontrastcolor")
    private String fontcontrastcolor = "";
    @JsonProperty("navigationcolor")
    private String navigationcolor = "";
    @JsonProperty("header")
    private String header = "";
    @JsonProperty("fontcolor")
    private String fontcolor = "";
    @JsonProperty("messagestatus")
    private int messagestatus;

    /**
     * Icon, cover and menu logo are plain strings; this class does not fetch or check what they
     * refer to.
     */
    @JsonProperty("eventicon")
    private String eventicon = "";
    @JsonProperty("eventcover")
    private String eventcover = "";
    @JsonProperty("menulogo")
    private String menulogo = "";
    @JsonProperty("eventcode")
    private String eventcode = "";
    /**
     * Also stored as raw text, with an empty string when the key is absent.
     */
    @JsonProperty("chatinvites")
    private String chatinvites = "";


    /**
     * The getters return fields directly. The setters accept null, which replaces the empty-string
     * default.
     */
    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public String getEventlocation() {
        return eventlocation;
    }

    public void setEventlocation(String eventlocation) {
        this.eventlocation = eventlocation;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getPanelcolor() {
        return panelcolor;
    }

    public void setPanelcolor(String panelcolor) {
        this.panelcolor = panelcolor;
    }

    public int getIsactive() {
        return isactive;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public void setThemecolor(String themecolor) {
        this.themecolor = themecolor;
    }

    public String getEventenddate() {
        return eventenddate;
    }

    public void setEventenddate(String eventenddate) {
        this.eventenddate = eventenddate;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getEventtimezone() {
        return eventtimezone;
    }

    public void setEventtimezone(String eventtimezone) {
        this.eventtimezone = eventtimezone;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public int getIssidebar() {
        return issidebar;
    }

    public void setIssidebar(int issidebar) {
        this.issidebar = issidebar;
    }

    public String getEventstartdate() {
        return eventstartdate;
    }

    public void setEventstartdate(String eventstartdate) {
        this.eventstartdate = eventstartdate;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getFontcontrastcolor() {
        return fontcontrastcolor;
    }

    public void setFontcontrastcolor(String fontcontrastcolor) {
        this.fontcontrastcolor = fontcontrastcolor;
    }

    public String getNavigationcolor() {
        return navigationcolor;
    }

    public void setNavigationcolor(String navigationcolor) {
        this.navigationcolor = navigationcolor;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFontcolor() {
        return fontcolor;
    }

    public void setFontcolor(String fontcolor) {
        this.fontcolor = fontcolor;
    }

    public int getMessagestatus() {
        return messagestatus;
    }

    public void setMessagestatus(int messagestatus) {
        this.messagestatus = messagestatus;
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

    public String getMenulogo() {
        return menulogo;
    }

    public void setMenulogo(String menulogo) {
        this.menulogo = menulogo;
    }

    public String getEventcode() {
        return eventcode;
    }

    public void setEventcode(String eventcode) {
        this.eventcode = eventcode;
    }

    public String getChatinvites() {
        return chatinvites;
    }

    public void setChatinvites(String chatinvites) {
        this.chatinvites = chatinvites;
    }
}
