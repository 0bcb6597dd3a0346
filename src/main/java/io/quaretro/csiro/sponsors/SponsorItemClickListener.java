package io.quaretro.csiro.sponsors;

import android.widget.ImageView;

import com.taltetra.quaretro.event.sponsor.Sponsor;

/**
 * Callback for a tap on a sponsor row of the sponsor list: the row's position, its sponsor and
 * the row's logo view.
 */
public interface SponsorItemClickListener {
    /**
     * From SponserAdaptor, position is read at tap time and may be RecyclerView.NO_POSITION.
     */
    void onSponsorItemClick(int position, Sponsor sponsor, ImageView sponsorImageView);
}
