/*
 * A named ArrayList of LocationMap objects that adds no behavior of its own.
 */
package com.taltetra.quaretro.event.locationMaps;

import java.util.ArrayList;

public class LocationMaps extends ArrayList<LocationMap> {
}
