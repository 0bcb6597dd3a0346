/*
 * Holds one map of an event, with its id, name, map and thumbnail file paths and creation time as
 * strings, plus two nested lists, of locations and of exhibitor links, that start null. No member
 * is annotated, so Jackson keys follow the accessor names, such as interactiveMapLocations, and
 * unknown keys are skipped.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractiveMap implements Serializable
{

    private String interactivemapid = "";

    /**
     * A string here, though Exhibitor and Feed hold eventid as an int.
     */
    private String eventid = "";

    private String mapname = "";

    /**
     * Paths are stored as given; nothing here checks that the files exist.
     */
    private String mapfilepath = "";

    private String thumbfilepath = "";

    private String createdon = "";

    /**
     * Null until setInteractiveMapLocations runs, unlike the string fields; readers must check for
     * null.
     */
    private InteractiveMapLocations interactiveMapLocations;

    /**
     * Holds a whole list despite its singular name, which its accessors and JSON key share.
     */
    private InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorId;

    public String getInteractivemapid() {
        return interactivemapid;
    }

    public void setInteractivemapid(String interactivemapid) {
        this.interactivemapid = interactivemapid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getMapname() {
        return mapname;
    }

    public void setMapname(String mapname) {
        this.mapname = mapname;
    }

    public String getMapfilepath() {
        return mapfilepath;
    }

    public void setMapfilepath(String mapfilepath) {
        this.mapfilepath = mapfilepath;
    }

    public String getThumbfilepath() {
        return thumbfilepath;
    }

    public void setThumbfilepath(String thumbfilepath) {
        this.thumbfilepath = thumbfilepath;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public InteractiveMapLocations getInteractiveMapLocations() {
        return interactiveMapLocations;
    }

    public void setInteractiveMapLocations(InteractiveMapLocations interactiveMapLocations) {
        this.interactiveMapLocations = interactiveMapLocations;
    }

    public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorId() {
        return interactiveMapLocationExhibitorId;
    }

    public void setInteractiveMapLocationExhibitorId(InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorId) {
        this.interactiveMapLocationExhibitorId = interactiveMapLocationExhibitorId;
    }



}
