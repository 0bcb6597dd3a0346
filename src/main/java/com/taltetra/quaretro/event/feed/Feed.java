/*
 * Holds one social feed entry for an event as plain bean fields with no Jackson annotation on any
 * member, so Jackson takes each JSON key from the accessor name, and unknown keys are skipped on
 * reading. Strings start empty, eventid at 0 and socialfeedid at 1. Dates stay unparsed strings;
 * unlike SocialFeed, nothing here compares or sorts entries.
 */
package com.taltetra.quaretro.event.feed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Feed implements Serializable {

    /**
     * Starts at 1 rather than 0, so a Feed built without setting it, or read from JSON lacking the
     * key, reports id 1.
     */
    private int socialfeedid=1;

    private int eventid =0;

    /**
     * A string id, held apart from the numeric socialfeedid; nothing here relates the two.
     */
    private String feedid = "";

    private String authorlink = "";

    private String authorlogo = "";

    private String authorname = "";

    /**
     * feedurl, authorlink and authorlogo are stored as given; no URL is checked.
     */
    private String feedurl = "";

    private String title = "";

    private String description = "";

    private String socialnetwork = "";

    /**
     * The JSON key follows this spelling through getAttachement and setAttachement, so renaming
     * either accessor changes the key.
     */
    private String attachement= "";

    private String videourl = "";

    private String feeddate = "";

    /**
     * Held separately from feeddate, and nothing here keeps the two consistent.
     */
    private String feedunixdate = "";

    /**
     * createdon and updatedon are stored exactly as given, with no format check.
     */
    private String createdon = "";

    private String updatedon = "";

    public int getSocialfeedid() {
        return socialfeedid;
    }

    public void setSocialfeedid(int socialfeedid) {
        this.socialfeedid = socialfeedid;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public String getFeedid() {
        return feedid;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    public String getAuthorlink() {
        return authorlink;
    }

    public void setAuthorlink(String authorlink) {
        this.authorlink = authorlink;
    }

    public String getAuthorlogo() {
        return authorlogo;
    }

    public void setAuthorlogo(String authorlogo) {
        this.authorlogo = authorlogo;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getFeedurl() {
        return feedurl;
    }

    public void setFeedurl(String feedurl) {
        this.feedurl = feedurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSocialnetwork() {
        return socialnetwork;
    }

    public void setSocialnetwork(String socialnetwork) {
        this.socialnetwork = socialnetwork;
    }

    public String getAttachement() {
        return attachement;
    }

    public void setAttachement(String attachement) {
        this.attachement = attachement;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getFeeddate() {
        return feeddate;
    }

    public void setFeeddate(String feeddate) {
        this.feeddate = feeddate;
    }

    public String getFeedunixdate() {
        return feedunixdate;
    }

    public void setFeedunixdate(String feedunixdate) {
        this.feedunixdate = feedunixdate;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }
}
