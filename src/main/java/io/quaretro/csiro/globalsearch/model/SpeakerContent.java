/*
 * Holds the speaker section's "resource" array as event Speaker objects. They need the full name
 * because Speaker in this package is the section wrapper. The list stays null until read.
 */
package io.quaretro.csiro.globalsearch.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SpeakerContent {

  @JsonProperty("resource")
  private List<com.taltetra.quaretro.event.speaker.Speaker> resource = null;

  public List<com.taltetra.quaretro.event.speaker.Speaker> getResource() {
    return resource;
  }

}
