/*
 * Named ArrayList of ExhibitorFile, held by Exhibitor through setFiles.
 */
package com.taltetra.quaretro.event.exhibitor;

import java.util.ArrayList;

public class ExhibitorFiles extends ArrayList<ExhibitorFile> {
}
