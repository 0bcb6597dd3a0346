/*
 * List of Speaker objects with lookup by speaker id.
 */
package com.taltetra.quaretro.event.speaker;

import java.util.ArrayList;

public class Speakers extends ArrayList<Speaker>
{
    public Speakers()
    {
        super();
    }

    /**
     * Returns the first speaker whose id matches, scanning from index 0, or null if none does.
     */
    public Speaker getSpeakerById(int speakerid)
    {
        for(int i = 0; i < this.size(); i++)
        {
            if(this.get(i).getSpeakerid() == speakerid)
            {
                return this.get(i);
            }
        }
        return null;
    }
}
