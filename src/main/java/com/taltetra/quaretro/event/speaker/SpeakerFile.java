/*
 * Jackson fills this from a speakerfiles record by field annotations; unknown keys are skipped,
 * and Serializable lets it be passed whole.
 */
package com.taltetra.quaretro.event.speaker;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A file attached to a speaker (speakerfiles).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpeakerFile implements Serializable {
    @JsonProperty("speakerfileid")
    private int speakerfileid;
    @JsonProperty("speakerid")
    private int speakerid;
    /**
     * These start as "", so they are empty, not null, when the record omits them.
     */
    @JsonProperty("filename")
    private String filename = "";
    @JsonProperty("filepath")
    private String filepath = "";

    public int getSpeakerfileid() {
        return speakerfileid;
    }
}
