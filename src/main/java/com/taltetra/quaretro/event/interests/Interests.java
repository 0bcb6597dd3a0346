/*
 * Names a list of Interest so Jackson can bind JSON arrays directly.
 */
package com.taltetra.quaretro.event.interests;

import java.util.ArrayList;

public class Interests extends ArrayList<Interest> {
}
