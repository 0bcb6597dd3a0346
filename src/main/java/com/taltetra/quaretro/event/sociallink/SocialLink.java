/*
 * Jackson-bound social link of an event: two integer ids and three strings read from JSON keys of
 * the same name, with unknown keys ignored.
 */
package com.taltetra.quaretro.event.sociallink;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SocialLink implements Serializable
{
    /**
     * The int ids default to 0 when their key is missing, while the String fields start as empty
     * strings instead of null.
     */
    @JsonProperty("eventid")
    private int eventid;
    @JsonProperty("linktype")
    private String linktype = "";
    @JsonProperty("link")
    private String link = "";
    @JsonProperty("sociallinkid")
    private int sociallinkid;
    @JsonProperty("createdon")
    private String createdon = "";

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public String getLinktype() {
        return linktype;
    }

    /**
     * Setters store their argument as given, so a null here, or a JSON null, replaces the
     * empty-string default.
     */
    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getSociallinkid() {
        return sociallinkid;
    }

    public void setSociallinkid(int sociallinkid) {
        this.sociallinkid = sociallinkid;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
