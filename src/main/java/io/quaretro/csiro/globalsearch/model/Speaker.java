/*
 * Jackson model for the speaker section of a search response, mapping status_code, content_type,
 * format and content by name. Unknown keys are ignored, and absent numeric keys leave the Integer
 * fields null.
 */
package io.quaretro.csiro.globalsearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Speaker {

  @JsonProperty("status_code")
  private Integer statusCode;
  @JsonProperty("content_type")
  private String contentType;
  @JsonProperty("format")
  private Integer format;
  @JsonProperty("content")
  private SpeakerContent content;


  public Integer getStatusCode() {
    return statusCode;
  }

  public String getContentType() {
    return contentType;
  }

  public Integer getFormat() {
    return format;
  }

  public SpeakerContent getContent() {
    return content;
  }
}
