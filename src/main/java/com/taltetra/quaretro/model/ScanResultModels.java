/*
 * Names a list of ScanResultModel, giving a JSON array a concrete type to bind to.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScanResultModels extends ArrayList<ScanResultModel> implements Serializable {
}
