/*
 * Holds one event's loaded data as a set of list objects, each replaced whole through its setter,
 * and enriches those lists in place from later server responses. Each add method reads a response
 * body into a JSON tree and walks the elements under its resource key. For each element it
 * deserializes one nested list and attaches it to the already loaded item whose id matches.
 * Exhibitors, speakers, sessions, schedules and sponsors must therefore be set before the matching
 * add call. Elements with no matching item are dropped, and read errors are printed rather than
 * thrown.
 */
package com.taltetra.quaretro.event;

import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.event.about.Abouts;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFiles;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.feed.Feeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionFiles;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerFiles;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorFiles;
import com.taltetra.quaretro.event.sponsor.SponsorType;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.model.ChatByChatThreadidItemList;
import com.taltetra.quaretro.model.ChatThreadDataModelList;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.SponsorList;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.ResponseBody;

public class Event implements Serializable {
    private EventConfig eventConfig;
    private EventTabs eventTabs;
    private SponsorList sponsorList;
    private SponsorType sponsorType;
    /**
     * Sponsors wraps its items, so the add methods reach them through getResource(), while
     * exhibitors and speakers are iterated directly.
     */
    private Sponsors sponsors;
    private NewsList newsList;
    private Feeds feeds;
    private Speakers speakers;
    private Exhibitors exhibitors;
    private Bookmarks bookmarks;
    private Notifications notifications;
    /**
     * addSessionFiles also updates sessions reached through schedules; noTrackSchedules is only
     * stored and returned by this class.
     */
    private Schedules schedules,noTrackSchedules;
    private Tracks tracks;
    /**
     * Flat session list; addSessionFiles attaches files both here and under schedules, so a
     * session reached either way gets them.
     */
    private Sessions sessions;
    private SessionColors sessionColors;
    private SessionSpeakersList sessionSpeakersList;
    private SocialLinks socialLinks;
    private Abouts abouts;
    private Interests interests;
    private ResourceItem appUser;
    private ChatByChatThreadidItemList chatByChatThreadidItemList;
    private ChatThreadDataModelList chatThreadDataModelList;
    /**
     * The only list the add methods test for null; addInteractiveMapLocations does nothing when it
     * is null or empty.
     */
    private InteractiveMaps interactiveMaps;
    private LocationMaps locationMaps;

    private ExhibitorFiles exhibitorFiles;
    private SpeakerFiles speakerFiles;
    private SponsorFiles sponsorFiles;

    public SessionSpeakersList getSessionSpeakersList() {
        return sessionSpeakersList;
    }

    public void setSessionSpeakersList(SessionSpeakersList sessionSpeakersList) {
        this.sessionSpeakersList = sessionSpeakersList;
    }

    public SocialLinks getSocialLinks() {
        return socialLinks;
    }

    public void setSocialLinks(SocialLinks socialLinks) {
        this.socialLinks = socialLinks;
    }

    public Abouts getAbouts() {
        return abouts;
    }

    public void setAbouts(Abouts abouts) {
        this.abouts = abouts;
    }

    public Interests getInterests() {
        return interests;
    }

    public void setInterests(Interests interests) {
        this.interests = interests;
    }

    public EventConfig getEventConfig() {
        return eventConfig;
    }

    public void setEventConfig(EventConfig eventConfig) {
        this.eventConfig = eventConfig;
    }

    public EventTabs getEventTabs() {
        return eventTabs;
    }

    public void setEventTabs(EventTabs eventTabs) {
        this.eventTabs = eventTabs;
    }

    public Speakers getSpeakers() {
        return speakers;
    }

    public void setSpeakers(Speakers speakers) {
        this.speakers = speakers;
    }

    public Exhibitors getExhibitors() {
        return exhibitors;
    }

    public void setExhibitors(Exhibitors exhibitors) {
        this.exhibitors = exhibitors;
    }

    public NewsList getNewsList() {
        return newsList;
    }

    public void setNewsList(NewsList newsList) {
        this.newsList = newsList;
    }

    public Bookmarks getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(Bookmarks bookmarks) {
        this.bookmarks = bookmarks;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }

    public Schedules getSchedules() {
        return schedules;
    }

    public void setSchedules(Schedules schedules) {
        this.schedules = schedules;
    }

    public Tracks getTracks() {
        return tracks;
    }

