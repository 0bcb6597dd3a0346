/*
 * Concrete list of SocialLink, so Jackson can bind each JSON array element as one.
 */
package com.taltetra.quaretro.event.sociallink;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SocialLinks extends ArrayList<SocialLink>
{
}
