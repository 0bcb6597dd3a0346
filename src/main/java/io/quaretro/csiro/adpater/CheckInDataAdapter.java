/*
 * Binds a list of check-in records to RecyclerView rows and lets a fast-scroll index jump to the
 * first name that starts with a given letter. Each row shows the person's name and initial text,
 * plus either a circular profile photo loaded through Glide or a text block when the record has no
 * photo id. Tapping the check-in control or the checked-in control swaps the two. When the context
 * is a CheckInActivity, the tap also reports the record's app user id with status 1 or 0 to
 * updateCheckInStatus. A first-letter header appears only on the first row of each run of names
 * that share a starting letter, so headers group correctly only when the list is ordered by name.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.quaretro.csiro.R;
import io.quaretro.csiro.checkin.CheckInActivity;
import io.quaretro.csiro.model.CheckInDataModel;

import java.util.ArrayList;

public class CheckInDataAdapter extends RecyclerView.Adapter<CheckInDataAdapter.CheckInViewHolder> implements SectionIndexer {

    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private Context context;
    private boolean isLoaderVisible = false;
    /**
     * Holds the caller's list by reference. Rows and click handlers read it by index on each bind
     * and tap, so changes to it show only after the adapter is notified.
     */
    private ArrayList<CheckInDataModel> checkInDataModelList;

    public CheckInDataAdapter(Context context, ArrayList<CheckInDataModel> checkInDataModelList) {
        this.context = context;
        this.checkInDataModelList = checkInDataModelList;
    }


    @Override
    public int getPositionForSection(int sectionIndex) {
        // The '#' section, char value 35, always maps to the top of the list.
        if (sectionIndex == ('#')) {
            return 0;
        }
        // Linear scan that returns the first row whose upper-cased name starts with the char whose
        // code equals sectionIndex. For example, 66 ('B') finds the first name beginning with b or
        // B. Names must be non-empty for charAt(0).
        for (int i = 0; i < checkInDataModelList.size(); i++) {
            if (checkInDataModelList.get(i).getText_people_name().toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }

        // -1 means no name starts with that letter.
        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @NonNull
    @Override
    public CheckInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_recycler_view, parent, false);
        return new CheckInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CheckInViewHolder holder, final int position) {
        final CheckInDataModel checkInDataModel = checkInDataModelList.get(position);
        // Takes the first character of the name, so the name must be non-empty.
        holder.text_first_letter.setText(checkInDataModel.getText_people_name().substring(0, 1));
        holder.text_people_name.setText(checkInDataModel.getText_people_name());
        holder.text_initial.setText(checkInDataModel.getText_initial());
        // Compares first letters ignoring case. For the names Adam, alice, Bob, the header shows
        // on Adam, hides on alice (A equals a) and shows again on Bob.
        if (position > 0 && checkInDataModelList.get(position - 1).getText_people_name().substring(0, 1).equalsIgnoreCase(checkInDataModel.getText_people_name().substring(0, 1))) {
            holder.text_first_letter.setVisibility(View.GONE);
        } else {
            // Set explicitly because a recycled row may still carry GONE from an earlier bind.
            holder.text_first_letter.setVisibility(View.VISIBLE);
        }

        String url = "https://files.example/api/v2/files/" + checkInDataModel.getProfileUrl() + "?api_key=YOUR_API_KEY";
        // A missing id, the literal text "null" or an empty id all count as no photo, and the text
        // block is shown instead.
        if (checkInDataModel.getProfileUrl() == null || checkInDataModel.getProfileUrl().equalsIgnoreCase("null") || checkInDataModel.getProfileUrl().equalsIgnoreCase("")) {
            holder.linear_layout_profile_image.setVisibility(View.GONE);
            holder.linear_layout_text.setVisibility(View.VISIBLE);
        } else {
            holder.linear_layout_profile_image.setVisibility(View.VISIBLE);
            holder.linear_layout_text.setVisibility(View.GONE);
            // The photo is loaded asynchronously into the row's image view and circle-cropped.
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.profile_image);
        }


        // Undo path: tapping the checked-in control brings back the check-in control and reports
        // status 0.
        holder.linear_checked_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.linear_checked_in.setVisibility(View.GONE);
                holder.linear_check_in.setVisibility(View.VISIBLE);
                // Only a CheckInActivity context receives the update; with any other context only
                // the visible controls change.
                if (context instanceof CheckInActivity) {
                    // Uses the position captured when this row was bound to look up the record's
                    // user id.
                    String appUserId = checkInDataModelList.get(position).getAppUserId();
                    System.out.println("App UserId: " + appUserId);
                    ((CheckInActivity) context).updateCheckInStatus(appUserId, 0);
                }
            }
        });

        // Check-in path: hides the check-in control, shows the checked-in one and reports status
        // 1.
        holder.linear_check_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.linear_check_in.setVisibility(View.GONE);
                holder.linear_checked_in.setVisibility(View.VISIBLE);
                if (context instanceof CheckInActivity) {
                    String appUserId = checkInDataModelList.get(position).getAppUserId();
                    System.out.println("App UserId: " + appUserId);
                    ((CheckInActivity) context).updateCheckInStatus(appUserId, 1);
                }
            }
        });
        // Initial control state comes from the record. Only the exact string "true" counts as
        // checked in, and both views are set on every bind because rows are recycled.
        if(checkInDataModel.getCheckInStatus().equals("true")){
            holder.linear_checked_in.setVisibility(View.VISIBLE);
            holder.linear_check_in.setVisibility(View.GONE);
        }else{
            holder.linear_checked_in.setVisibility(View.GONE);
            holder.linear_check_in.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return checkInDataModelList.size();
    }

    /**
     * Looks up each child view once per inflated row so that binds reuse the references.
     */
    public class CheckInViewHolder extends RecyclerView.ViewHolder {
        public TextView text_first_letter, text_people_name, text_initial;
        public ImageView profile_image;
        public LinearLayout linear_check_in, linear_checked_in, linear_layout_profile_image, linear_layout_text;

        public CheckInViewHolder(View itemView) {
            super(itemView);
            text_first_letter = itemView.findViewById(R.id.text_first_letter);
            text_people_name = itemView.findViewById(R.id.text_people_name);
            text_initial = itemView.findViewById(R.id.text_initial);
            profile_image = itemView.findViewById(R.id.profile_image);
            linear_check_in = itemView.findViewById(R.id.linear_check_in);
            linear_checked_in = itemView.findViewById(R.id.linear_checked_in);
            linear_layout_profile_image = itemView.findViewById(R.id.linear_layout_profile_image);
            linear_layout_text = itemView.findViewById(R.id.linear_layout_text);
        }
    }
}
