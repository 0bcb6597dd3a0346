/*
 * Concrete list of SocialPost, so Jackson can bind each JSON array element as one.
 */
package com.taltetra.quaretro.event.socialpost;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SocialPosts extends ArrayList<SocialPost>
{
}
