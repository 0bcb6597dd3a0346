/*
 * Binds a list of polls to a RecyclerView, one row per poll, with every row built from the same
 * layout. On each bind it decides whether the current user has answered by matching the user id
 * against the poll's result entries. That answer and the poll's show-result flag then choose
 * whether a result icon, an arrow, or neither is shown. Admin users also see an archive control
 * tinted with the supplied color. Taps on that control and on the row body go to the click
 * listener with the row position.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.model.PollList;

import io.quaretro.csiro.OnLoadMoreListener;
import io.quaretro.csiro.PollItemClickListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

public class PollAdapter extends RecyclerView.Adapter<PollAdapter.ViewHolder> {

       /**
        * Returned by getItemViewType; onCreateViewHolder inflates the same layout for both values.
        */
       public final int  VIEW_ITEM = 1;
       public final int VIEW_PROG = 0;
       PollList pollList;
       Context context;
       private OnLoadMoreListener onLoadMoreListener;
       boolean isLastPage = false;
       boolean isLoading = false;
       PollItemClickListener pollItemClickListener;
       String color="";
       boolean needTOShowResult=false;
       String user_category="";
       String user_id="";
       /**
        * The color must be a string Color.parseColor accepts, because every bind applies it. The
        * user_id must parse as an int whenever a poll has result entries.
        */
       public PollAdapter(PollList pollList, Context context,String color,String user_category,String user_id,PollItemClickListener pollItemClickListener,RecyclerView recyclerView) {
              this.pollList = pollList;
              this.context=context;
              this.color=color;
              this.user_category=user_category;
              this.user_id=user_id;
              this.pollItemClickListener=pollItemClickListener;
       }

       @NonNull
       @Override
       public PollAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
              View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_poll_item, parent, false);
              return new ViewHolder(v);
       }

       @Override
       public void onBindViewHolder(@NonNull PollAdapter.ViewHolder holder, final int position) {
              if(pollList.get(position).getAppuserByPollResults() !=null && pollList.get(position).getAppuserByPollResults().size()>0) {
                     // Mark the poll as answered if the current user is among its results
                     for (int i = 0; i < pollList.get(position).getAppuserByPollResults().size(); i++) {
                           // Compares each result's app user id with the parsed user id. A match
                           // sets checkResult on the model itself, and this code only ever sets it
                           // to true, never clears it.
                           if (pollList.get(position).getAppuserByPollResults().get(i).getAppuserid() == Integer.parseInt(user_id)) {
                           needTOShowResult=true;
                           pollList.get(position).setCheckResult(true);
                           }
                           }
                    // If the user has answered and results are shown, the result icon appears. If
                    // results are shown but the user has not answered, the arrow appears. If
                    // results are hidden, neither appears.
                    if(pollList.get(position).isCheckResult() && pollList.get(position).isShowresult()){
                          holder.result.setVisibility(View.VISIBLE);
                          holder.arrow.setVisibility(View.GONE);
                    }else if(pollList.get(position).isShowresult() && !pollList.get(position).isCheckResult()){
                          holder.result.setVisibility(View.GONE);
                          holder.arrow.setVisibility(View.VISIBLE);
                    }else{
                          holder.result.setVisibility(View.GONE);
                          holder.arrow.setVisibility(View.GONE);
                    }
              }else{
                     // With no result entries, only the stored checkResult flag decides. Answered
                     // with results shown gives the result icon; answered with results hidden
                     // gives neither. Not answered gives the arrow whatever showresult says.
                     if(pollList.get(position).isCheckResult() && pollList.get(position).isShowresult()){
                           holder.result.setVisibility(View.VISIBLE);
                           holder.arrow.setVisibility(View.GONE);
                     } else if(pollList.get(position).isCheckResult() && !pollList.get(position).isShowresult()){
                            holder.arrow.setVisibility(View.GONE);
                            holder.result.setVisibility(View.GONE);
                     } else{
                           holder.arrow.setVisibility(View.VISIBLE);
                            holder.result.setVisibility(View.GONE);
                     }
              }
              // Row numbers are 1-based, so position 0 shows "1".
              holder.count.setText((position+1)+"");
              holder.question.setText(pollList.get(position).getQuestion());
              // The comparison ignores case, so "Admin" and "ADMIN" also show the admin controls.
              if(user_category.equalsIgnoreCase("admin")){
                     holder.admin_lin.setVisibility(View.VISIBLE);
              }else{
                     holder.admin_lin.setVisibility(View.GONE);
              }
              // The label is the opposite of the current state: archived polls read "Active" and
              // the others read "Archive".
              if(pollList.get(position).isIsarchived()){
                     holder.publish_unublish_txt.setText("Active");
              }else {
                     holder.publish_unublish_txt.setText("Archive");
              }
              holder.unpublish_lin.setBackgroundColor(Color.parseColor(color));
              // Both listeners capture the bind-time position and pass that index, not a poll
              // object, to the listener. Nothing is called when no listener was given.
              holder.unpublish_lin.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                            if(pollItemClickListener!=null) pollItemClickListener.onPollItemClick(position);
                     }
              });
              holder.poll_rela.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                            if(pollItemClickListener!=null) pollItemClickListener.onPollMainViewItemClick(position);
                     }
              });
       }

       public PollList getPollList(){
              return this.pollList;
       }



       @Override
       public int getItemViewType(int position) {
              // Null elements report VIEW_PROG and non-null ones report VIEW_ITEM.
              return pollList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
       }

       @Override
       public int getItemCount() {
              return pollList.size();
       }

       /**
        * Looks up the row's views once per inflated row, so later binds reuse them.
        */
       class ViewHolder extends RecyclerView.ViewHolder {
              ImageView arrow,result;
              RelativeLayout poll_rela;
              MontserratTextView count,question,publish_unublish_txt;
              LinearLayout unpublish_lin,admin_lin;
              public ViewHolder(View itemView) {
                     super(itemView);
                     result=itemView.findViewById(R.id.result);
                     poll_rela = itemView.findViewById(R.id.poll_rela);
                     count = itemView.findViewById(R.id.count);
                     question=itemView.findViewById(R.id.question);
                     arrow = itemView.findViewById(R.id.arrow);
                     unpublish_lin=itemView.findViewById(R.id.unpublish_lin);
                     admin_lin=itemView.findViewById(R.id.admin_lin);
                     publish_unublish_txt=itemView.findViewById(R.id.publish_unublish_txt);
              }
       }
}
