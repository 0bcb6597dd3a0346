/*
 * Holds one sponsor record read from JSON. Each private field carries @JsonProperty with its key,
 * and Jackson uses that to fill the field directly. The class offers only getters, so after
 * deserialization no public method changes the values. Unknown keys are skipped, absent text keys
 * stay as empty strings, absent numbers stay 0, and the nested membership type list stays null
 * when its key is missing.
 */
package com.taltetra.quaretro.model;

import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorItem implements Serializable {

    @JsonProperty("eventid")
    private int eventid;

    /**
     * categoryid and sponsorid are ints, so under Jackson's default settings a JSON null or a
     * missing key becomes 0.
     */
    @JsonProperty("categoryid")
    private int categoryid;

    @JsonProperty("notes")
    private String notes = "";

    @JsonProperty("updatedby")
    private String updatedby = "";

    @JsonProperty("sponsorid")
    private int sponsorid;

    @JsonProperty("facebook")
    private String facebook = "";

    @JsonProperty("description")
    private String description = "";

    @JsonProperty("linkedin")
    private String linkedin = "";

    @JsonProperty("updatedon")
    private String updatedon = "";

    /**
     * Read from the key membershiptype_by_categoryid into a SponsorTypeList, but exposed through
     * getSponsorTypeList rather than a getter named after the key. It is null when the key is
     * absent.
     */
    @JsonProperty("membershiptype_by_categoryid")
    private SponsorTypeList membershiptype_by_categoryid;


    @JsonProperty("createdon")
    private String createdon = "";

    @JsonProperty("logoimgpath")
    private String logoimgpath = "";

    @JsonProperty("twitter")
    private String twitter = "";

    @JsonProperty("createdby")
    private String createdby = "";

    @JsonProperty("name")
    private String name = "";

    @JsonProperty("weblink")
    private String weblink = "";

    @JsonProperty("googleplus")
    private String googleplus = "";

    /**
     * Five numbered file slots, each its own field. Absent ones read as empty strings.
     */
    @JsonProperty("file1")
    private String file1 = "";

    @JsonProperty("file2")
    private String file2 = "";

    @JsonProperty("file3")
    private String file3 = "";

    @JsonProperty("file4")
    private String file4 = "";

    @JsonProperty("file5")
    private String file5 = "";

    public int getEventid() {
        return eventid;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public String getNotes() {
        return notes;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public int getSponsorid() {
        return sponsorid;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getUpdatedon() {
        return updatedon;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getLogoimgpath() {
        return logoimgpath;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getName() {
        return name;
    }

    public String getWeblink() {
        return weblink;
    }

    public String getGoogleplus() {
        return googleplus;
    }

    public String getMembershiplevel() {
        return membershiplevel;
    }

    public String getMembershiptext() {
        return membershiptext;
    }

    public String getMembershiporder() {
        return membershiporder;
    }

    public String getMembershipcolor() {
        return membershipcolor;
    }

    /**
     * Membership values are kept as text, including the order value. Comparing two of them as
     * strings puts "10" before "2", so parse them before any numeric use.
     */
    @JsonProperty("membershiplevel")
    private String membershiplevel = "";

    @JsonProperty("membershiptext")
    private String membershiptext = "";

    @JsonProperty("membershiporder")
    private String membershiporder = "";

    @JsonProperty("membershipcolor")
    private String membershipcolor = "";

    /**
     * This is the only accessor for the nested list. It returns the same instance Jackson filled.
     */
    public SponsorTypeList getSponsorTypeList() {
        return membershiptype_by_categoryid;
    }

    public String getFile1() {
        return file1;
    }

    public String getFile2() {
        return file2;
    }

    public String getFile3() {
        return file3;
    }

    public String getFile4() {
        return file4;
    }

    public String getFile5() {
        return file5;
    }


}
