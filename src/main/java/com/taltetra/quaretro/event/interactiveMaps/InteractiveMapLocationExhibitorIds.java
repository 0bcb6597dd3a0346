/*
 * Named ArrayList of InteractiveMapLocationExhibitorId, the type of exhibitor link lists.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import java.util.ArrayList;

public class InteractiveMapLocationExhibitorIds extends ArrayList<InteractiveMapLocationExhibitorId> {

}
