/*
 * Renders a list of speakers as RecyclerView rows, where a null entry stands for a "view all" tile
 * rather than a speaker. onBindViewHolder switches each row between the speaker layout (photo,
 * first name, company) and the view-all layout, tinting the latter with the event theme colour
 * from preferences. Tapping a speaker photo opens the speaker detail screen with the speaker id.
 * Tapping the view-all tile points the main activity's menu state at the speakers section and asks
 * it to show the full speakers list.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.makeramen.roundedimageview.RoundedImageView;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.speaker.SpekaerDetaActivity;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.List;

public class OSpeakerAdapter extends RecyclerView.Adapter<OSpeakerAdapter.ViewHolder> {

    Context context;
    /**
     * Speakers to show; null elements are allowed and render as the view-all tile.
     */
    List<Speaker> list;




    public OSpeakerAdapter(List<Speaker> list, Context context) {
        this.list = list;
        this.context = context;
    }



    @NonNull
    @Override
    public OSpeakerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_speaker_item, parent, false);
        return new OSpeakerAdapter.ViewHolder(view);
    }


    /**
     * Holds both layouts of a row, since any row can be rebound as either a speaker or the
     * view-all tile.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        RoundedImageView image;
        MontserratTextView name, company;
        RelativeLayout view_all_ap_ad;
        LinearLayout speak_lin;
        MontserratTextView sp_view_txt;
        ImageView sp_arr;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            company = itemView.findViewById(R.id.company);
            view_all_ap_ad = itemView.findViewById(R.id.view_all_ap_ad);
            speak_lin = itemView.findViewById(R.id.speak_lin);
            sp_view_txt = itemView.findViewById(R.id.sp_view_txt);
            sp_arr = itemView.findViewById(R.id.sp_arr);
            // Reads the stored event id each time a holder is created. Only for the one id
            // compared here is the view-all label text replaced; otherwise the layout's text
            // stays.
            if (!PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).isEmpty() && PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")) {

                sp_view_txt.setText("Ver Tudo");
            }
        }


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Speaker speaker = list.get(position);

        // A null element selects the view-all tile: it is shown and the speaker block hidden. Both
        // visibilities are set so a recycled row never shows both.
        if (speaker == null) {
            holder.view_all_ap_ad.setVisibility(View.VISIBLE);
            holder.speak_lin.setVisibility(View.GONE);
            // The theme string goes through Color.parseColor, which throws
            // IllegalArgumentException for a non-colour value. The arrow is tinted with SRC_IN so
            // only its shape takes the colour.
            if(!PrefUtil.getString(context,"eventtheme").isEmpty()){
                String eventtheme = PrefUtil.getString(context,"eventtheme");
                holder.sp_view_txt.setTextColor(Color.parseColor(eventtheme));
                holder.sp_arr.setColorFilter(Color.parseColor(eventtheme),
                        PorterDuff.Mode.SRC_IN);
            }
        } else {

            // The placeholder shows until the photo loads; the URL is built from the speaker's
            // profile image id.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.placeholder);
            String imgUrl = "https://api.files-host.example/api/v2/files/" + speaker.getProfileimage()
                    + "?api_key=YOUR_API_KEY" + "&";
            // applyDefaultRequestOptions sets the placeholder as a default on the Glide request
            // manager for this context rather than on this single request only.
            Glide.with(context).applyDefaultRequestOptions(options).load(imgUrl).into(holder.image);
            holder.name.setText(speaker.getFirstname());
            holder.company.setText(speaker.getCompany());
            holder.view_all_ap_ad.setVisibility(View.GONE);
            holder.speak_lin.setVisibility(View.VISIBLE);
        }

        // The listener is set on every row; the speaker id and the number 3 go to the detail
        // activity as extras named "id" and "type".
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("OSpeakerAdapter.onClick"+speaker.getSpeakerid());
                Intent intent = new Intent(context, SpekaerDetaActivity.class);
                intent.putExtra("id", speaker.getSpeakerid());
                intent.putExtra("type", 3);
                context.startActivity(intent);
            }
        });

        // Builds a MenuData describing the speakers menu entry (position 2, speaker icons) and
        // installs it as the main activity's current menu before calling displaySpeakersList, so
        // the navigation state matches the screen shown.
        holder.view_all_ap_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from reaching the main activity instance or switching screens is
                // printed, and the tap otherwise does nothing.
                try {

                    MenuData menuSpeakers = new MenuData();
                    menuSpeakers.setPosition(2);
                    menuSpeakers.setMenuType(MenuType.SPEAKERS);
                    menuSpeakers.setIcon(R.drawable.speaker_icon_background);
                    menuSpeakers.setSelectedIcon(R.drawable.speaker_white);
                    menuSpeakers.setSelectedMenuType(menuSpeakers.getMenuType());
                    // The previous menu entry is overwritten only when one is already recorded; a
                    // null value is left as it is.
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuSpeakers;
                    }
                    QuaretroActivity.instance().main_menu_data = menuSpeakers;
                    QuaretroActivity.instance().displaySpeakersList("Speakers");


                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
