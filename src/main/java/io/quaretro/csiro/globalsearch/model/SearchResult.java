/*
 * Jackson model for the combined search response, with one wrapper per section under the keys
 * news, sponsors, session, speaker and exhibitors; other keys are ignored. getSize and the
 * emptiness checks reach through each wrapper's content to its resource list. They therefore need
 * that section, its content and its resource list all present.
 */
package io.quaretro.csiro.globalsearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResult {

  @JsonProperty("news")
  private News news;
  @JsonProperty("sponsors")
  private Sponsors sponsors;
  @JsonProperty("session")
  private Session session;
  @JsonProperty("speaker")
  private Speaker speaker;
  @JsonProperty("exhibitors")
  private Exhibitors exhibitors;

  public News getNews() {
    return news;
  }

  public Sponsors getSponsors() {
    return sponsors;
  }

  public Session getSession() {
    return session;
  }

  public Speaker getSpeaker() {
    return speaker;
  }

  public Exhibitors getExhibitors() {
    return exhibitors;
  }

  /**
   * Total hits across all five sections: for example 2 news, 0 sponsors, 1 session, 3 speakers and
   * 4 exhibitors give 10.
   */
  public int getSize() {
    return news.getContent().getResource().size() +
        sponsors.getContent().getResource().size() +
        session.getContent().getResource().size() +
        speaker.getContent().getResource().size() +
        exhibitors.getContent().getResource().size();
  }

  /**
   * Each of these checks reads a single section, so it depends only on that section being present.
   */
  public boolean isNewsEmpty() {
    return news.getContent().getResource().size() == 0;
  }

  public boolean isSponsorsEmpty() {
    return sponsors.getContent().getResource().size() == 0;
  }

  public boolean isSessionEmpty() {
    return session.getContent().getResource().size() == 0;
  }

  public boolean isSpeakerEmpty() {
    return speaker.getContent().getResource().size() == 0;
  }

  public boolean isExhibitorsEmpty() {
    return exhibitors.getContent().getResource().size() == 0;
  }

}
