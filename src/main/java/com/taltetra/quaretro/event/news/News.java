/*
 * Holds one news item read from JSON: its title, body text, image references, a featured value,
 * audit fields, and the ids of the item and its event. Jackson binds each lower-case key to the
 * field of the same name through @JsonProperty, and unknown keys are skipped. String fields start
 * as empty strings and the two ids start at 0, so keys absent from the input leave those defaults
 * in place. Plain getters and setters expose every field, with no checks on the values.
 */
package com.taltetra.quaretro.event.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * With ignoreUnknown set, keys in the input that match no property are skipped instead of failing
 * deserialization, so new keys can appear in the input without changing this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class News implements Serializable{

    /**
     * The annotation values are the JSON keys. Renaming a Java field keeps its binding, but
     * changing an annotation string changes which key is read and written.
     */
    @JsonProperty("newstitle")
    private String newstitle = "";

    /**
     * eventid and newsid are ints, so a JSON number binds directly and an absent key leaves 0.
     */
    @JsonProperty("eventid")
    private int eventid;

    @JsonProperty("newsid")
    private int newsid;

    @JsonProperty("updatedby")
    private String updatedby = "";

    @JsonProperty("createdby")
    private String createdby = "";

    @JsonProperty("newscontent")
    private String newscontent = "";

    @JsonProperty("updatedon")
    private String updatedon = "";

    @JsonProperty("createdon")
    private String createdon = "";

    @JsonProperty("newsimage")
    private String newsimage = "";

    @JsonProperty("newsthumbimage")
    private String newsthumbimage = "";

    /**
     * featured is held as a String, not a boolean, so whatever text the input carries is stored as
     * it is, and callers must interpret it.
     */
    @JsonProperty("featured")
    private String featured = "";

    public String getNewstitle() {
        return newstitle;
    }

    public int getEventid() {
        return eventid;
    }

    public int getNewsid() {
        return newsid;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getNewscontent() {
        return newscontent;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getNewsimage() {
        return newsimage;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setNewscontent(String newscontent) {
        this.newscontent = newscontent;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setNewsimage(String newsimage) {
        this.newsimage = newsimage;
    }

    public String getNewsthumbimage() {
        return newsthumbimage;
    }

    public void setNewsthumbimage(String newsthumbimage) {
        this.newsthumbimage = newsthumbimage;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }
}
