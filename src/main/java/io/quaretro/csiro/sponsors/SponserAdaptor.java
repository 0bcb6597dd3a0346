/*
 * Binds sponsors to RecyclerView rows in list order. onCreateViewHolder inflates a row, and its
 * ViewHolder looks up the three views once. onBindViewHolder fills those views for a position, and
 * getItemCount reads the live list size. Logos are fetched by Picasso from the backend's files
 * endpoint with the API key appended.
 */
package io.quaretro.csiro.sponsors;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

/**
 * Rows of the sponsor list: logo, name and membership tier (title in the tier's text colour on
 * its background colour). It shows the caller's list itself, so the caller changes that list and
 * calls notifyDataSetChanged. A tap goes to the SponsorItemClickListener.
 */
public class SponserAdaptor extends RecyclerView.Adapter<SponserAdaptor.ViewHolder> {

    private final Context context;
    /**
     * The list is not copied and must not be null, since getItemCount calls size() on it; changes
     * made by the caller show only after a notify call.
     */
    private final ArrayList<Sponsor> sponsors;
    private final SponsorItemClickListener listener;

    public SponserAdaptor(Context context, ArrayList<Sponsor> sponsors, SponsorItemClickListener listener) {
        this.context = context;
        this.sponsors = sponsors;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsor_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Sponsor sponsor = sponsors.get(position);
        holder.mName.setText(sponsor.getName());
        // For example, a logo path of "abc.png" becomes INSTANCE_URL + "files/abc.png?api_key=" +
        // API_KEY.
        String logoUrl = TalteTraApplication.INSTANCE_URL + "files/" + sponsor.getLogoimgpath()
                + "?api_key=" + TalteTraApplication.API_KEY;
        Picasso.with(context)
                .load(logoUrl)
                .placeholder(R.drawable.place_holder_landscape)
                .error(R.drawable.place_holder_landscape)
                .into(holder.mLogo);

        SponsorTypeList tier = sponsor.getSponsorTypeList();
        // Rows are recycled, so both branches set the visibility; without the GONE below, a row
        // reused for a sponsor with no tier would still show the previous title.
        if (tier != null && !TextUtils.isEmpty(tier.getMembershiptitle())) {
            holder.mMembership.setVisibility(View.VISIBLE);
            holder.mMembership.setText(tier.getMembershiptitle());
            // Both colours are parsed inside one try: a bad text colour skips the background as
            // well, while a bad background leaves the new text colour in place.
            try {
                holder.mMembership.setTextColor(Color.parseColor(tier.getTextcolor()));
                holder.mMembership.setBackgroundColor(Color.parseColor(tier.getBgcolor()));
            } catch (Exception e) {
                // A missing or malformed colour keeps the layout's colours.
                e.printStackTrace();
            }
        } else {
            holder.mMembership.setVisibility(View.GONE);
        }

        // The listener is set again on each bind so that it captures this row's sponsor;
        // getAdapterPosition() is read at tap time and can be -1 (NO_POSITION) while the row is
        // being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSponsorItemClick(holder.getAdapterPosition(), sponsor, holder.mLogo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sponsors.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mLogo;
        MontserratTextView mName, mMembership;

        ViewHolder(View itemView) {
            super(itemView);
            mLogo = itemView.findViewById(R.id.sponsor_list_logo);
            mName = itemView.findViewById(R.id.sponsor_list_name);
            mMembership = itemView.findViewById(R.id.sponsor_list_membership);
        }
    }
}
