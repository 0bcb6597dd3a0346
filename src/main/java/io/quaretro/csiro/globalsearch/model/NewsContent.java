/*
 * Holds the news section's "resource" array as event News objects, which need the full name
 * because this package has its own News. The list stays null until that key is read.
 */
package io.quaretro.csiro.globalsearch.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NewsContent {

  @JsonProperty("resource")
  private List<com.taltetra.quaretro.event.news.News> resource = null;

  public List<com.taltetra.quaretro.event.news.News> getResource() {
    return resource;
  }


}
