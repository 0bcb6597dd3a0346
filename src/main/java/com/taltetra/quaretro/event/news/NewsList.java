/*
 * An ArrayList of News objects with no members of its own.
 */
package com.taltetra.quaretro.event.news;

import java.util.ArrayList;

public class NewsList extends ArrayList<News> {
}
