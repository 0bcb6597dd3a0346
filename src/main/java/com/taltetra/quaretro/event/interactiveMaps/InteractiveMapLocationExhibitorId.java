/*
 * Links one exhibitor to one location on one interactive map, with every id held as a string that
 * starts empty. It is plain data: nothing here checks that its ids match the
 * InteractiveMapLocation or InteractiveMap that holds it.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractiveMapLocationExhibitorId implements Serializable {

    /**
     * The link's own id, separate from the three ids it joins.
     */
    private String linkid = "";

    private String locationid = "";

    private String exhibitorid ="";

    private String interactivemapid = "";

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public String getLocationid() {
        return locationid;
    }

    public void setLocationid(String locationid) {
        this.locationid = locationid;
    }

    public String getExhibitorid() {
        return exhibitorid;
    }

    public void setExhibitorid(String exhibitorid) {
        this.exhibitorid = exhibitorid;
    }

    public String getInteractivemapid() {
        return interactivemapid;
    }

    public void setInteractivemapid(String interactivemapid) {
        this.interactivemapid = interactivemapid;
    }
}
