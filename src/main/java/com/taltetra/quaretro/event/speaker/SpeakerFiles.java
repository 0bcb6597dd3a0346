/*
 * Concrete list of SpeakerFile objects, held by Speaker as its JSON-excluded file collection.
 */
package com.taltetra.quaretro.event.speaker;

import java.util.ArrayList;

public class SpeakerFiles extends ArrayList<SpeakerFile>
{
}
