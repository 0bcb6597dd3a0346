/*
 * Lists eleven sync kinds as constants; the enum has no fields or behavior of its own.
 */
package com.taltetra.quaretro.networking;

public enum SyncType {
    EVENT_DATA,
    EVENT_DATA_BG,
    EXHIBITOR_FILES,
    SESSION_FILES,
    SPEAKER_FILES,
    SPONSOR_FILES,
    SOCIAL_LINKS,
    APP_USER,
    CHAT,
    INTERACTIVE_MAP_LOCATIONS,
    MAP_SYNC

}
