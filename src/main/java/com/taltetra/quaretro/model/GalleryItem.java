/*
 * Serializable and field-less; bound JSON content is dropped because unknown keys are ignored.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GalleryItem implements Serializable {
}
