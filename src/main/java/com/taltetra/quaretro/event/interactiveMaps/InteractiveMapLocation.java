/*
 * Holds one spot on an interactive map, with position, size, colour and booth number as strings,
 * and links it to speakers, sponsors and exhibitors. For each kind there is a single link object
 * and a list of links, all package-private and null at first, plus resolved Speakers, Exhibitors
 * and Sponsors lists that also start null. Only the exhibitor link list has an add method, which
 * appends to a list already set. No member is annotated, so Jackson keys follow accessor names,
 * and unknown keys are skipped.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractiveMapLocation implements Serializable {

    private String locationid = "";

    private String locationname = "";

    private String interactivemapid = "";

    /**
     * location_x, location_y, location_height and location_width are strings, so callers must
     * convert them, and the empty default fails numeric parsing.
     */
    private String location_x = "";

    private String location_y = "";

    private String color = "";

    /**
     * boothno is a plain string; nothing here ties it to Exhibitor.booth.
     */
    private String boothno = "";

    private String location_height = "";

    private  String location_width = "";

    /**
     * Package-private, like the other link fields below, so code in this package can bypass the
     * accessors and touch them directly.
     */
    InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId;

    InteractiveMapLocationSponsorId interactiveMapLocationSponsorId;


    /**
     * This single exhibitor link and the list below are independent; setting one leaves the other
     * unchanged.
     */
    InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId;

    /**
     * Null until setInteractiveMapLocationExhibitorIds runs, which
     * addInteractiveMapLocationExhibitorIds needs first.
     */
    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds;


    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds;
    InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds;

    /**
     * speakers, exhibitors and sponsors start null and change only through their setters; nothing
     * here builds them from the link ids.
     */
    private Speakers speakers;

    private Exhibitors exhibitors;

    private Sponsors sponsors;

    /**
     * Accessors for the single and list link fields just store and return references; no copying
     * happens.
     */
    public InteractiveMapLocationSpeakerId getInteractiveMapLocationSpeakerId() {
        return interactiveMapLocationSpeakerId;
    }

    public void setInteractiveMapLocationSpeakerId(InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId) {
        this.interactiveMapLocationSpeakerId = interactiveMapLocationSpeakerId;
    }

    public InteractiveMapLocationSponsorId getInteractiveMapLocationSponsorId() {
        return interactiveMapLocationSponsorId;
    }

    public void setInteractiveMapLocationSponsorId(InteractiveMapLocationSponsorId interactiveMapLocationSponsorId) {
        this.interactiveMapLocationSponsorId = interactiveMapLocationSponsorId;
    }

    public InteractiveMapLocationExhibitorId getInteractiveMapLocationExhibitorId() {
        return interactiveMapLocationExhibitorId;
    }

    public void setInteractiveMapLocationExhibitorId(InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId) {
        this.interactiveMapLocationExhibitorId = interactiveMapLocationExhibitorId;
    }

    public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds() {
        return interactiveMapLocationSpeakerIds;
    }

    public void setInteractiveMapLocationSpeakerIds(InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds) {
        this.interactiveMapLocationSpeakerIds = interactiveMapLocationSpeakerIds;
    }

    public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds() {
        return interactiveMapLocationSponsorIds;
    }

    public void setInteractiveMapLocationSponsorIds(InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds) {
        this.interactiveMapLocationSponsorIds = interactiveMapLocationSponsorIds;
    }

    public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds() {
        return interactiveMapLocationExhibitorIds;
    }

    public void setInteractiveMapLocationExhibitorIds(InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds) {
        this.interactiveMapLocationExhibitorIds = interactiveMapLocationExhibitorIds;
    }


    /**
     * Second getter for the same list, so both getters return the one instance and share any
     * change.
     */
    public InteractiveMapLocationExhibitorIds getAddInteractiveMapLocationExhibitorIds() {
        return interactiveMapLocationExhibitorIds;
    }

    /**
     * Appends one link to the list set earlier; on a fresh instance that list is null and this
     * throws NullPointerException. The same link can be added twice, as ArrayList keeps
     * duplicates.
     */
    public void addInteractiveMapLocationExhibitorIds(InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorIds) {
        this.interactiveMapLocationExhibitorIds.add(interactiveMapLocationExhibitorIds);
    }



    public String getLocationname() {
        return locationname;
    }

    public void setLocationname(String locationname) {
        this.locationname = locationname;
    }

    public String getLocationid() {
        return locationid;
    }

    public void setLocationid(String locationid) {
        this.locationid = locationid;
    }

    public String getInteractivemapid() {
        return interactivemapid;
    }

    public void setInteractivemapid(String interactivemapid) {
        this.interactivemapid = interactivemapid;
    }

    public String getLocation_x() {
        return location_x;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBoothno() {
        return boothno;
    }

    public void setBoothno(String boothno) {
        this.boothno = boothno;
    }


    /**
     * Returns the held list itself; edits a caller makes are visible through this location.
     */
    public Speakers getSpeakers() {
        return speakers;
    }

    public void setSpeakers(Speakers speakers) {
        this.speakers = speakers;
    }

    public Sponsors getSponsors() {
        return sponsors;
    }

    public void setSponsors(Sponsors sponsors) {
        this.sponsors = sponsors;
    }

    public Exhibitors getExhibitors() {
        return exhibitors;
    }

    public void setExhibitors(Exhibitors exhibitors) {
        this.exhibitors = exhibitors;
    }

    public String getLocation_width() {
        return location_width;
    }

    public void setLocation_width(String location_width) {
        this.location_width = location_width;
    }

    public String getLocation_height() {
        return location_height;
    }

    public void setLocation_height(String location_height) {
        this.location_height = location_height;
    }
}
