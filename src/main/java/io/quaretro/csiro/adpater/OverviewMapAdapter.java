/*
 * Lists the available maps as card rows, where each entry is either an interactive booth map or a
 * location map, chosen by its type string. onBindViewHolder resets the row's visibility flags,
 * sets the title, loads the thumbnail with Picasso from the path that matches the map's kind, and
 * attaches a click handler. The click opens BoothActivity with the interactive map or MapsActivity
 * with the location map, passed as an intent extra, so both screens depend on the same type test.
 */
package io.quaretro.csiro.adpater;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.R;
import io.quaretro.csiro.exihibitors.ExhibitorListAdapter;
import io.quaretro.csiro.helper.RunTimePermissionChecker;
import io.quaretro.csiro.maps.BoothActivity;
import io.quaretro.csiro.maps.MapTypeDataModel;
import io.quaretro.csiro.maps.MapsActivity;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class OverviewMapAdapter extends RecyclerView.Adapter<OverviewMapAdapter.ViewHolder> {
    Integer[] imageArray;
    Activity activity;
    /**
     * One entry per row; getItemCount is its size, and each entry's type decides which of its two
     * map objects is read.
     */
    ArrayList<MapTypeDataModel> mapsTypeArrayList;
    View v;
    private LayoutInflater layoutInflater;
    RunTimePermissionChecker mRunTimePermissionChecker;
    private LocationManager mLocationManager;

    public OverviewMapAdapter(Integer[] IMimageArray, Activity context, ArrayList<MapTypeDataModel> mapsTypeArrayList) {
        imageArray = IMimageArray;
        this.activity = context;

        this.mapsTypeArrayList = mapsTypeArrayList;
        // The inflater and permission checker are built once from the activity, which also starts
        // the map screens.
        layoutInflater = LayoutInflater.from(activity);
        mRunTimePermissionChecker = new RunTimePermissionChecker(activity);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be a CardView, since ViewHolder takes one. Turning off
        // corner-overlap prevention stops CardView adding inner padding to keep content clear of
        // its rounded corners.
        CardView cv = (CardView) layoutInflater.inflate(R.layout.over_view_exhibitor, parent, false);
        cv.setPreventCornerOverlap(false);
        return new OverviewMapAdapter.ViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Visibility is reset on every bind because holders are reused. The title is shown, the
        // email line stays invisible but keeps its space, and the booth layouts and progress bar
        // are removed.
        holder.mTitleName.setVisibility(View.VISIBLE);
        holder.mTilteEmailId.setVisibility(View.INVISIBLE);
        holder.booth_layout_down.setVisibility(View.GONE);
        holder.booth_layout_up.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        // Only the exact string "interactive" selects the interactive map; any other type is read
        // as a location map, whose name and thumbnail come from different getters.
        if (mapsTypeArrayList.get(position).getType().equals("interactive")) {
            holder.mTitleName.setText(mapsTypeArrayList.get(position).getInteractiveMap().getMapname());
            // The thumbnail URL is built from the interactive map's thumbnail path. The callback
            // makes the image visible and hides the progress bar whether the load succeeds or
            // fails, with the placeholder shown on failure.
            Picasso.with(activity).load("https://api.files-host.example/api/v2/files/" + mapsTypeArrayList.get(
                    position).getInteractiveMap().getThumbfilepath() + "?api_key=YOUR_API_KEY")
                    .error(R.drawable.placeholder).placeholder(R.drawable.placeholder)
                    .into(holder.mProfileImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.mProfileImage.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.mProfileImage.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });

        } else {
            holder.mTitleName.setText(mapsTypeArrayList.get(position).getLocationMap().getName());
            // Same load as the interactive branch, but using the location map's thumbnail image
            // path.
            Picasso.with(activity).load("https://api.files-host.example/api/v2/files/" + mapsTypeArrayList.get(
                    position).getLocationMap().getThumbimagepath() + "?api_key=YOUR_API_KEY")
                    .error(R.drawable.placeholder).placeholder(R.drawable.placeholder)
                    .into(holder.mProfileImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.mProfileImage.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.mProfileImage.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });
        }

        // The click re-reads the entry at the bound position and repeats the type test:
        // interactive maps open BoothActivity and all others open MapsActivity. Each map object
        // passes through putExtra, so the map types must be Serializable or Parcelable.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("clicked pos", "" + position);
                if (mapsTypeArrayList.get(position).getType().equals("interactive")) {
                    Intent i = new Intent(activity, BoothActivity.class);
                    i.putExtra("interactiveMap", mapsTypeArrayList.get(position).getInteractiveMap());
                    activity.startActivity(i);
                } else {
                    Intent i = new Intent(activity, MapsActivity.class);
                    i.putExtra("locationMap", mapsTypeArrayList.get(position).getLocationMap());
                    activity.startActivity(i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mapsTypeArrayList.size();
    }

    /**
     * Caches the card's child views so binding and the click handler reach them without repeated
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ExhibitorListAdapter parent;
        private CardView cardView;
        ImageView mProfileImage, mBoothImage, mStripe;
        MontserratTextView mTitleName, mTilteEmailId, mTitleBoothNo, mBoothId;
        RelativeLayout mRl_title;
        View vw, carView_border;
        ProgressBar progressBar;
        RelativeLayout booth_layout_down, booth_layout_up;

        public ViewHolder(CardView cardView) {
            super(cardView);
            this.cardView = cardView;
            mProfileImage = (ImageView) this.cardView.findViewById(R.id.product_image);
            mTitleName = (MontserratTextView) this.cardView.findViewById(R.id.title_name);
            mTilteEmailId = (MontserratTextView) this.cardView.findViewById(R.id.title_email_id);
            mRl_title = (RelativeLayout) this.cardView.findViewById(R.id.rl_title);
            carView_border = (View) this.cardView.findViewById(R.id.carView_border);
            progressBar = (ProgressBar) this.cardView.findViewById(R.id.progress);
            booth_layout_down = (RelativeLayout) this.cardView.findViewById(R.id.booth_layout_down);
            booth_layout_up = (RelativeLayout) this.cardView.findViewById(R.id.booth_layout_up);
            // CENTER_CROP scales the thumbnail to fill the image view and crops the overflow, so
            // maps of any aspect ratio fill the card the same way.
            mProfileImage.setScaleType((ImageView.ScaleType.CENTER_CROP));
        }
    }
}
