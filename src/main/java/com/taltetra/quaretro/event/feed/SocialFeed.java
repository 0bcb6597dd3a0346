/*
 * Holds one social feed item read from JSON, with missing keys left as empty strings and unknown
 * keys skipped, and doubles as its own Comparator. compare reads only its two arguments, never the
 * instance it is called on, so any instance, even a freshly built one, can be handed to a sort.
 */
package com.taltetra.quaretro.event.feed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialFeed implements Serializable, Comparator<SocialFeed> {

    @JsonProperty("feedurl")
    private String feedurl = "";
    @JsonProperty("mediaurl")
    private String mediaurl = "";
    @JsonProperty("feedtype")
    private String feedtype = "";
    @JsonProperty("description")
    private String description = "";
    /**
     * compare parses this as "yyyy-MM-dd HH:mm:ss", e.g. "2015-03-01 09:30:00"; any other form
     * is ordered by compare as the oldest date.
     */
    @JsonProperty("feeddate")
    private String feeddate = "";
    @JsonProperty("title")
    private String title = "";
    @JsonProperty("mediatype")
    private String mediatype = "";

    public String getFeedurl() {
        return feedurl;
    }

    public void setFeedurl(String feedurl) {
        this.feedurl = feedurl;
    }

    public String getMediaurl() {
        return mediaurl;
    }

    public void setMediaurl(String mediaurl) {
        this.mediaurl = mediaurl;
    }

    public String getFeedtype() {
        return feedtype;
    }

    public void setFeedtype(String feedtype) {
        this.feedtype = feedtype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFeeddate() {
        return feeddate;
    }

    public void setFeeddate(String feeddate) {
        this.feeddate = feeddate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    // Orders feeds newest first by their feed date
    @Override
    public int compare(com.taltetra.quaretro.event.feed.SocialFeed o1, com.taltetra.quaretro.event.feed.SocialFeed o2) {
        String date1 = o1.getFeeddate();
        String date2 = o2.getFeeddate();

        // A new formatter per call means concurrent sorts share no SimpleDateFormat, which is not
        // thread-safe; parsing is lenient, uses the default time zone and ignores text after a
        // matching prefix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The epoch stays when parse throws, which covers the empty default and null as well as
        // malformed text.
        Date firstDate = new Date(0);
        Date secondDate = new Date(0);
        try {
            firstDate = sdf.parse(date1);
        } catch (Exception e) {
            // Prints a trace on each failed parse, and a sort compares an item many times, so one
            // bad date can log repeatedly.
            e.printStackTrace();
        }
        try {
            secondDate = sdf.parse(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Arguments reversed for descending order: o1 at 2015-03-01 09:30:00 and o2 at 2015-03-02
        // 09:30:00 give a positive result, placing o1 after o2; two epoch dates give 0, so a
        // stable sort keeps their input order.
        return secondDate.compareTo(firstDate);
    }
}
