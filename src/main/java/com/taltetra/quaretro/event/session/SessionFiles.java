/*
 * An ArrayList of SessionFile objects. Session holds one but keeps it out of JSON binding.
 */
package com.taltetra.quaretro.event.session;

import java.util.ArrayList;

public class SessionFiles extends ArrayList<SessionFile> {
}
