/*
 * Names a list of SponsorItem so a JSON array of sponsors can bind to it directly.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorList extends ArrayList<SponsorItem> {
}
