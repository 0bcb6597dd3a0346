/*
 * Concrete list of SessionSpeakers; its fixed element type lets Jackson bind array items.
 */
package com.taltetra.quaretro.event.sessionspeakers;

import java.util.ArrayList;

public class SessionSpeakersList extends ArrayList<SessionSpeakers>
{
}
