package com.taltetra.quaretro.event.interests;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Keeps suggestions in insertion order with at most one per appuserid, since that is how
 * OverviewSuggestion defines equality. get adds positional access on top of the set.
 */
public class OverviewSuggestionList extends LinkedHashSet<OverviewSuggestion> {

    ArrayList<OverviewSuggestion> list;

    public OverviewSuggestion get(int index) {

        // The indexed copy is rebuilt on every call, so it matches the set's current contents. It
        // follows the set's iteration order, which is insertion order. An index outside 0 to
        // size()-1 throws IndexOutOfBoundsException.
        list = new ArrayList<>(this);
        return list.get(index);
    }

}
