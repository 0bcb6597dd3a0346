/*
 * Maps each table constant to the SQLite table name text returned by tableName. When that text is
 * given to DBHelper as tableName, getContentValues also uses it as the column prefix, so SESSION
 * with JSON key title writes column Session_title. The texts are fixed, and their case matters
 * wherever they are matched to schema names.
 */
package com.taltetra.quaretro.database;

public enum DBTableNames {

    BOOKMARK("Bookmark"),
    EVENT_TAB("EventTab"),
    EVENT_CONFIG("EventConfig"),
    EXHIBITOR("Exhibitor"),
    EXHIBITOR_FILE("ExhibitorFile"),
    SESSION("Session"),
    SESSION_COLOR("SessionColor"),
    SESSION_FILE("SessionFile"),
    SPEAKER("Speaker"),
    SPEAKER_FILE("SpeakerFile"),
    SPONSOR("Sponsor"),
    SPONSOR_FILE("SponsorFile"),
    FEED("Feed"),
    INTERACTIVE_MAP("InteractiveMap"),
    INTERACTIVE_MAP_LOCATION("InteractiveMapLocation"),
    INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID("InteractiveMapLocationExhibitorId"),
    INTERACTIVE_MAP_LOCATION_SPEAKER_ID("InteractiveMapLocationSpeakerId"),
    INTERACTIVE_MAP_LOCATION_SPONSOR_ID("InteractiveMapLocationSponsorId"),
    INTEREST("Interest"),
    USER_INTERESTS("UserInterests"),
    LOCATION_MAP("LocationMap"),
    NEWS("News"),
    NOTIFICATION("Notification"),
    NOTIFICATIONREADLOG("NotificationReadLog"),
    SCHEDULE("Schedule"),
    RESOURCE_ITEM("ResourceItem"),
    TRACK("Track"),
    CHATBYCHATTHREADIDITEM("ChatByChatThreadIdItem"),
    CHATTHREAD("ChatThread"),
    SOCIAL_LINKS("SocialLinks"),
    SESSION_SPEAKERS("SessionSpeakers"),
    ABOUT("About"),
    CONTACTS("Contacts"),
    RATESESSION("RateSession"),
    SPONSOR_TYPE("SponsorType"),
    NETWORK_LIST("NetworkList");

    private final String name;
    DBTableNames(String text) {
        this.name = text;
    }

    /**
     * Differs from name(): EVENT_TAB returns EventTab here, not EVENT_TAB.
     */
    public String tableName(){
        return this.name;
    }
}
