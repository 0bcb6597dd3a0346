/*
 * Holds the given list of tooltip entries by reference and binds one tool_tip_item row per entry,
 * in list order. Each row's image is fetched with Picasso from the instance's file endpoint.
 */
package io.quaretro.csiro.maps.Booth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

/**
 * Rows of a booth's tooltip: image, name and kind ("Exhibitor", "Speaker" or "Sponsor") of each
 * entry linked to the booth.
 */
public class ToolRecyclerAdapter extends RecyclerView.Adapter<ToolRecyclerAdapter.ViewHolder> {

    private final ArrayList<ToolTipData> toolTipData;
    private final Context context;

    public ToolRecyclerAdapter(ArrayList<ToolTipData> toolTipData, Context context) {
        this.toolTipData = toolTipData;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_tip_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ToolTipData data = toolTipData.get(position);
        holder.mTitle.setText(data.getTitle());
        holder.mType.setText(data.getType());
        // The image link is a file name placed after "files/", with the API key as a query
        // parameter. For a link "a.png" the URL ends in "files/a.png?api_key=" followed by the
        // key.
        String imageUrl = TalteTraApplication.INSTANCE_URL + "files/" + data.getImageLink()
                + "?api_key=" + TalteTraApplication.API_KEY;
        // The placeholder shows while loading and stays if the load fails. Picasso also cancels an
        // earlier request for an ImageView that is reused for another row.
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.mImage);
    }

    @Override
    public int getItemCount() {
        return toolTipData.size();
    }

    /**
     * Looks the three views up once per row, so binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        MontserratTextView mTitle, mType;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.tool_tip_image);
            mTitle = itemView.findViewById(R.id.tool_tip_title);
            mType = itemView.findViewById(R.id.tool_tip_type);
        }
    }
}
