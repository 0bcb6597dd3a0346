/*
 * A concrete list of LiveQa, so a JSON array binds without a generic type token.
 */
package com.taltetra.quaretro.LiveQa;

import java.util.ArrayList;

public class LiveQaList extends ArrayList<LiveQa> {
}
