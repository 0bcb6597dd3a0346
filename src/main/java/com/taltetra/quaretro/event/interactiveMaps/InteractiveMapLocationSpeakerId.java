/*
 * Links one speaker to one location on one interactive map by string ids that start empty. Nothing
 * here checks that locationid and interactivemapid agree with the InteractiveMapLocation holding
 * this link.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractiveMapLocationSpeakerId implements Serializable {

    /**
     * Own id of this link record, distinct from speakerid and locationid.
     */
    private String linkid = "";

    private String interactivemapid = "";

    private String locationid = "";

    private String speakerid = "";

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

    public String getSpeakerid() {
        return speakerid;
    }

    public void setSpeakerid(String speakerid) {
        this.speakerid = speakerid;
    }
}
