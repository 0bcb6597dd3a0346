package io.quaretro.csiro.maps;

import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.locationMaps.LocationMap;

/**
 * One row of a map list: its type ("interactive" for an interactive booth map, "location" for a
 * location map) and the map of that type.
 */
public class MapTypeDataModel {

    /**
     * MapListAdapter reads interactiveMap only when type is "interactive", and locationMap for any
     * other type. The map matching the type must be set.
     */
    private String type;
    private InteractiveMap interactiveMap;
    private LocationMap locationMap;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public InteractiveMap getInteractiveMap() {
        return interactiveMap;
    }

    public void setInteractiveMap(InteractiveMap interactiveMap) {
        this.interactiveMap = interactiveMap;
    }

    public LocationMap getLocationMap() {
        return locationMap;
    }

    public void setLocationMap(LocationMap locationMap) {
        this.locationMap = locationMap;
    }
}
