/*
 * Jackson maps each exhibitorfiles record into this; ignoreUnknown lets extra server columns pass
 * without failing the parse.
 */
package com.taltetra.quaretro.event.exhibitor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A file attached to an exhibitor (exhibitorfiles).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExhibitorFile implements Serializable {
    @JsonProperty("exhibitorfileid")
    private int exhibitorfileid;
    @JsonProperty("exhibitorid")
    private int exhibitorid;
    /**
     * Default to "", so a record without these keys leaves empty strings; an explicit JSON null
     * still sets null.
     */
    @JsonProperty("filename")
    private String filename = "";
    @JsonProperty("filepath")
    private String filepath = "";

    public int getExhibitorfileid() {
        return exhibitorfileid;
    }
}
