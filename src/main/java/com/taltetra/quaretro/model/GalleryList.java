/*
 * Holds one gallery record: its id, event id, thumbnail path, image path and creation time, all
 * strings with getters and setters. The constructor sets all five fields, so the "" defaults only
 * hold if a caller later sets nothing at all.
 */
package com.taltetra.quaretro.model;

public class GalleryList{
    String id="";
    String eventid="";
    String thumbpath="";
    String imagepath="";
    String createdon="";

    /**
     * Copies each argument as given, so a null here replaces the "" default. Field values do not
     * depend on one another.
     */
    public GalleryList(String id, String eventid, String thumbpath, String imagepath, String createdon) {
        this.id = id;
        this.eventid = eventid;
        this.thumbpath = thumbpath;
        this.imagepath = imagepath;
        this.createdon = createdon;
    }

    /**
     * Returns whatever the constructor or setId last stored. This may be null if null was passed.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    /**
     * The thumbnail and full image paths are independent strings, and nothing links or checks one
     * against the other.
     */
    public String getThumbpath() {
        return thumbpath;
    }

    public void setThumbpath(String thumbpath) {
        this.thumbpath = thumbpath;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
