/*
 * Shows the replies of a live Q&A thread, one row per reply. Each row has a theme-colored author
 * name, the reply text, a time text built from the creation timestamp, and an avatar. The avatar
 * is the author's profile image loaded with Glide when a profile file id is present; otherwise it
 * is a circle of initials. Replies without a replier become "Anonymous" with "AN" initials.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltetra.quaretro.LiveQaReply.LiveQaReplyList;
import com.makeramen.roundedimageview.RoundedImageView;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ReplyQaAdapter extends RecyclerView.Adapter<ReplyQaAdapter.ViewHolder> {

    Context context;
    /**
     * Read by position on every bind, and getItemCount reports its size.
     */
    LiveQaReplyList liveQaReplyList;
    /**
     * Passed to Color.parseColor on every bind, so it must be a valid color string or the bind
     * throws.
     */
    String color = "";

    public ReplyQaAdapter(LiveQaReplyList liveQaReplyList, Context context, String color){

        this.liveQaReplyList = liveQaReplyList;
        this.context = context;
        this.color = color;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_reply_qa_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.speaker_name.setTextColor(Color.parseColor(color));

        holder.question.setText(liveQaReplyList.get(position).getReply());

        // Utils.getDate must return text in exactly the "yyyy-MM-dd HH:mm:ss" shape. Any other
        // shape makes Joda's parser throw IllegalArgumentException and the bind fails. The parsed
        // time is then turned into display text by DateHelper.getDurationMessage1.
        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(Utils.getDate(liveQaReplyList.get(position).getCreatedon()));
        String result = DateHelper.getDurationMessage1(dateTime);
        holder.question_time.setText(result);


        // Whether a replier id is present decides the named path. The name and avatar then come
        // from the nested user object, not from the id.
        if (liveQaReplyList.get(position).getReplyby() != null) {
            String speaker_name = new Utils().getNameConventionStyle(liveQaReplyList.get(position).getAppuserByReplyby().getUsername());
            holder.speaker_name.setText(speaker_name);

            // Each branch sets both avatar views because holders are reused. A row that showed a
            // photo must hide it when it is rebound to an author without one.
            if (liveQaReplyList.get(position).getAppuserByReplyby().getProfileurl() != null && !liveQaReplyList.get(position).getAppuserByReplyby().getProfileurl().isEmpty()) {
                // The stored profile value is a file id appended to the file service path, not a
                // complete location.
                String profile_url = "https://api.files-host.example/api/v2/files/" + liveQaReplyList.get(position).getAppuserByReplyby().getProfileurl() + "?api_key=YOUR_API_KEY";
                Glide.with(context).load(profile_url).into(holder.question_img);
                holder.question_img.setVisibility(View.VISIBLE);
                holder.name_rela.setVisibility(View.GONE);
            } else {
                String names = new Utils()
                        .getInitialsFromFullname(liveQaReplyList.get(position).getAppuserByReplyby().getUsername());

                holder.prof_initials.setText(names);
                holder.question_img.setVisibility(View.GONE);
                holder.name_rela.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Unattributed replies get fixed placeholder text and the initials circle, again with
            // both visibilities set for recycled holders.
            holder.speaker_name.setText("Anonymous");
            holder.prof_initials.setText("AN");
            holder.question_img.setVisibility(View.GONE);
            holder.name_rela.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return liveQaReplyList.size();
    }


    /**
     * Inner class that looks up its six views once, in the constructor, so binding does no view
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        MontserratTextView speaker_name, question, question_time;
        RelativeLayout name_rela;
        MontserratTextView prof_initials;
        RoundedImageView question_img;

        public ViewHolder(View view){
            super(view);

            speaker_name =  view.findViewById(R.id.speaker_name);
            question =  view.findViewById(R.id.question);
            question_time =  view.findViewById(R.id.question_time);
            name_rela =  view.findViewById(R.id.name_rela);
            prof_initials = view.findViewById(R.id.prof_initials);
            question_img =  view.findViewById(R.id.question_img);
        }
    }
}
