/*
 * Named ArrayList of Exhibitor, also used for InteractiveMapLocation.exhibitors.
 */
package com.taltetra.quaretro.event.exhibitor;

import java.util.ArrayList;

public class Exhibitors extends ArrayList<Exhibitor> {
}
