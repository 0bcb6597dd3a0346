/*
 * A list of EventTab records that a JSON array can be read into.
 */
package com.taltetra.quaretro.event.eventtab;

import java.util.ArrayList;

public class EventTabs extends ArrayList<EventTab> {
}
