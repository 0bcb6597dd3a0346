/*
 * Names a list of UserContact so a JSON array can bind to it directly.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserContacts extends ArrayList<UserContact> {
}
