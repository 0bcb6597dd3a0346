/*
 * An ArrayList of Schedule objects that adds nothing to the inherited list behavior.
 */
package com.taltetra.quaretro.event.schedule;

import java.util.ArrayList;

public class Schedules extends ArrayList<Schedule> {
}
