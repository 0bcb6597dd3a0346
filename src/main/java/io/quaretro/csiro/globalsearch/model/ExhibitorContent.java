/*
 * Jackson target for the exhibitor section's "content" object. Its "resource" array becomes a list
 * of Exhibitor, left null when the key is absent.
 */
package io.quaretro.csiro.globalsearch.model;

import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ExhibitorContent {

  @JsonProperty("resource")
  private List<Exhibitor> resource = null;

  public List<Exhibitor> getResource() {
    return resource;
  }

}
