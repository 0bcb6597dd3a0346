/*
 * Builds the location map screen: it configures the shared details toolbar, reads the LocationMap
 * from the intent, inflates the map layout into the base view, and loads the map's thumbnail from
 * the backend with Picasso.
 */
package io.quaretro.csiro.maps;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.event.locationMaps.LocationMap;

import io.quaretro.csiro.R;
import io.quaretro.csiro.base.DetailsBaseActivity;

/**
 * Shows one location map (intent extra "locationMap") as a zoomable image under a header with the
 * map's name and a back arrow.
 */
public class MapsActivity extends DetailsBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbarContainer();
        hideGlobalSearchIcon();
        hideBookMarkIcon();
        hideSaveTv();
        hideSaveShareIcone();
        backButton();

        // Without the extra there is nothing to show, so the screen closes before any layout is
        // inflated or any title is set.
        LocationMap locationMap = (LocationMap) getIntent().getSerializableExtra("locationMap");
        if (locationMap == null) {
            finish();
            return;
        }
        setHeaderTitle(locationMap.getName());
        View view = getLayoutInflater().inflate(R.layout.activity_maps, null, false);
        inflateBaseView(view);
        ImageView mapImage = view.findViewById(R.id.location_map_image);
        // The same URL shape is built for news and quick-action images; the placeholder covers
        // both the load in progress and a failed load.
        String imageUrl = TalteTraApplication.INSTANCE_URL + "files/" + locationMap.getThumbimagepath()
                + "?api_key=" + TalteTraApplication.API_KEY;
        Picasso.with(this).load(imageUrl).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(mapImage);
    }
}
