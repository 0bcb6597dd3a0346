/*
 * Adds a lookup by colorid to a list of SessionColor.
 */
package com.taltetra.quaretro.event.session;

import java.util.ArrayList;

public class SessionColors extends ArrayList<SessionColor> {
    /**
     * Scans in index order and returns the first match, so with duplicate ids the earliest entry
     * wins. Returns null when nothing matches, which callers must check.
     */
    public SessionColor getColorByColorId(int colorId){
        for (int index = 0;index<size();index++){
            if(get(index).getColorid()==colorId){
                return get(index);
            }
        }
        return null;
    }
}
