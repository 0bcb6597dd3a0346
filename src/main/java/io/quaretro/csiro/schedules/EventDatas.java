package io.quaretro.csiro.schedules;

import java.util.ArrayList;

/**
 * The sessions of one room (track) of a schedule day, in the order the track lists them.
 */
public class EventDatas extends ArrayList<EventData> {
}
