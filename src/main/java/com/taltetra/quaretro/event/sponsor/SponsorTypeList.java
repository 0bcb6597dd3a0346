/*
 * Describes one membership type of an event, bound from JSON with unknown keys ignored. Jackson
 * fills the fields through their annotations, and the class has only getters, so Java code can
 * read a bound instance but not change it.
 */
package com.taltetra.quaretro.event.sponsor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorTypeList implements Serializable {

    @JsonProperty("membershiptype")
    private String membershiptype = "";

    @JsonProperty("eventid")
    private int eventid;

    @JsonProperty("membershiptitle")
    private String membershiptitle = "";

    @JsonProperty("bgcolor")
    private String bgcolor = "";

    @JsonProperty("textcolor")
    private String textcolor = "";

    /**
     * Defaults to false when the key is absent.
     */
    @JsonProperty("isactive")
    private boolean isactive;

    @JsonProperty("id")
    private int id;

    /**
     * priorityindex is an int and defaults to 0 when the key is absent.
     */
    @JsonProperty("priorityindex")
    private int priorityindex;

    public String getMembershiptype() {
        return membershiptype;
    }

    public int getEventid() {
        return eventid;
    }

    public String getMembershiptitle() {
        return membershiptitle;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    /**
     * Jackson strips the is prefix from this getter and lowercases the rest, giving the same
     * property name isactive as the annotated field.
     */
    public boolean isIsactive() {
        return isactive;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public int getId() {
        return id;
    }

    public int getPriorityindex() {
        return priorityindex;
    }
}
