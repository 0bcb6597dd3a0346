/*
 * Jackson fills this from a sessionfiles record by field annotations; unknown keys are skipped,
 * and Serializable lets it be passed whole.
 */
package com.taltetra.quaretro.event.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A file attached to a session (sessionfiles).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionFile implements Serializable {
    @JsonProperty("sessionfileid")
    private int sessionfileid;
    @JsonProperty("sessionid")
    private int sessionid;
    /**
     * These start as "", so they are empty, not null, when the record omits them.
     */
    @JsonProperty("filename")
    private String filename = "";
    @JsonProperty("filepath")
    private String filepath = "";

    public int getSessionfileid() {
        return sessionfileid;
    }
}
