/*
 * Jackson fills this from a sponsorfiles record by field annotations; unknown keys are skipped,
 * and Serializable lets it be passed whole.
 */
package com.taltetra.quaretro.event.sponsor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A file attached to a sponsor (sponsorfiles).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorFile implements Serializable {
    @JsonProperty("sponsorfileid")
    private int sponsorfileid;
    @JsonProperty("sponsorid")
    private int sponsorid;
    /**
     * These start as "", so they are empty, not null, when the record omits them.
     */
    @JsonProperty("filename")
    private String filename = "";
    @JsonProperty("filepath")
    private String filepath = "";

    public int getSponsorfileid() {
        return sponsorfileid;
    }
}
