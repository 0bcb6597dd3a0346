/*
 * Holds one sponsor record as read from JSON. Jackson binds each annotated field to the key of the
 * same name. Most text fields start as empty strings, so an absent key leaves a non-null value,
 * while the nested membership type and the file list stay null until set. The file list is kept
 * out of the JSON mapping and must be attached through setFiles after the record is read.
 */
package com.taltetra.quaretro.event.sponsor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Extra keys in the input are dropped instead of making deserialization throw.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sponsor implements Serializable {

	/**
	 * Excluded from JSON in both directions, so on a freshly read Sponsor it is null until
	 * setFiles is called.
	 */
	@JsonIgnore
	private SponsorFiles files;
	/**
	 * The int ids default to 0 when their key is absent, which cannot be told apart from a real 0.
	 */
	@JsonProperty("categoryid")
	private int categoryid;
	@JsonProperty("eventid")
	private int eventid;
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
	@JsonProperty("membershiplevel")
	private String membershiplevel = "";
	@JsonProperty("membershiptext")
	private String membershiptext = "";
	/**
	 * membershiporder is text, so sorting by it with String.compareTo puts "10" before "9".
	 */
	@JsonProperty("membershiporder")
	private String membershiporder = "";
	@JsonProperty("membershipcolor")
	private String membershipcolor = "";
	/**
	 * Bound from the nested object under key membershiptype_by_categoryid; it has no initializer,
	 * so it stays null when that key is missing.
	 */
	@JsonProperty("membershiptype_by_categoryid")
	private SponsorTypeList sponsorTypeList;
	/**
	 * Defaults to false when the key is absent.
	 */
	@JsonProperty("featured")
	private boolean featured;

	/**
	 * Five fixed file slots, each an empty string when absent; they are held apart from the files
	 * list above and are not filled from it.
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

	public String getMembershiptext() {
		return membershiptext;
	}

	public String getMembershiporder() {
		return membershiporder;
	}

	public String getMembershipcolor() {
		return membershipcolor;
	}

	public int getEventid() {
		return eventid;
	}

	public String getMembershiplevel() {
		return membershiplevel;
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

	public SponsorFiles getFiles() {
		return files;
	}

	/**
	 * Attaches the list that JSON binding leaves out; the given reference is stored as it is, not
	 * copied.
	 */
	public void setFiles(SponsorFiles files) {
		this.files = files;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public void setEventid(int eventid) {
		this.eventid = eventid;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public void setSponsorid(int sponsorid) {
		this.sponsorid = sponsorid;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public void setLogoimgpath(String logoimgpath) {
		this.logoimgpath = logoimgpath;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWeblink(String weblink) {
		this.weblink = weblink;
	}

	public void setGoogleplus(String googleplus) {
		this.googleplus = googleplus;
	}

	public void setMembershiplevel(String membershiplevel) {
		this.membershiplevel = membershiplevel;
	}

	public void setMembershiptext(String membershiptext) {
		this.membershiptext = membershiptext;
	}

	public void setMembershiporder(String membershiporder) {
		this.membershiporder = membershiporder;
	}

	public void setMembershipcolor(String membershipcolor) {
		this.membershipcolor = membershipcolor;
	}

	public SponsorTypeList getSponsorTypeList() {
		return sponsorTypeList;
	}

	public void setSponsorTypeList(SponsorTypeList sponsorTypeList) {
		this.sponsorTypeList = sponsorTypeList;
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
