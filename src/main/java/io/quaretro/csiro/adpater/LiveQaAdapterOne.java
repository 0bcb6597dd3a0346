/*
 * Binds a LiveQaList of questions to a RecyclerView, where a null entry becomes a spinner row
 * instead of a question card. For each question it fills in the text, the reply and like counts, a
 * relative posting time, and the asker's photo or initials, tinting accents with the color string
 * given at construction. The logged-in user id, parsed as an int, decides whether the owner dot
 * shows and whether the like icon is tinted. The user category decides whether admin controls
 * show. Taps on a row's comment, like, pin and more-option areas go to the LiveQaItemClickListener
 * with the bound position.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltetra.quaretro.LiveQa.LiveQaLikesByQaidItem;
import com.taltetra.quaretro.LiveQa.LiveQaList;

import io.quaretro.csiro.LiveQaItemClickListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.List;

import org.joda.time.format.DateTimeFormat;

public class LiveQaAdapterOne extends RecyclerView.Adapter{
    Context context;
    LiveQaList liveQaList;
    LiveQaItemClickListener liveQaItemClickListener;
    /**
     * color is passed to Color.parseColor on every bind, so it must be a color string that method
     * accepts, such as "#RRGGBB". userid is passed to Integer.parseInt and must be numeric.
     * user_category is compared with "admin" ignoring case.
     */
    String color="",userid="",user_category="";
    boolean needTOShowResult=false;

    /**
     * These are the values getItemViewType returns and onCreateViewHolder checks; any type other
     * than VIEW_ITEM gets the progress layout.
     */
    public final int VIEW_ITEM = 1;
    public final int VIEW_PROG = 0;

    public LiveQaAdapterOne(LiveQaList liveQaLists, Context context, LiveQaItemClickListener liveQaItemClickListener, String color, String userid,String user_category)
    {
        this.liveQaList = liveQaLists;
        this.context=context;
        this.color=color;
        this.userid=userid;
        this.user_category=user_category;
        this.liveQaItemClickListener=liveQaItemClickListener;
    }

    // A null entry stands for the loading row at the end of the list
    public int getItemViewType(int position) {
        return (liveQaList.get(position) != null) ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_qa_question_layout, parent, false);

            vh = new LiveQaViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, not the list entry, picks the branch; spinner rows only get their
        // indeterminate drawable tinted.
        if (holder instanceof LiveQaViewHolder) {
            final LiveQaViewHolder viewHolder = (LiveQaViewHolder) holder;



            viewHolder.dot.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

            // getQuestionedby is compared with null, so it is an object; == against an int unboxes
            // it and compares numbers. Example: questionedby 42 and userid "42" show the dot,
            // while any other asker hides it.
            if(liveQaList.get(position).getQuestionedby()!=null&&liveQaList.get(position).getQuestionedby()==Integer.parseInt(userid))
            {
                viewHolder.dot.setVisibility(View.VISIBLE);
                viewHolder.dot.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            }
            else
            {
                viewHolder.dot.setVisibility(View.GONE);
            }


            viewHolder.question.setText(liveQaList.get(position).getQuestion());
            viewHolder.speaker_name.setTextColor(Color.parseColor(color));

            // Counts are the sizes of the reply and like lists. The like text is written again
            // further down when the list is non-empty.
            viewHolder.comment_txt.setText(""+liveQaList.get(position).getLiveQaReplyByQaid().size());
            viewHolder.like_txt.setText(""+liveQaList.get(position).getLiveQaLikesByQaid().size());

            // Utils.getDate's result must match "yyyy-MM-dd HH:mm:ss", or Joda's parseDateTime
            // throws IllegalArgumentException. The parsed time is then turned into a duration
            // message by DateHelper.
            viewHolder.question_time.setText(DateHelper.getDurationMessage(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(Utils.getDate(liveQaList.get(position).getCreatedon()))));
            // A question with an asker shows their converted name and either a photo or initials.
            // Without an asker it falls to the fixed "Anonymous"/"AN" display.
            if (liveQaList.get(position).getQuestionedby()!=null) {
                String nameConverted=new Utils().getNameConventionStyle(liveQaList.get(position).getAppuserByQuestionedby().getUsername());
                viewHolder.speaker_name.setText(nameConverted);
                if(liveQaList.get(position).getAppuserByQuestionedby().getProfileurl()!=null && !liveQaList.get(position).getAppuserByQuestionedby().getProfileurl().isEmpty())
                {
                    // The profileurl value is used as a file id inside the file-service request
                    // URL.
                    String url = "https://api.files-host.example/api/v2/files/"+liveQaList.get(position).getAppuserByQuestionedby().getProfileurl()+"?api_key=YOUR_API_KEY";
                    Glide.with(context).load(url).into(viewHolder.question_img);
                    viewHolder.question_img.setVisibility(View.VISIBLE);
                    viewHolder.name_rela.setVisibility(View.GONE);
                }
                else
                {
                    String initials=new Utils().getInitialsFromFullname(liveQaList.get(position).getAppuserByQuestionedby().getUsername());
                    viewHolder.prof_initials.setText(initials);

                    // Each branch sets both the image and the initials container, because recycled
                    // holders keep the visibility from their previous row.
                    viewHolder.question_img.setVisibility(View.GONE);
                    viewHolder.name_rela.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                viewHolder.speaker_name.setText("Anonymous");
                viewHolder.prof_initials.setText("AN");

                viewHolder.question_img.setVisibility(View.GONE);
                viewHolder.name_rela.setVisibility(View.VISIBLE);
            }

            // Admins always see more options, the pin label and the pin icon. Other users see the
            // pin icon only on important questions, and more options becomes INVISIBLE, which
            // keeps its layout space unlike GONE.
            if(user_category.equalsIgnoreCase("admin"))
            {
                viewHolder.more_option_lin.setVisibility(View.VISIBLE);
                viewHolder.pin_unpin_txt.setVisibility(View.VISIBLE);
                viewHolder.pin_img.setVisibility(View.VISIBLE);
            }
            else
            {
                if(liveQaList.get(position).getIsimportant()) {
                    viewHolder.pin_img.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.pin_img.setVisibility(View.GONE);
                }
                viewHolder.pin_unpin_txt.setVisibility(View.GONE);

                viewHolder.more_option_lin.setVisibility(View.INVISIBLE);
            }

            // The like icon takes the accent color only if the user's id appears among the likers;
            // otherwise it is grey "#9FA1AE".
            if(liveQaList.get(position).getLiveQaLikesByQaid()!=null&&liveQaList.get(position).getLiveQaLikesByQaid().size()>0)
            {
                viewHolder.like_txt.setText(""+liveQaList.get(position).getLiveQaLikesByQaid().size());

                if(checkIsLikedByLoggedInUser(liveQaList.get(position).getLiveQaLikesByQaid()))
                {
                    viewHolder.like_img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }
                else
                {
                    viewHolder.like_img.setColorFilter(Color.parseColor("#9FA1AE"), PorterDuff.Mode.SRC_IN);
                }
            }
            else
            {
                viewHolder.like_img.setColorFilter(Color.parseColor("#9FA1AE"), PorterDuff.Mode.SRC_IN);
            }

            // The label names the action opposite the current state, so a published question
            // offers "Unpublish".
            if(liveQaList.get(position).getIspublished())
            {
                viewHolder.status_txt.setText("Unpublish");
            }
            else
            {
                viewHolder.status_txt.setText("Publish");
            }


            // Pinned (important) questions get an accent-tinted pin and the "Unpin" label; others
            // get a grey pin and "Pin".
            if(liveQaList.get(position).getIsimportant())
            {
                viewHolder.pin_img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                viewHolder.pin_unpin_txt.setText("Unpin");
            }
            else
            {
                viewHolder.pin_img.setColorFilter(Color.parseColor("#9FA1AE"), PorterDuff.Mode.SRC_IN);
                viewHolder.pin_unpin_txt.setText("Pin");
            }

            // Listeners are reattached on every bind and capture the position as it was at bind
            // time. The comment tap passes like_img as its view argument.
            viewHolder.comment_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(liveQaItemClickListener!=null)
                        liveQaItemClickListener.onClickComment(((LiveQaViewHolder)holder).like_img,position);
                }
            });

            viewHolder.like_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(liveQaItemClickListener!=null)
                        liveQaItemClickListener.onClickLike(((LiveQaViewHolder)holder).like_img,position);
                }
            });

            // The admin check is repeated at tap time, so non-admins' pin taps never reach the
            // listener.
            viewHolder.pin_unpin_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(user_category.equalsIgnoreCase("admin"))
                    {
                        if(liveQaItemClickListener!=null)
                            liveQaItemClickListener.onClickPinUnpin(((LiveQaViewHolder)holder).pin_img,position);
                    }
                }
            });

            // The more-options tap passes pin_img as its view argument.
            viewHolder.more_option_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(liveQaItemClickListener!=null)
                        liveQaItemClickListener.onClickMoreOption(((LiveQaViewHolder)holder).pin_img,position);
                }
            });
        }
        else {
            ((ProgressViewHolder) holder).progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }

    }

    @Override
    public int getItemCount() {
        // The count includes null spinner entries.
        return liveQaList.size();
    }

    public void setLoaded() {

    }
    /**
     * Holds the spinner from progress_item, tinted in onBindViewHolder.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

   /**
    * Caches each child view of custom_qa_question_layout once per inflation, so binds avoid
    * repeated findViewById calls.
    */
   public static class LiveQaViewHolder extends RecyclerView.ViewHolder {
       MontserratTextView speaker_name, question, like_txt, comment_txt,pin_unpin_txt, question_time,status_txt,prof_initials;
       LinearLayout like_lin, comment_lin, pin_unpin_lin,more_option_lin;
       ImageView like_img, pin_img,question_img,dot;
       RelativeLayout name_rela;
       public LiveQaViewHolder(View v) {
            super(v);

            speaker_name = (MontserratTextView) itemView.findViewById(R.id.speaker_name);
            question = (MontserratTextView) itemView.findViewById(R.id.question);
            question_time = (MontserratTextView) itemView.findViewById(R.id.question_time);
            more_option_lin = (LinearLayout) itemView.findViewById(R.id.more_option_lin);
            pin_unpin_lin = (LinearLayout) itemView.findViewById(R.id.pin_unpin_lin);
            comment_lin = (LinearLayout) itemView.findViewById(R.id.comment_lin);
            like_lin = (LinearLayout) itemView.findViewById(R.id.like_lin);
            pin_img = (ImageView) itemView.findViewById(R.id.pin_img);
            like_img = (ImageView) itemView.findViewById(R.id.like_img);
            question_img = (ImageView) itemView.findViewById(R.id.question_img);
            like_txt = (MontserratTextView) itemView.findViewById(R.id.like_txt);
            comment_txt = (MontserratTextView) itemView.findViewById(R.id.comment_txt);
            pin_unpin_txt = (MontserratTextView) itemView.findViewById(R.id.pin_unpin_txt);
            name_rela = (RelativeLayout) itemView.findViewById(R.id.name_rela);
            prof_initials = (MontserratTextView) itemView.findViewById(R.id.prof_initials);
            status_txt = (MontserratTextView) itemView.findViewById(R.id.status_txt);
            dot = (ImageView) itemView.findViewById(R.id.dot);

        }
    }

    /**
     * Scans the likes in order and stops at the first whose likedby equals userid parsed as an
     * int. An empty list returns false. Example: likers [7, 42] with userid "42" return true on
     * the second item.
     */
    private boolean checkIsLikedByLoggedInUser(List<LiveQaLikesByQaidItem> likedByQaid)
    {
        boolean isLogedInUserLiked=false;
        for(int m=0;m<likedByQaid.size();m++)
        {
            if(likedByQaid.get(m).getLikedby()==Integer.parseInt(userid))
            {
                isLogedInUserLiked=true;
                break;
            }
        }
        return isLogedInUserLiked;
    }

}
