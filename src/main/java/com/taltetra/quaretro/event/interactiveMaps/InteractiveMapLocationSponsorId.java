/*
 * Joins one sponsor to one location on one interactive map, using string ids that default to
 * empty. The record carries data only and verifies nothing against the InteractiveMapLocation that
 * holds it.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractiveMapLocationSponsorId implements Serializable {

    /**
     * Identifies the link record itself, not the sponsor or location.
     */
    private String linkid = "";

    private String interactivemapid = "";

    private String locationid = "";

    /**
     * Kept as a string; nothing here resolves it to a sponsor.
     */
    private String sponsorid = "";

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public String getInteractivemapid() {
        return interactivemapid;
    }

    public void setInteractivemapid(String interactivemapid) {
        this.interactivemapid = interactivemapid;
    }

    public String getLocationid() {
        return locationid;
    }

    public void setLocationid(String locationid) {
        this.locationid = locationid;
    }

    public String getSponsorid() {
        return sponsorid;
    }

    public void setSponsorid(String sponsorid) {
        this.sponsorid = sponsorid;
    }
}
