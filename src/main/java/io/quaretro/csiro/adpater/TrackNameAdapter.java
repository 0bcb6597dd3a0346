/*
 * onBindViewHolder builds each row's label and highlights the row only when that label equals
 * selectedText exactly, so the caller must pass the choice in the same form. The highlight uses
 * the stored eventtheme colour, or colorPrimary when that is empty. getTrackList returns the same
 * list the rows index, so a row's position picks its session.
 */
package io.quaretro.csiro.adpater;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.R;
import io.quaretro.csiro.TrackChooserActivity;
import io.quaretro.csiro.model.TrackModel;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.List;

/**
 * Rows of the session chooser: each session as "date | track | title". The row that equals the
 * current choice (selectedText, in the same form) is shown in the event's theme colour.
 */
public class TrackNameAdapter extends RecyclerView.Adapter<TrackNameAdapter.ViewHolder> {
    private final List<TrackModel> trackList;
    private final TrackChooserActivity activity;
    private final String selectedText;

    public TrackNameAdapter(List<TrackModel> trackList, TrackChooserActivity activity, String selectedText) {
        this.trackList = trackList;
        this.activity = activity;
        this.selectedText = selectedText;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_name_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrackModel track = trackList.get(position);
        // Date D, track "A" and title "Opening" give "D | A | Opening". A null part appears as the
        // text "null" and must appear the same way in selectedText.
        String text = track.getTrack_date() + " | " + track.getTrack_name() + " | " + track.getSession_title();
        holder.trackName.setText(text);
        // Plain string equality; a difference in spacing or letter case means no row is
        // highlighted.
        if (text.equals(selectedText)) {
            String theme = PrefUtil.getString(activity, "eventtheme");
            holder.trackName.setTextColor(theme.isEmpty()
                    ? ContextCompat.getColor(activity, R.color.colorPrimary) : Color.parseColor(theme));
        } else {
            // Every other row is reset to txt_color, because a recycled row may still carry the
            // highlight.
            holder.trackName.setTextColor(ContextCompat.getColor(activity, R.color.txt_color));
        }
    }

    @Override
    public int getItemCount() {
        return trackList.size();
    }

    /** The sessions in the order the rows show them. */
    public List<TrackModel> getTrackList() {
        return trackList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView trackName;

        ViewHolder(View itemView) {
            super(itemView);
            trackName = itemView.findViewById(R.id.track_name_row_tv);
        }
    }
}
