/*
 * Named ArrayList of InteractiveMapLocationSponsorId, the type of sponsor link lists.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import java.util.ArrayList;

public class  InteractiveMapLocationSponsorIds extends ArrayList<InteractiveMapLocationSponsorId> {
}
