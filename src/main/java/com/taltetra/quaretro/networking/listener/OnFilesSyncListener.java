/*
 * Callbacks, one for each of four file groups and one for the interactive map. Each passes the
 * Event and a boolean; the map's boolean is named success, the others isUpdated.
 */
package com.taltetra.quaretro.networking.listener;

import com.taltetra.quaretro.event.Event;

public interface OnFilesSyncListener {
    void onExhibitorFilesLoadCompleted(boolean isUpdated, Event event);

    void onSessionFilesLoadCompleted(boolean isUpdated, Event event);

    void onSpeakerFilesLoadCompleted(boolean isUpdated, Event event);

    void onSponsorFilesLoadCompleted(boolean isUpdated, Event event);

    void onInteractiveMapLoadCompleted(boolean success, Event event);
}
