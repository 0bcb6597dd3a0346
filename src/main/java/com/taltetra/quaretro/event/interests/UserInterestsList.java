/*
 * Concrete list type that lets Jackson read a JSON array as UserInterests elements.
 */
package com.taltetra.quaretro.event.interests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInterestsList extends ArrayList<UserInterests> {
}
