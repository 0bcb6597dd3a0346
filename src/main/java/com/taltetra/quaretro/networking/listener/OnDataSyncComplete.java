/*
 * Callback pair for an event data sync: completion passes the Event, failure passes nothing.
 */
package com.taltetra.quaretro.networking.listener;

import com.taltetra.quaretro.event.Event;

public interface OnDataSyncComplete {
    void onDataSyncCompleted(Event event);
    void onDataSyncFailed();
}
