/*
 * Named ArrayList of InteractiveMapLocationSpeakerId, the type of speaker link lists.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import java.util.ArrayList;

public class InteractiveMapLocationSpeakerIds  extends ArrayList<InteractiveMapLocationSpeakerId>{
}
