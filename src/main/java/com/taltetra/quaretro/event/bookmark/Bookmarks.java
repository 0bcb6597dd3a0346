/*
 * A list of Bookmark records that Jackson can fill straight from a JSON array.
 */
package com.taltetra.quaretro.event.bookmark;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Bookmarks extends ArrayList<Bookmark> {
}
