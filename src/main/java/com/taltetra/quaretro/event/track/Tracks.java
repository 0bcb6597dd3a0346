/*
 * Names a concrete list type of Track objects.
 */
package com.taltetra.quaretro.event.track;

import java.util.ArrayList;

public class Tracks extends ArrayList<Track> {
}
