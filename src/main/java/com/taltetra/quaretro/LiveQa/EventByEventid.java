/*
 * Holds one event record as Jackson reads it from JSON, and as LiveQa carries it under its
 * event_by_eventid key. Each private field is tied to one JSON key by @JsonProperty, and the
 * public getter and setter for that field share the key, so the same names are used when the
 * object is written back out. Keys the class does not declare are skipped rather than failing the
 * read. Every field is a boxed type or a String, so a key that is absent or null leaves its field
 * null. No method checks, converts or validates any value.
 */
package com.taltetra.quaretro.LiveQa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With ignoreUnknown set, extra keys in the event payload do not make the read throw
 * UnrecognizedPropertyException; those keys are dropped and do not reappear if this object is
 * serialized again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventByEventid {

    /**
     * This is a Boolean wrapper rather than boolean, so it is null when the key is missing, and
     * unboxing it directly in a condition throws NullPointerException.
     */
    @JsonProperty("allowopenregistration")
    private Boolean allowopenregistration;
    @JsonProperty("androidplaystorelink")
    private String androidplaystorelink;
    @JsonProperty("appid")
    private String appid;
    @JsonProperty("appname")
    private String appname;
    @JsonProperty("backgroundcolor")
    private String backgroundcolor;
    @JsonProperty("basemagiclink")
    private String basemagiclink;
    @JsonProperty("chatinvites")
    private Boolean chatinvites;
    @JsonProperty("country")
    private String country;
    @JsonProperty("createdby")
    private String createdby;
    /**
     * Dates such as createdon, eventstartdate and eventenddate are kept as the raw JSON strings;
     * nothing here parses them, so callers must parse before comparing them as times.
     */
    @JsonProperty("createdon")
    private String createdon;
    @JsonProperty("eventcode")
    private String eventcode;
    /**
     * The JSON key uses an underscore while the Java name is camel case. Jackson links
     * getEventcodeUrl and setEventcodeUrl to this field by name and applies the same key to them.
     * Renaming the field without its accessors would split them into a second property called
     * eventcodeUrl.
     */
    @JsonProperty("eventcode_url")
    private String eventcodeUrl;
    @JsonProperty("eventcover")
    private String eventcover;
    @JsonProperty("eventdescription")
    private String eventdescription;
    @JsonProperty("eventenddate")
    private String eventenddate;
    @JsonProperty("eventicon")
    private String eventicon;
    /**
     * LiveQa keeps its own eventid beside this nested object, and nothing here or there checks
     * that the two ids agree.
     */
    @JsonProperty("eventid")
    private Integer eventid;
    @JsonProperty("eventlocation")
    private String eventlocation;
    @JsonProperty("eventname")
    private String eventname;
    @JsonProperty("eventstartdate")
    private String eventstartdate;
    /**
     * The time zone is carried as an opaque string next to the start and end dates; nothing in
     * this class applies it to them.
     */
    @JsonProperty("eventtimezone")
    private String eventtimezone;
    @JsonProperty("eventtype")
    private String eventtype;
    @JsonProperty("fontcolor")
    private String fontcolor;
    @JsonProperty("fontcontrastcolor")
    private String fontcontrastcolor;
    @JsonProperty("header")
    private String header;
    @JsonProperty("iosappstorelink")
    private String iosappstorelink;
    /**
     * isactive is an Integer, unlike the Boolean published, so callers compare it as a number; the
     * class places no limit on which numbers can appear, and the same holds for issidebar and
     * messagestatus.
     */
    @JsonProperty("isactive")
    private Integer isactive;
    /**
     * This follows the same pattern as eventcode_url: the Java name drops the underscore while the
     * annotation keeps isautopublish_qa as the key for reading and writing.
     */
    @JsonProperty("isautopublish_qa")
    private Boolean isautopublishQa;
    @JsonProperty("issidebar")
    private Integer issidebar;
    @JsonProperty("menulogo")
    private String menulogo;
    @JsonProperty("messagestatus")
    private Integer messagestatus;
    @JsonProperty("navigationcolor")
    private String navigationcolor;
    @JsonProperty("navigationtextcolor")
    private String navigationtextcolor;
    @JsonProperty("onesignalid")
    private String onesignalid;
    @JsonProperty("onesignalkey")
    private String onesignalkey;
    @JsonProperty("ownerid")
    private Integer ownerid;
    @JsonProperty("packageon")
    private String packageon;
    @JsonProperty("panelcolor")
    private String panelcolor;
    @JsonProperty("published")
    private Boolean published;
    @JsonProperty("themecolor")
    private String themecolor;
    @JsonProperty("tiny_url")
    private String tinyUrl;
    @JsonProperty("updatedby")
    private String updatedby;
    @JsonProperty("updatedon")
    private String updatedon;
    @JsonProperty("webcover")
    private String webcover;
    @JsonProperty("webicon")
    private String webicon;
    @JsonProperty("webnavigationcolor")
    private String webnavigationcolor;
    @JsonProperty("webthemecolor")
    private String webthemecolor;

    public String getWebcover() {
        return webcover;
    }

    public void setWebcover(String webcover) {
        this.webcover = webcover;
    }

    /**
     * Returns null, not 0, when the payload had no eventid, so auto-unboxing to int at the call
     * site can throw.
     */
    public Integer getEventid() {
        return eventid;
    }

    public void setEventid(Integer eventid) {
        this.eventid = eventid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    public String getNavigationtextcolor() {
        return navigationtextcolor;
    }

    public void setNavigationtextcolor(String navigationtextcolor) {
        this.navigationtextcolor = navigationtextcolor;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getMenulogo() {
        return menulogo;
    }

    public void setMenulogo(String menulogo) {
        this.menulogo = menulogo;
    }

    public String getPanelcolor() {
        return panelcolor;
    }

    public void setPanelcolor(String panelcolor) {
        this.panelcolor = panelcolor;
    }

    /**
     * Returns the raw Integer with no mapping to true or false, so the meaning of each number is
     * left to the caller.
     */
    public Integer getIsactive() {
        return isactive;
    }

    public void setIsactive(Integer isactive) {
        this.isactive = isactive;
    }

    public String getThemecolor() {
        return themecolor;
    }

    public void setThemecolor(String themecolor) {
        this.themecolor = themecolor;
    }

    public String getAndroidplaystorelink() {
        return androidplaystorelink;
    }

    public void setAndroidplaystorelink(String androidplaystorelink) {
        this.androidplaystorelink = androidplaystorelink;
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

    public String getPackageon() {
        return packageon;
    }

    public void setPackageon(String packageon) {
        this.packageon = packageon;
    }

    public String getEventtimezone() {
        return eventtimezone;
    }

    public void setEventtimezone(String eventtimezone) {
        this.eventtimezone = eventtimezone;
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

    public String getIosappstorelink() {
        return iosappstorelink;
    }

    public void setIosappstorelink(String iosappstorelink) {
        this.iosappstorelink = iosappstorelink;
    }

    public String getEventstartdate() {
        return eventstartdate;
    }

    public void setEventstartdate(String eventstartdate) {
        this.eventstartdate = eventstartdate;
    }

    public String getEventdescription() {
        return eventdescription;
    }

    public void setEventdescription(String eventdescription) {
        this.eventdescription = eventdescription;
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

    public String getWebnavigationcolor() {
        return webnavigationcolor;
    }

    public void setWebnavigationcolor(String webnavigationcolor) {
        this.webnavigationcolor = webnavigationcolor;
    }

    public String getFontcolor() {
        return fontcolor;
    }

    public void setFontcolor(String fontcolor) {
        this.fontcolor = fontcolor;
    }

    /**
     * Returns the value read from eventcode_url; because the field annotation covers this getter,
     * serialization writes it under that key rather than eventcodeUrl.
     */
    public String getEventcodeUrl() {
        return eventcodeUrl;
    }

    public void setEventcodeUrl(String eventcodeUrl) {
        this.eventcodeUrl = eventcodeUrl;
    }

    public String getEventlocation() {
        return eventlocation;
    }

    public void setEventlocation(String eventlocation) {
        this.eventlocation = eventlocation;
    }

    public String getEventcode() {
        return eventcode;
    }

    public void setEventcode(String eventcode) {
        this.eventcode = eventcode;
    }

    public String getBasemagiclink() {
        return basemagiclink;
    }

    public void setBasemagiclink(String basemagiclink) {
        this.basemagiclink = basemagiclink;
    }

    public Boolean getChatinvites() {
        return chatinvites;
    }

    public void setChatinvites(Boolean chatinvites) {
        this.chatinvites = chatinvites;
    }

    public String getOnesignalid() {
        return onesignalid;
    }

    public void setOnesignalid(String onesignalid) {
        this.onesignalid = onesignalid;
    }

    /**
     * published and allowopenregistration can each be true, false, or null when the key was
     * missing, and the class supplies no default.
     */
    public Boolean getPublished() {
        return published;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

    public Integer getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(Integer ownerid) {
        this.ownerid = ownerid;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public Boolean getAllowopenregistration() {
        return allowopenregistration;
    }

    public void setAllowopenregistration(Boolean allowopenregistration) {
        this.allowopenregistration = allowopenregistration;
    }

    public String getOnesignalkey() {
        return onesignalkey;
    }

    public void setOnesignalkey(String onesignalkey) {
        this.onesignalkey = onesignalkey;
    }

    public Integer getIssidebar() {
        return issidebar;
    }

    public void setIssidebar(Integer issidebar) {
        this.issidebar = issidebar;
    }

    public String getTinyUrl() {
        return tinyUrl;
    }

    public void setTinyUrl(String tinyUrl) {
        this.tinyUrl = tinyUrl;
    }

    public String getWebthemecolor() {
        return webthemecolor;
    }

    public void setWebthemecolor(String webthemecolor) {
        this.webthemecolor = webthemecolor;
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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getWebicon() {
        return webicon;
    }

    public void setWebicon(String webicon) {
        this.webicon = webicon;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getEventicon() {
        return eventicon;
    }

    public void setEventicon(String eventicon) {
        this.eventicon = eventicon;
    }

    public Integer getMessagestatus() {
        return messagestatus;
    }

    public void setMessagestatus(Integer messagestatus) {
        this.messagestatus = messagestatus;
    }

    /**
     * The getter name getIsautopublishQa yields the bean name isautopublishQa, which matches the
     * field, so Jackson links them and the field annotation sets the key isautopublish_qa for
     * both.
     */
    public Boolean getIsautopublishQa() {
        return isautopublishQa;
    }

    public void setIsautopublishQa(Boolean isautopublishQa) {
        this.isautopublishQa = isautopublishQa;
    }

    public String getEventcover() {
        return eventcover;
    }

    /**
     * Like every setter here, it stores the value exactly as given, with no null or format check,
     * so a later getEventcover returns that same value.
     */
    public void setEventcover(String eventcover) {
        this.eventcover = eventcover;
    }
}
