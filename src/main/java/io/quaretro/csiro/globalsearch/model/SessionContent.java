/*
 * Holds the session section's "resource" array as SessionItem objects; the list is null until
 * Jackson sets it.
 */
package io.quaretro.csiro.globalsearch.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SessionContent {

  @JsonProperty("resource")
  private List<SessionItem> resource = null;

  public List<SessionItem> getResource() {
    return resource;
  }
}
