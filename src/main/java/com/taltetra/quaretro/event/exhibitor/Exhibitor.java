/*
 * Holds one exhibitor record bound to JSON by Jackson: each annotated field maps to the key of the
 * same name, and unknown keys in the input are skipped. String fields start as empty strings, so a
 * key missing from the JSON leaves "" rather than null, while exhibitorid, eventid and featured
 * start at 0, 0 and false. The files list never takes part in JSON and is filled only through
 * setFiles, whereas file1 to file5 travel as plain string keys. There is no logic beyond getting
 * and setting fields.
 */
package com.taltetra.quaretro.event.exhibitor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Exhibitor implements Serializable
{

    @JsonIgnore
    private ExhibitorFiles files;

    /**
     * An int here, while InteractiveMapLocationExhibitorId holds exhibitorid as a string, so
     * matching the two needs a conversion.
     */
    @JsonProperty("exhibitorid")
    private int exhibitorid;

    /**
     * Also an int, whereas InteractiveMap keeps eventid as a string.
     */
    @JsonProperty("eventid")
    private int eventid;

    @JsonProperty("note")
    private String note = "";

    @JsonProperty("facebook")
    private String facebook = "";

    @JsonProperty("about")
    private String about = "";

    @JsonProperty("linkedin")
    private String linkedin = "";

    /**
     * updatedon and createdon are kept as raw strings; no date is parsed or checked here.
     */
    @JsonProperty("updatedon")
    private String updatedon = "";

    @JsonProperty("createdon")
    private String createdon = "";

    @JsonProperty("profileimage")
    private String profileimage = "";

    @JsonProperty("booth")
    private String booth = "";

    @JsonProperty("twitter")
    private String twitter = "";

    @JsonProperty("phone")
    private String phone = "";

    @JsonProperty("name")
    private String name = "";

    @JsonProperty("weblink")
    private String weblink = "";

    @JsonProperty("email")
    private String email = "";

    @JsonProperty("googleplus")
    private String googleplus = "";

    /**
     * Read through isFeatured; a JSON record without this key leaves it false.
     */
    @JsonProperty("featured")
    private boolean featured;

    /**
     * file1 to file5 are five independent slots, each under its own key and unrelated to the
     * ignored files list; an unused slot stays empty.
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


    public int getExhibitorid() {
        return exhibitorid;
    }

    public int getEventid() {
        return eventid;
    }

    public String getNote() {
        return note;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getAbout() {
        return about;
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

    public String getProfileimage() {
        return profileimage;
    }

    public String getBooth() {
        return booth;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getWeblink() {
        return weblink;
    }

    public String getEmail() {
        return email;
    }

    public String getGoogleplus() {
        return googleplus;
    }

    public void setExhibitorid(int exhibitorid) {
        this.exhibitorid = exhibitorid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    /**
     * Like every String setter here, null is stored as given and replaces the empty default, so
     * the matching getter can then return null.
     */
    public void setNote(String note) {
        this.note = note;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }

    public void setBooth(String booth) {
        this.booth = booth;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGoogleplus(String googleplus) {
        this.googleplus = googleplus;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it change this exhibitor's
     * files.
     */
    public ExhibitorFiles getFiles() {
        return files;
    }

    public void setFiles(ExhibitorFiles files) {
        this.files = files;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getFile1() {
        return file1;
    }

    public void setFile1(String file1) {
        this.file1 = file1;
    }

    public String getFile2() {
        return file2;
    }

    public void setFile2(String file2) {
        this.file2 = file2;
    }

    public String getFile3() {
        return file3;
    }

    public void setFile3(String file3) {
        this.file3 = file3;
    }

    public String getFile4() {
        return file4;
    }

    public void setFile4(String file4) {
        this.file4 = file4;
    }

    public String getFile5() {
        return file5;
    }

    public void setFile5(String file5) {
        this.file5 = file5;
    }
}
