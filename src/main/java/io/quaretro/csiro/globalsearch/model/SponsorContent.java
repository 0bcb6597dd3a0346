/*
 * Jackson target for the sponsor section's "content" object. Its "resource" array becomes a list
 * of Sponsor, left null when the key is absent.
 */
package io.quaretro.csiro.globalsearch.model;

import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SponsorContent {


  @JsonProperty("resource")
  private List<Sponsor> resource = null;

  public List<Sponsor> getResource() {
    return resource;
  }
}
