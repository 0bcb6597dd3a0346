/*
 * Named ArrayList of SocialFeed; pass any SocialFeed as comparator to sort newest first.
 */
package com.taltetra.quaretro.event.feed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialFeeds extends ArrayList<SocialFeed> {
}
