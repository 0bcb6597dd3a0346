/*
 * Concrete list type that lets Jackson read a JSON array as Scans elements.
 */
package com.taltetra.quaretro.event.interests;

import java.util.ArrayList;

public class ScansList extends ArrayList<Scans> {
}