    public void setTracks(Tracks tracks) {
        this.tracks = tracks;
    }

    public Sessions getSessions() {
        return sessions;
    }

    public void setSessions(Sessions sessions) {
        this.sessions = sessions;
    }

    public SessionColors getSessionColors() {
        return sessionColors;
    }

    public void setSessionColors(SessionColors sessionColors) {
        this.sessionColors = sessionColors;
    }

    /**
     * Expects a resource array whose elements look like {exhibitorid: 7,
     * exhibitorfiles_by_exhibitorid: [...]}. The nested array is bound to ExhibitorFiles and set
     * on the exhibitor with id 7. The search stops at the first match, so a second exhibitor with
     * the same id gets nothing.
     */
    public void addExhibitorFiles(ResponseBody response) {
        ObjectMapper mapper = new ObjectMapper();
        // Lets Jackson bind an empty JSON array as null when the target is a single object rather
        // than a collection.
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        try {
            JsonNode node = DataParsingHelper.convertResponseToJsonNode(response);
            JsonNode resourseNode = node.get("resource");
            // Iterating a JsonNode yields array elements; if resource were an object, its field
            // values would be iterated instead.
            for(JsonNode resourse : resourseNode) {
                int exhibitorId = resourse.get("exhibitorid").asInt();
                // toString turns the subtree back into JSON text so the mapper can bind it to the
                // target type.
                ExhibitorFiles exhibitorFiles = mapper.readValue(resourse.get("exhibitorfiles_by_exhibitorid").toString(), ExhibitorFiles.class);
                // Linear search per response element, so the cost grows as elements times
                // exhibitors.
                for (Exhibitor exhibitor : exhibitors) {
                    if (exhibitor.getExhibitorid() == exhibitorId) {
                        exhibitor.setFiles(exhibitorFiles);
                        break;
                    }
                }
            }

        } catch (IOException e) {
            // A failure ends the whole loop at the failing element. Attachments already made stay
            // in place, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as addExhibitorFiles, keyed by sessionid and sessionfiles_by_sessionid, but
     * each parsed file list is attached in two places.
     */
    public void addSessionFiles(ResponseBody response) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        try {
            JsonNode node = DataParsingHelper.convertResponseToJsonNode(response);
            JsonNode resourseNode = node.get("resource");
            for(JsonNode resourse : resourseNode) {
                int sessionId = resourse.get("sessionid").asInt();
                SessionFiles sessionFiles = mapper.readValue(resourse.get("sessionfiles_by_sessionid").toString(), SessionFiles.class);
                for (Session session : sessions) {
                    if (session.getSessionid() == sessionId) {
                        session.setFiles(sessionFiles);
                        break;
                    }
                }

                // Then every schedule's tracks are walked. The break leaves only the current
                // track's session loop, so every track of every schedule is still searched. Each
                // match in any track receives the same SessionFiles object.
                for (Schedule schedule : schedules) {
                    Tracks tracks = schedule.getTracks();
                    for (Track track : tracks) {
                        Sessions s = track.getSessions();
                        for (Session session : s) {
                            if (session.getSessionid() == sessionId) {
                                session.setFiles(sessionFiles);
                                break;
                            }
                        }
                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors addExhibitorFiles: speakerid selects the speaker and speakerfiles_by_speakerid
     * supplies its files.
     */
    public void addSpeakerFiles(ResponseBody response) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        try {
            JsonNode node = DataParsingHelper.convertResponseToJsonNode(response);
            JsonNode resourseNode = node.get("resource");
            for(JsonNode resourse : resourseNode) {
                int speakerId = resourse.get("speakerid").asInt();
                SpeakerFiles speakerFiles = mapper.readValue(resourse.get("speakerfiles_by_speakerid").toString(), SpeakerFiles.class);
                for (Speaker speaker : speakers) {
                    if (speaker.getSpeakerid() == speakerId) {
                        speaker.setFiles(speakerFiles);
                        break;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element carries a speaker id, that speaker's sessions and a color table. Each session's
     * colorid is resolved through that table before the list is stored on the speaker. For
     * example, a session with colorid 3 gets sessionColors.getColorByColorId(3).
     */
    public void addSpeakerSessions(ResponseBody response) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        try {
            JsonNode node = DataParsingHelper.convertResponseToJsonNode(response);
            JsonNode resourseNode = node.get("resource");
            for(JsonNode resourse : resourseNode) {
                int speakerid = resourse.get("speakerid").asInt();
                SpeakerSessions speakerSessions = mapper.readValue(resourse.get("session_by_speakerid").toString(), SpeakerSessions.class);
                // The color table arrives with each element, so lookups use only the colors sent
                // with that speaker's sessions.
                SessionColors sessionColors = mapper.readValue(resourse.get("sessioncolors_by_session").toString(), SessionColors.class);
                for (Speaker speaker : speakers) {
                    if (speaker.getSpeakerid() == speakerid) {
                        // setSpeakerSessions runs once per session, each time with the same list.
                        // If the list is empty it never runs, and the speaker's previous sessions
                        // are left unchanged.
                        for (Session session : speakerSessions) {
                            session.setColor(sessionColors.getColorByColorId(session.getColorid()));
                            speaker.setSpeakerSessions(speakerSessions);
                        }
                        break;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each element, binds the map's locations and three link lists from location to exhibitor,
     * sponsor and speaker. On the loaded map with the same id, each location gets the full link
     * lists. The links for its own location id are then resolved into Exhibitors, Speakers and
     * Sponsors taken from this event's lists.
     */
    public void addInteractiveMapLocations(ResponseBody response) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        try {
            JsonNode node = DataParsingHelper.convertResponseToJsonNode(response);
            // Writes the whole parsed body, and then its resource node, to standard output.
            System.out.println("Event.addInteractiveMapLocations node" + node);
            JsonNode resourseNode = node.get("resource");
            System.out.println("Event.addInteractiveMapLocations" + resourseNode);
            for(JsonNode resourse : resourseNode) {
                int interactiveMapId = resourse.get("interactivemapid").asInt();
                InteractiveMapLocations interactiveMapLocations = mapper.readValue(resourse.get("interactivemap_locations_by_interactivemapid").toString(), InteractiveMapLocations.class);

                InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = mapper.readValue(resourse.get("interactivemaplocation_exhibitor_link_by_interactivemapid").toString(), InteractiveMapLocationExhibitorIds.class);
                InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds = mapper.readValue(resourse.get("interactivemaplocation_sponsor_link_by_interactivemapid").toString(), InteractiveMapLocationSponsorIds.class);
                InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = mapper.readValue(resourse.get("interactivemaplocation_speaker_link_by_interactivemapid").toString(), InteractiveMapLocationSpeakerIds.class);

                if(interactiveMaps != null && interactiveMaps.size() > 0) {
                    int len = interactiveMaps.size();
                    for(int i=0; i<len; i++) {
                        InteractiveMap interactiveMap = interactiveMaps.get(i);
                        // Ids here are strings, parsed to int for comparison; parseInt throws
                        // NumberFormatException on non-numeric text, and this method does not
                        // catch it.
                        if(Integer.parseInt(interactiveMap.getInteractivemapid()) == interactiveMapId) {
                            for(InteractiveMapLocation interactiveMapLocation : interactiveMapLocations) {
                                // Every location receives the complete link lists, not only the
                                // entries for itself.
                                interactiveMapLocation.setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);
                                interactiveMapLocation.setInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);
                                interactiveMapLocation.setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);
                                // Fresh collections per location, shared by all of its matching
                                // links, so a location linked to exhibitors 4 and 9 ends with
                                // both. A location with no matching link never has its setter
                                // called.
                                Exhibitors interactiveMapLocationExhibitors = new Exhibitors();
                                Speakers interactiveLocationSpeakers = new Speakers();
                                Sponsors interactiveLocationSponsors = new Sponsors();
                                // Every exhibitor carrying the linked id is added, so two links
                                // with the same ids add that exhibitor twice.
                                for(InteractiveMapLocationExhibitorId id : interactiveMapLocationExhibitorIds) {
                                    if(Integer.parseInt(id.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                        for (Exhibitor exhibitor : exhibitors) {
                                            if (exhibitor.getExhibitorid() == Integer.parseInt(id.getExhibitorid())) {
                                                interactiveMapLocationExhibitors.add(exhibitor);
                                            }
                                        }
                                        // Repeated after each match with the same collection
                                        // object, so the end state equals one final call.
                                        interactiveMapLocation.setExhibitors(interactiveMapLocationExhibitors);
                                    }
                                }

                                for(InteractiveMapLocationSpeakerId id : interactiveMapLocationSpeakerIds) {
                                    if(Integer.parseInt(id.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                        for (Speaker speaker : speakers) {
                                            if (speaker.getSpeakerid() == Integer.parseInt(id.getSpeakerid())) {
                                                interactiveLocationSpeakers.add(speaker);
                                            }
                                        }
                                        interactiveMapLocation.setSpeakers(interactiveLocationSpeakers);
                                    }
                                }

                                for(InteractiveMapLocationSponsorId id : interactiveMapLocationSponsorIds) {
                                    if(Integer.parseInt(id.getLocationid()) == Integer.parseInt(interactiveMapLocation.getLocationid())) {
                                        for (Sponsor sponsor : sponsors.getResource()) {
                                            if (sponsor.getSponsorid() == Integer.parseInt(id.getSponsorid())) {
                                                // Adds straight into the new Sponsors' resource
                                                // list, which setSponsors then receives.
                                                interactiveLocationSponsors.getResource().add(sponsor);
                                            }
                                        }
                                        interactiveMapLocation.setSponsors(interactiveLocationSponsors);
                                    }
                                }
                            }

                            // The bound locations replace the map's location list, and the search
                            // stops at the first map with this id.
                            interactiveMap.setInteractiveMapLocations(interactiveMapLocations);
                            break;
                        }
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors addExhibitorFiles for sponsors, reading the loaded sponsors through getResource().
     */
    public void addSponsorFiles(ResponseBody response) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        try {
            JsonNode node = DataParsingHelper.convertResponseToJsonNode(response);
            JsonNode resourseNode = node.get("resource");
            for(JsonNode resourse : resourseNode) {
                int sponsorId = resourse.get("sponsorid").asInt();
                SponsorFiles sponsorFiles = mapper.readValue(resourse.get("sponsorfiles_by_sponsorid").toString(), SponsorFiles.class);
                for (Sponsor sponsor : sponsors.getResource()) {
                    if (sponsor.getSponsorid() == sponsorId) {
                        sponsor.setFiles(sponsorFiles);
                        break;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Sponsors getSponsors() {
        return sponsors;
    }

    public void setSponsors(Sponsors sponsors) {
        this.sponsors = sponsors;
    }

    public SponsorList getSponsorList() {
        return sponsorList;
    }

    public void setSponsorList(SponsorList sponsorList) {
        this.sponsorList = sponsorList;
    }

    public SponsorType getSponsorType() {
        return sponsorType;
    }

    public void setSponsorType(SponsorType sponsorType) {
        this.sponsorType = sponsorType;
    }

    public Feeds getFeeds() {
        return feeds;
    }

    public void setFeeds(Feeds feeds) {
        this.feeds = feeds;
    }

    public InteractiveMaps getInteractiveMaps() {
        return interactiveMaps;
    }

    public void setInteractiveMaps(InteractiveMaps interactiveMaps) {
        this.interactiveMaps = interactiveMaps;
    }

    public LocationMaps getLocationMaps() {
        return locationMaps;
    }

    public void setLocationMaps(LocationMaps locationMaps) {
        this.locationMaps = locationMaps;
    }

    public ResourceItem getAppUser() {
        return appUser;
    }

    public void setAppUser(ResourceItem appUser) {
        this.appUser = appUser;
    }

    public ChatByChatThreadidItemList getChatByChatThreadidItemList() {
        return chatByChatThreadidItemList;
    }

    public void setChatByChatThreadidItemList(ChatByChatThreadidItemList chatByChatThreadidItemList) {
        this.chatByChatThreadidItemList = chatByChatThreadidItemList;
    }

    public ChatThreadDataModelList getChatThreadDataModelList() {
        return chatThreadDataModelList;
    }

    public void setChatThreadDataModelList(ChatThreadDataModelList chatThreadDataModelList) {
        this.chatThreadDataModelList = chatThreadDataModelList;
    }

    public Schedules getNoTrackSchedules() {
        return noTrackSchedules;
    }

    /**
     * Kept apart from schedules; addSessionFiles does not touch sessions held in this tree.
     */
    public void setNoTrackSchedules(Schedules noTrackSchedules) {
        this.noTrackSchedules = noTrackSchedules;
    }
}
