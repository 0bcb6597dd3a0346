/*
 * Binds a list of users to RecyclerView rows, each showing the user's name and either a profile
 * picture loaded over the network or the user's initials. The adapter reads the shared user list
 * by position, both for the row count and for binding, so the list should not change size without
 * the adapter being told. onCreateViewHolder inflates a row whose child views the holder looks up
 * once, and onBindViewHolder then fills them for each position.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.AdminUsersFilter.AppUserList;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.Utils;

public class ManageAttendeeDataAdapter extends RecyclerView.Adapter<ManageAttendeeDataAdapter.ManageAttendeeViewHolder>
{
    private Context    context;
    private AppUserList appUserList;


    /**
     * Holds the row's child views, looked up once, so binding a reused row does not repeat
     * findViewById.
     */
    public class ManageAttendeeViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView         userImage;
        public TextView          text_user_name, text_initial, text_header;
        public LinearLayout      linear_layout_text;

        public ManageAttendeeViewHolder(View view)
        {
            super(view);
              text_header        =  view.findViewById(R.id.text_header);
              text_initial       =  view.findViewById(R.id.text_initial);
              text_user_name     =  view.findViewById(R.id.text_user_name);
              userImage          =  view.findViewById(R.id.user_image);
              linear_layout_text =  view.findViewById(R.id.linear_layout_text);
        }
    }





    public ManageAttendeeDataAdapter(Context context, AppUserList appUserList)
    {
        this.context     = context;
        this.appUserList = appUserList;
    }

    @Override
    @NonNull
    public ManageAttendeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.manage_attendee_row_item, parent, false);

        return new ManageAttendeeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ManageAttendeeViewHolder holder, int position)
    {
        holder.text_user_name.setText(appUserList.get(position).getUsername());

        // A non-null, non-empty profile value means a picture exists; the placeholder drawable
        // shows while Picasso loads it into the image view.
        if (appUserList.get(position).getProfileurl() != null && !appUserList.get(position).getProfileurl().equals(""))
        {
            Picasso.with(context).load("https://api.files.example/api/v2/files/" + appUserList.get(position).getProfileurl() + "?api_key=YOUR_API_KEY").placeholder(R.drawable.placeholder).into(holder.userImage, new Callback() {
                @Override
                public void onSuccess() {
                    // Only after the image loads is it shown and the initials block hidden.
                    holder.userImage.setVisibility(View.VISIBLE);
                    holder.linear_layout_text.setVisibility(View.GONE);
                }

                @Override
                public void onError() {


                }
            });
        }
        else
        {
            // Both visibilities are set here because a recycled row may still be showing a picture
            // from a previous user.
            holder.userImage.setVisibility(View.GONE);
            holder.linear_layout_text.setVisibility(View.VISIBLE);
            Utils utils = new Utils();
            String intial_text = utils.getInitialsFromFullname(appUserList.get(position).getUsername());
            holder.text_initial.setText(intial_text);
        }

    }

    @Override
    public int getItemCount()
    {
        // The count follows the list's current size each time the RecyclerView asks.
        return appUserList.size() ;
    }
}
