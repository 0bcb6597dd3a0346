/*
 * Device record that AuthHelper.updateDeviceInServer sends inside a RequestModel, with Jackson
 * annotations fixing each JSON key. Every String field starts as an empty string and every int as
 * zero. Fields AuthHelper never sets (push settings, timestamps, device token, badge count,
 * status) therefore serialize as "" or 0 rather than null. The shown code fills only deviceid,
 * devicename, devicetype, devicemodel, deviceversion, environment, userid and eventId.
 */
package com.taltetra.authhelper.requests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * When Jackson reads this type, keys with no matching property are skipped instead of causing an
 * error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceRegisterModel {

    @JsonProperty("pushbadgestatus")
    private String pushbadgestatus="";
    @JsonProperty("pushalert")
    private String pushalert="";
    @JsonProperty("updatedon")
    private String updatedon="";
    @JsonProperty("createdon")
    private String createdon="";
    @JsonProperty("devicetoken")
    private String devicetoken ="";
    /**
     * AuthHelper always passes 0 here.
     */
    @JsonProperty("userid")
    private int userid;
    @JsonProperty("deviceid")
    private String deviceid="";
    @JsonProperty("devicetype")
    private String devicetype="";
    @JsonProperty("addedon")
    private String addedon="";
    @JsonProperty("badgecount")
    private int badgecount;
    @JsonProperty("pushsound")
    private String pushsound="";
    @JsonProperty("environment")
    private String environment="";
    @JsonProperty("deviceversion")
    private String deviceversion="";
    @JsonProperty("devicename")
    private String devicename="";
    @JsonProperty("devicemodel")
    private String devicemodel="";
    @JsonProperty("status")
    private String status="";
    private int eventId;

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getPushbadgestatus() {
        return pushbadgestatus;
    }

    public void setPushbadgestatus(String pushbadgestatus) {
        this.pushbadgestatus = pushbadgestatus;
    }

    public String getPushalert() {
        return pushalert;
    }

    public void setPushalert(String pushalert) {
        this.pushalert = pushalert;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getAddedon() {
        return addedon;
    }

    public void setAddedon(String addedon) {
        this.addedon = addedon;
    }

    public int getBadgecount() {
        return badgecount;
    }

    public void setBadgecount(int badgecount) {
        this.badgecount = badgecount;
    }

    public String getPushsound() {
        return pushsound;
    }

    public void setPushsound(String pushsound) {
        this.pushsound = pushsound;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getDeviceversion() {
        return deviceversion;
    }

    public void setDeviceversion(String deviceversion) {
        this.deviceversion = deviceversion;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
