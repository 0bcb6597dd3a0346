/*
 * Three-string upload payload (event id, thumbnail path, image path) set only by its constructor.
 */
package com.taltetra.quaretro.model;

public class GalleryModel {

    String eventid="";
    String thumbpath="";
    String imagepath="";

    public GalleryModel(String eventid, String thumbpath, String imagepath) {
        this.eventid = eventid;
        this.thumbpath = thumbpath;
        this.imagepath = imagepath;
    }
}
