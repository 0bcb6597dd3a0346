/*
 * Named ArrayList of InteractiveMap with no behaviour beyond ArrayList's.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import java.util.ArrayList;

public class InteractiveMaps extends ArrayList<InteractiveMap> {

}
