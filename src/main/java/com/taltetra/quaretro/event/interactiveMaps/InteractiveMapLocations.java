/*
 * Named ArrayList of InteractiveMapLocation, held by InteractiveMap.interactiveMapLocations.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import java.util.ArrayList;

public class InteractiveMapLocations extends ArrayList<InteractiveMapLocation> {
}
