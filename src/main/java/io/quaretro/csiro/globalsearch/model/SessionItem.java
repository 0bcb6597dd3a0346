/*
 * One session hit, mapped by Jackson from the keys eventid, sessionid, title, description,
 * location, the start and end times and the created and updated fields; unknown keys are ignored.
 * Times and updatedon are kept as the raw strings from the response, not parsed. The two int ids
 * read as 0 when their keys are absent. Only getters exist, so instances are filled solely through
 * Jackson.
 */
package io.quaretro.csiro.globalsearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionItem {

  @JsonProperty("eventid")
  private int eventid;
  @JsonProperty("updatedby")
  private String updatedby;
  @JsonProperty("createdby")
  private String createdby;
  @JsonProperty("endtime")
  private String endtime;
  @JsonProperty("description")
  private String description;
  @JsonProperty("location")
  private String location;
  @JsonProperty("sessionid")
  private int sessionid;
  @JsonProperty("starttime")
  private String starttime;
  @JsonProperty("updatedon")
  private String updatedon;
  @JsonProperty("title")
  private String title;

  public int getEventid() {
    return eventid;
  }

  public String getUpdatedby() {
    return updatedby;
  }

  public String getCreatedby() {
    return createdby;
  }

  public String getEndtime() {
    return endtime;
  }

  public String getDescription() {
    return description;
  }

  public String getLocation() {
    return location;
  }

  public int getSessionid() {
    return sessionid;
  }

  public String getStarttime() {
    return starttime;
  }

  public String getUpdatedon() {
    return updatedon;
  }

  public String getTitle() {
    return title;
  }

}
