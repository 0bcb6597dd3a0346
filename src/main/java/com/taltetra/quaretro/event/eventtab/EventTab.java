/*
 * Maps one JSON tab entry of an event onto a Serializable bean, binding each field by its
 * @JsonProperty name and skipping unknown keys. Missing strings stay empty, missing ints stay 0
 * and a missing isenabled stays false. The accessors only read or replace single fields.
 */
package com.taltetra.quaretro.event.eventtab;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventTab implements Serializable {
    @JsonProperty("eventid")
    private int eventid;

    @JsonProperty("apptabid")
    private int apptabid;

    @JsonProperty("updatedby")
    private String updatedby = "";
    @JsonProperty("createdby")
    private String createdby = "";
    /**
     * The incoming JSON key is spelled tabslected, and the annotation must keep exactly that
     * spelling for the value to bind.
     */
    @JsonProperty("tabslected")
    private String tabslected = "";
    /**
     * Held as a plain string; no path or URL check is made on it.
     */
    @JsonProperty("iconimagepath")
    private String iconimagepath = "";

    @JsonProperty("displaytabname")
    private String displaytabname = "";

    @JsonProperty("updatedon")
    private String updatedon = "";

    @JsonProperty("createdon")
    private String createdon = "";

    /**
     * Defaults to false, so when the JSON lacks isenabled the getter returns false.
     */
    @JsonProperty("isenabled")
    private boolean isenabled;
    /**
     * Kept exactly as given; nothing here sorts tabs by this value or checks that orders are
     * unique.
     */
    @JsonProperty("taborder")
    private int taborder;

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public int getApptabid() {
        return apptabid;
    }

    public void setApptabid(int apptabid) {
        this.apptabid = apptabid;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getTabslected() {
        return tabslected;
    }

    public void setTabslected(String tabslected) {
        this.tabslected = tabslected;
    }

    public String getIconimagepath() {
        return iconimagepath;
    }

    public void setIconimagepath(String iconimagepath) {
        this.iconimagepath = iconimagepath;
    }

    public String getDisplaytabname() {
        return displaytabname;
    }

    public void setDisplaytabname(String displaytabname) {
        this.displaytabname = displaytabname;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    /**
     * Named getIsenabled rather than isIsenabled; Jackson still links it to the isenabled
     * property, matching the key named in the field's annotation.
     */
    public boolean getIsenabled() {
        return isenabled;
    }

    public void setIsenabled(boolean isenabled) {
        this.isenabled = isenabled;
    }

    public int getTaborder() {
        return taborder;
    }

    public void setTaborder(int taborder) {
        this.taborder = taborder;
    }
}
