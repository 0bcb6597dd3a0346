package com.taltetra.quaretro.model;

/**
 * Body of the note update of a scanned contact (userscans).
 */
public class PatchNote {
    /**
     * Identifies the userscans row whose note is replaced by note.
     */
    private int id;
    private String note;

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
