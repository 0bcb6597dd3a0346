/*
 * Named ArrayList of Feed, adding nothing to ArrayList's behaviour.
 */
package com.taltetra.quaretro.event.feed;

import java.util.ArrayList;

public class Feeds extends ArrayList<Feed> {
}
