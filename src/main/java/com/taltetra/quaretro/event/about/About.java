/*
 * Maps one JSON about record of an event onto a Serializable bean whose fields Jackson binds by
 * the names in each @JsonProperty. Unknown JSON keys are skipped. Any String key missing from the
 * JSON keeps its empty-string default, while eventid and aboutid stay 0.
 */
package com.taltetra.quaretro.event.about;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class About implements Serializable {
    @JsonProperty("eventid")
    private int eventid;
    @JsonProperty("aboutid")
    private int aboutid;
    @JsonProperty("updatedby")
    private String updatedby="";
    @JsonProperty("createdby")
    private String createdby="";
    /**
     * abouthtml and about are separate keys with no link kept between them; setting one leaves the
     * other as it was, so a caller that changes one must update the other itself if both should
     * match.
     */
    @JsonProperty("abouthtml")
    private String abouthtml="";
    @JsonProperty("about")
    private String about="";
    /**
     * Both timestamps are held as raw strings, so no date parsing or format check happens here and
     * any text the JSON sends is kept as is.
     */
    @JsonProperty("updatedon")
    private String updatedon="";
    @JsonProperty("createdon")
    private String createdon="";

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public int getAboutid() {
        return aboutid;
    }

    public void setAboutid(int aboutid) {
        this.aboutid = aboutid;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getAbouthtml() {
        return abouthtml;
    }

    public void setAbouthtml(String abouthtml) {
        this.abouthtml = abouthtml;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
