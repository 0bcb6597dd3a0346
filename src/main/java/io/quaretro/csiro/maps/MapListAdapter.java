/*
 * Binds a list of MapTypeDataModel rows to RecyclerView rows and starts the matching detail screen
 * on a tap. The type string decides everything: only the exact value "interactive" selects the
 * interactive map, its name and the first icon, and any other value, null included, is treated as
 * a location map. The adapter keeps the array, activity and list it is given, so changes to that
 * list must be followed by a notify call.
 */
package io.quaretro.csiro.maps;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

/**
 * Rows of the venue map list: an icon for the map's type (first drawable for an interactive map,
 * second for a location map) and the map's name. A tap opens an interactive map in BoothActivity
 * (extra "interactiveMap") and a location map in MapsActivity (extra "locationMap").
 */
public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.ViewHolder> {

    /**
     * Needs at least two entries: index 0 is the interactive icon and index 1 the location icon.
     */
    private final Integer[] imageArray;
    private final FragmentActivity activity;
    /**
     * Held by reference, not copied, so getItemCount reads the current size of the caller's list
     * on each call.
     */
    private final ArrayList<MapTypeDataModel> mapsTypeArrayList;

    public MapListAdapter(Integer[] imageArray, FragmentActivity activity, ArrayList<MapTypeDataModel> mapsTypeArrayList) {
        this.imageArray = imageArray;
        this.activity = activity;
        this.mapsTypeArrayList = mapsTypeArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MapTypeDataModel map = mapsTypeArrayList.get(position);
        // The literal is on the left so a null type counts as a location map instead of throwing.
        final boolean interactive = "interactive".equals(map.getType());
        if (interactive) {
            holder.mIcon.setImageResource(imageArray[0]);
            holder.mName.setText(map.getInteractiveMap().getMapname());
        } else {
            holder.mIcon.setImageResource(imageArray[1]);
            // A row whose type is not "interactive" must carry a location map, or getName is
            // called on null.
            holder.mName.setText(map.getLocationMap().getName());
        }
        // The listener is replaced on every bind, so a recycled holder always opens the map of the
        // row it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (interactive) {
                    intent = new Intent(activity, BoothActivity.class);
                    intent.putExtra("interactiveMap", map.getInteractiveMap());
                } else {
                    intent = new Intent(activity, MapsActivity.class);
                    intent.putExtra("locationMap", map.getLocationMap());
                }
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mapsTypeArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        MontserratTextView mName;

        ViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.map_list_icon);
            mName = itemView.findViewById(R.id.map_list_name);
        }
    }
}
