/*
 * Jackson model for the session section, mapping status_code, content_type, format and content by
 * name, with unknown keys ignored. statusCode and format are primitive int here, so an absent key
 * reads as 0 rather than null.
 */
package io.quaretro.csiro.globalsearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Session {

  @JsonProperty("status_code")
  private int statusCode;
  @JsonProperty("content_type")
  private String contentType;
  @JsonProperty("format")
  private int format;
  @JsonProperty("content")
  private SessionContent content;

  public int getStatusCode() {
    return statusCode;
  }

  public String getContentType() {
    return contentType;
  }

  public int getFormat() {
    return format;
  }

  public SessionContent getContent() {
    return content;
  }

}
