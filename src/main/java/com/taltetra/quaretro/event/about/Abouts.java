/*
 * A list of About records that a JSON array can be read into.
 */
package com.taltetra.quaretro.event.about;

import java.util.ArrayList;

public class Abouts extends ArrayList<About> {
}
