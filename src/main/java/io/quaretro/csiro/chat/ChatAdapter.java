/*
 * Renders a chat conversation from a list of Message objects in a RecyclerView, as text, image and
 * meeting rows. getItemViewType compares each message's sender id with
 * QuaretroApplication.APP_USER_ID and reads its chattype to pick one of six view types: outgoing
 * 1, 2 and 5 use item_chat_right, and incoming 0, 3 and 4 use item_chat_left. onBindViewHolder
 * fills the row for that type, then setImageTypeRight or setImageTypeLeft shows the matching
 * section of the shared layout. Long presses record the pressed view's screen position in the
 * shared location array, which each holder constructor allocates, then open MyDialogFragment
 * placed near that point. Taps on Retry and on meeting buttons pass the Message at the row's
 * position to the hosting ChatActivity, but only when the host is a ChatActivity and
 * Utils.isConnected() returns true.
 */
package io.quaretro.csiro.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.model.Message;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.utils.EmojiHandler;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.TouchImageView;
import io.quaretro.csiro.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, held by reference rather than copied, so the caller's edits to it show up
     * here. getItemCount and every bind read this same list.
     */
    private ArrayList<Message> mDataset;
    /**
     * Static so the nested static MyDialogFragment can reach the host for the clipboard service
     * and deleteMessage. Each new adapter overwrites it, so every instance shares the activity
     * that was set last.
     */
    static Activity activity;
    ChatConversationActivity chatActivity;
    /**
     * Screen x and y of the last long-pressed bubble. openCopyDialog writes it and
     * showDialogAtPosition reads it. It stays null until a view holder has been constructed.
     */
    int[] location;
    /**
     * The most recent copy/delete dialog, replaced on each long press.
     */
    MyDialogFragment newFragment;
    private PopupWindow pwindo;
    /**
     * Source of the avatar file id and username shown on incoming rows, and of the name in
     * outgoing meeting notes.
     */
    AppUser appuser;
    /**
     * Stores the list, activity and user as given. The try block only logs the first message and
     * the username, so an empty list or a null user throws there and is printed, and construction
     * still completes.
     */
    public ChatAdapter(Activity activity, ArrayList<Message> list,AppUser u) {
        mDataset = list;
        this.activity = activity;
        this.appuser = u;
        try {
            System.out.println("adapter--size->all-->"+list.size()+"--"+mDataset.get(0).getMessage()+"--"+u.getUsername());
        }catch (Exception e){
System.out.println("nulll--->"+e.toString());
        }
    }

    /**
     * Maps sender and chattype to a view type. Own messages give 1 for chattype 0, 2 for chattype
     * 1 and 5 for anything else; other senders give 0, 3 and 4 the same way. For example, another
     * sender's chattype 7 gives 4, a meeting row. If APP_USER_ID is not numeric, Integer.parseInt
     * throws NumberFormatException.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isSelf = false;
        if(mDataset.get(position).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
            isSelf = true;
        }

        if(isSelf) {
            if(mDataset.get(position).getChattype() ==0){
                return  1;
            }else  if(mDataset.get(position).getChattype() ==1){
                return  2;
            }else{
                return  5;
            }
        } else {
            if(mDataset.get(position).getChattype() ==0){
                return  0;
            }else if(mDataset.get(position).getChattype() ==1) {
                return  3;
            }else{
                return 4;
            }
        }
    }

    /**
     * Types 1, 2 and 5 share the right layout and ViewHolderRight, and 0, 3 and 4 share the left
     * layout and ViewHolderLeft. The bind step decides which sections of that layout are visible.
     * Any other type falls back to a platform single-line list item wrapped in
     * RecyclerViewSimpleTextViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("ViewHolder---->"+viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.item_chat_left, parent, false);
                return new ChatAdapter.ViewHolderLeft(view);
            case 1:
                View view2 = inflater.inflate(R.layout.item_chat_right, parent, false);
                return new ChatAdapter.ViewHolderRight(view2);
            case 2:
                View view3 = inflater.inflate(R.layout.item_chat_right, parent, false);
                return new ChatAdapter.ViewHolderRight(view3);
            case 3:
                View view4 = inflater.inflate(R.layout.item_chat_left,parent,false);
                return new ChatAdapter.ViewHolderLeft(view4);
            case 4:
                View view5 = inflater.inflate(R.layout.item_chat_left,parent,false);
                return new ChatAdapter.ViewHolderLeft(view5);
            case 5:
                View view6 = inflater.inflate(R.layout.item_chat_right,parent,false);
                return new ChatAdapter.ViewHolderRight(view6);
        }

        View view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerViewSimpleTextViewHolder(view);
    }

    /**
     * Branches on getItemViewType(position) again rather than on the holder class. Holders are
     * recycled, so each branch must set every visibility, text, colour and listener it relies on,
     * or the values from a previous row remain. The listeners capture the bind-time position and
     * look up mDataset at that index when clicked.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        System.out.println("position--->"+position);
        // Returns early on an empty list, so nothing is bound.
        if (mDataset.size()==0)
        return;

        // Incoming text row.
        if (getItemViewType(position) == 0) {
            final ViewHolderLeft viewHolderLeft = (ViewHolderLeft) holder;
            // Loads the Montserrat font from assets on every bind of this branch.
            Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Montserrat-Regular.otf");
            viewHolderLeft.txt_msg.setTypeface(myTypeface);
            // Message text passes through EmojiHandler.decodeJava before display.
            String messge=EmojiHandler.decodeJava(mDataset.get(position).getMessage());
            viewHolderLeft.txt_msg.setText(messge);
            // A non-empty profile file id hides the initials panel and loads the avatar with
            // Picasso from the files endpoint plus that id. Otherwise the panel shows the result
            // of Utils.getInitialsFromFullname followed by a period.
            if(appuser.getProfileurl()!=null && !appuser.getProfileurl().equals("")) {
                viewHolderLeft.rl_prof.setVisibility(View.GONE);

                Picasso.with(activity).load("https://api.chat-host.example/api/v2/files/" + appuser.getProfileurl() + "?api_key=YOUR_API_KEY").into(viewHolderLeft.iv_user);

            }else{
                viewHolderLeft.rl_prof.setVisibility(View.VISIBLE);
                Utils utils = new Utils();
                String ini  = utils.getInitialsFromFullname(appuser.getUsername());
                viewHolderLeft.prof_initials.setText(ini+".");
            }


            // Returning false reports the long press as not consumed. The outgoing image branch
            // returns true instead.
            viewHolderLeft.ll_left_bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    openCopyDialog(v,position);
                    return false;
                }
            });
            Utils utils=new Utils();
            // The footer time is Utils.getLocalDate applied to the message's sendon string.
            viewHolderLeft.tv_time.setText(utils.getLocalDate(mDataset.get(position).getSendon()));
        } else if(getItemViewType(position) == 1){
            final ViewHolderRight viewHolderRight = (ViewHolderRight) holder;

            Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Montserrat-Regular.otf");
            viewHolderRight.txt_msg.setTypeface(myTypeface);
            String messge=EmojiHandler.decodeJava(mDataset.get(position).getMessage());
            viewHolderRight.txt_msg.setText(messge);
            viewHolderRight.txt_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            // The messageId string selects the footer. "0" shows a red, tappable Retry, "-1" shows
            // a spinner, and any other value shows the send time.
            String loc = mDataset.get(position).getMessageId();
            System.out.println("Loc--->"+loc.equalsIgnoreCase("0"));
            // A recycled holder may still be showing a spinner, so this branch hides it explicitly
            // and wires Retry to retrySendingMessage for this position.
            if(loc.equalsIgnoreCase("0")){
                viewHolderRight.tv_time.setVisibility(View.VISIBLE);
                viewHolderRight.tv_time.setText("Retry");
                viewHolderRight.progressBar.setVisibility(View.GONE);
                viewHolderRight.tv_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retrySendingMessage(position);

                    }
                });
                viewHolderRight.tv_time.setTextColor(activity.getResources().getColor(R.color.retry_color));
            }else if(loc.equalsIgnoreCase("-1")){
                viewHolderRight.tv_time.setVisibility(View.GONE);
                viewHolderRight.progressBar.setVisibility(View.VISIBLE);
                // The "eventtheme" preference, when non-empty, goes to Color.parseColor, which
                // accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text it
                // cannot read. MULTIPLY tints the spinner with that colour.
                if(!PrefUtil.getString(viewHolderRight.ll_right_bubble.getContext(), "eventtheme").isEmpty()){
                    String color=PrefUtil.getString(viewHolderRight.ll_right_bubble.getContext(), "eventtheme");
                    viewHolderRight.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            }else{
                viewHolderRight.tv_time.setVisibility(View.VISIBLE);
                viewHolderRight.progressBar.setVisibility(View.GONE);
                Utils utils=new Utils();
                viewHolderRight.tv_time.setText(utils.getLocalDate(mDataset.get(position).getSendon()));
                // Clearing the listener and resetting the colour undo a Retry state this recycled
                // holder may have shown for an earlier message.
                viewHolderRight.tv_time.setOnClickListener(null);
                viewHolderRight.tv_time.setTextColor(activity.getResources().getColor(R.color.startcon_base_toolbar_color));
            }

            viewHolderRight.ll_right_bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    openCopyDialog(v,position);
                    return false;
                }
            });
            // Passing 0 falls through to the text layout in setImageTypeRight.
            setImageTypeRight(viewHolderRight, 0);
        }else if(getItemViewType(position) == 2){
            final ViewHolderRight viewHolderRight = (ViewHolderRight) holder;
            String loc = mDataset.get(position).getMessageId();

            // For local images, Picasso loads the file from that path, with the landscape
            // placeholder shown while loading and on error.
            if(loc.equalsIgnoreCase("0")||loc.equalsIgnoreCase("-1")){
                File file =  new File(mDataset.get(position).getMessage());
                Picasso.with(activity).load(file).error(R.drawable.place_holder_landscape)
                        .placeholder(R.drawable.place_holder_landscape)
                        .into(viewHolderRight.img_msg, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The item spinner is hidden on both success and error, so it never stays
                        // visible after Picasso finishes.
                        viewHolderRight.progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        viewHolderRight.progress.setVisibility(View.GONE);
                    }
                });
            }else {
                // Builds INSTANCE_URL + "files/" + id + "?api_key=" + API_KEY. For example, id
                // "abc" gives INSTANCE_URL followed by "files/abc?api_key=" and the key.
                String url = TalteTraApplication.INSTANCE_URL + "files/" + mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY;
                Picasso.with(activity).load(url).error(R.drawable.place_holder_landscape)
                        .placeholder(R.drawable.place_holder_landscape)
                        .into(viewHolderRight.img_msg, new Callback() {
                            @Override
                            public void onSuccess() {
                                viewHolderRight.progress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                viewHolderRight.progress.setVisibility(View.GONE);
                            }
                        });
                // Only server images get a full-screen viewer, and it opens only while
                // Utils.isConnected() is true.
                viewHolderRight.img_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isConnected()) {
                            final Dialog dialog = new Dialog(activity);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.image_dialog);
                            TouchImageView img = (TouchImageView) dialog.findViewById(R.id.img);
                            ImageView iv_cross = (ImageView) dialog.findViewById(R.id.iv_cross);
                            iv_cross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // The viewer reuses the drawable already in the bubble, so it shows
                            // whatever is currently loaded there, even the placeholder, and
                            // downloads nothing.
                            img.setImageDrawable(viewHolderRight.img_msg.getDrawable());

                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setCancelable(true);

                            // The window's current attributes are copied, widened to MATCH_PARENT
                            // in both directions, and applied after show(), so the viewer covers
                            // the screen with a transparent background.
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialog.getWindow().getAttributes());
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                            if(!dialog.isShowing()) {
                                dialog.show();
                            }

                            dialog.getWindow().setAttributes(lp);
                        }
                    }
                });
            }

            // Same three footer states as the text row: Retry for "0", themed spinner for "-1",
            // send time otherwise.
            if(loc.equalsIgnoreCase("0")){
                viewHolderRight.tv_time.setText("Retry");
                viewHolderRight.tv_time.setVisibility(View.VISIBLE);
                viewHolderRight.progressBar.setVisibility(View.GONE);
                viewHolderRight.tv_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retrySendingMessage(position);

                    }
                });
                viewHolderRight.tv_time.setTextColor(activity.getResources().getColor(R.color.retry_color));
            }else if(loc.equalsIgnoreCase("-1")){
                viewHolderRight.progressBar.setVisibility(View.VISIBLE);
                if(!PrefUtil.getString(viewHolderRight.ll_right_bubble.getContext(), "eventtheme").isEmpty()){
                    String color=PrefUtil.getString(viewHolderRight.ll_right_bubble.getContext(), "eventtheme");
                    viewHolderRight.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
                viewHolderRight.tv_time.setVisibility(View.GONE);
            }else{
                Utils utils=new Utils();
                viewHolderRight.tv_time.setText(utils.getLocalDate(mDataset.get(position).getSendon()));
                viewHolderRight.tv_time.setOnClickListener(null);
                viewHolderRight.tv_time.setVisibility(View.VISIBLE);
                viewHolderRight.progressBar.setVisibility(View.GONE);
                viewHolderRight.tv_time.setTextColor(activity.getResources().getColor(R.color.startcon_base_toolbar_color));
            }

            // Unlike the other rows, this returns true, so the long press counts as consumed.
            viewHolderRight.ll_right_bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    openCopyDialog(v,position);
                    return true;
                }
            });
            // Passing 2 shows the image container and hides the text and meeting sections.
            setImageTypeRight(viewHolderRight, 2);
        }else if(getItemViewType(position) == 3){
            final ViewHolderLeft viewHolderLeft = (ViewHolderLeft) holder;
            // The avatar block is wrapped in try/catch, so a null user or username is printed and
            // binding continues.
            try {
                if(appuser.getProfileurl()!=null && !appuser.getProfileurl().equals("")) {
                    viewHolderLeft.rl_prof.setVisibility(View.GONE);

                    Picasso.with(activity).load("https://api.chat-host.example/api/v2/files/" + appuser.getProfileurl() + "?api_key=YOUR_API_KEY").into(viewHolderLeft.iv_user);

                }else{
                    viewHolderLeft.rl_prof.setVisibility(View.VISIBLE);
                    Utils utils = new Utils();
                    String ini  = utils.getInitialsFromFullname(appuser.getUsername());
                    viewHolderLeft.prof_initials.setText(ini+".");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The image always comes from the server by file id, with no placeholder or error
            // image, and the spinner hides on either outcome.
            String url = TalteTraApplication.INSTANCE_URL + "files/" + mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY;
            Picasso.with(activity).load(url)
                    .into(viewHolderLeft.img_msg, new Callback() {
                        @Override
                        public void onSuccess() {
                            viewHolderLeft.progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            viewHolderLeft.progress.setVisibility(View.GONE);
                        }
                    });
            Utils utils=new Utils();

            viewHolderLeft.tv_time.setText(utils.getLocalDate(mDataset.get(position).getSendon()));


            // Opens the same full-screen viewer as outgoing images, but without the connectivity
            // check.
            viewHolderLeft.img_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.image_dialog);
                    TouchImageView img = (TouchImageView) dialog.findViewById(R.id.img);
                    ImageView iv_cross = (ImageView) dialog.findViewById(R.id.iv_cross);
                    iv_cross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    img.setImageDrawable(viewHolderLeft.img_msg.getDrawable());

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                    if(!dialog.isShowing()) {
                        dialog.show();
                    }

                    dialog.getWindow().setAttributes(lp);
                }
            });

            // Passing 3 shows the image container and the bubble and hides the meeting section.
            setImageTypeLeft(viewHolderLeft,3);

            viewHolderLeft.ll_left_bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    openCopyDialog(v,position);
                    return false;
                }
            });
        }else if(getItemViewType(position) == 4){
            final ViewHolderLeft viewHolderLeft = (ViewHolderLeft) holder;
            try {
                if(appuser.getProfileurl()!=null && !appuser.getProfileurl().equals("")) {
                    viewHolderLeft.rl_prof.setVisibility(View.GONE);

                    Picasso.with(activity).load("https://api.chat-host.example/api/v2/files/" + appuser.getProfileurl() + "?api_key=YOUR_API_KEY").into(viewHolderLeft.iv_user);

                }else{
                    viewHolderLeft.rl_prof.setVisibility(View.VISIBLE);
                    Utils utils = new Utils();
                    String ini  = utils.getInitialsFromFullname(appuser.getUsername());
                    viewHolderLeft.prof_initials.setText(ini+".");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Every path here, including the catch, writes the raw message into
            // chat_left_msg_info.
            try {
                if (appuser.getUsername().contains(" ")){
                    String[] arr=appuser.getUsername().split(" ");
                    String name="";
                    if (arr.length>0){
                        name=arr[0];
                    }else{
                        name=appuser.getUsername();
                    }
                    viewHolderLeft.chat_left_msg_info.setText(mDataset.get(position).getMessage());
                }else{
                    viewHolderLeft.chat_left_msg_info.setText(mDataset.get(position).getMessage());
                }
            }catch (Exception e){
                e.printStackTrace();
                viewHolderLeft.chat_left_msg_info.setText(mDataset.get(position).getMessage());
            }

            // The schedule string from getLocalDateForSchedule is cut by position. For a value
            // shaped "yyyy-MM-dd HH:mm:ss", substring(0,10) gives the date part and
            // substring(11,19) the time part, joined as "yyyy-MM-dd at HH:mm:ss". A shorter string
            // throws StringIndexOutOfBoundsException, which is caught, leaving the previous text
            // in place.
            try {
                System.out.println("ChatAdapter.onBindViewHolder//" + mDataset.get(position).getScheduleOn() + mDataset.get(position).getMessage() + mDataset.get(position).getMessageId());
                Utils utils1 = new Utils();
                String prodStartDate = utils1.getLocalDateForSchedule(mDataset.get(position).getScheduleOn());
                System.out.println("ChatAdapter.onBindViewHolder" + prodStartDate.length());
                String date = prodStartDate.substring(0, 10);
                String time = prodStartDate.substring(11, 19);
                viewHolderLeft.chat_left_date_time.setText(date + " at " + time);
            }catch (Exception e){
                e.printStackTrace();
            }
            Utils utils=new Utils();
            viewHolderLeft.tv_time.setText(utils.getLocalDate(mDataset.get(position).getSendon()));

            // The schedule time is parsed as "yyyy-MM-dd HH:mm:ss" in the device time zone and
            // compared in milliseconds with now. For example, a meeting at 10:00 checked at 09:59
            // is still in the future, so the status decides the row. If parsing fails, dateObj1
            // stays null, and the outer catch skips every update below.
            try {

                String dateStr = mDataset.get(position).getSendon();
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    curFormater.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Utils utils1el = new Utils();
                String prodStartDate = utils1el.getLocalDateForSchedule1(mDataset.get(position).getScheduleOn());
                System.out.println("ScheduleDetail.populateData" + prodStartDate);
                SimpleDateFormat curFormater1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateObj1 = null;
                try {
                    dateObj1 = curFormater1.parse(prodStartDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long systemTime = dateObj1.getTime();

                // A future meeting with status "schedule" offers Cancel and Accept; "cancelled"
                // shows a red cancelled label; "accepted" offers Cancel and Re-schedule and starts
                // the pulse animation. Status matching ignores case, and any other status changes
                // none of these views.
                if (System.currentTimeMillis() <= systemTime) {
                    if (mDataset.get(position).getStatus().equalsIgnoreCase("schedule")) {
                        viewHolderLeft.chat_left_first_option_lin.setVisibility(View.VISIBLE);
                        viewHolderLeft.chat_left_first_option.setText("Cancel");
                        viewHolderLeft.chat_left_second_option.setText("Accept");
                        viewHolderLeft.chat_left_meeting_expire.setVisibility(View.GONE);
                        viewHolderLeft.pulse_left.setVisibility(View.GONE);
                    } else if (mDataset.get(position).getStatus().equalsIgnoreCase("cancelled")) {
                        viewHolderLeft.chat_left_first_option_lin.setVisibility(View.GONE);
                        viewHolderLeft.chat_left_meeting_expire.setVisibility(View.VISIBLE);
                        viewHolderLeft.chat_left_meeting_expire.setText("Meeting Cancelled");
                        viewHolderLeft.chat_left_meeting_expire.setTextColor(activity.getResources().getColor(R.color.retry_color));
                        viewHolderLeft.pulse_left.setVisibility(View.GONE);
                    } else if (mDataset.get(position).getStatus().equalsIgnoreCase("accepted")) {
                        viewHolderLeft.chat_left_first_option_lin.setVisibility(View.VISIBLE);
                        viewHolderLeft.chat_left_first_option.setText("Cancel");
                        viewHolderLeft.chat_left_second_option.setText("Re-schedule");
                        viewHolderLeft.chat_left_meeting_expire.setVisibility(View.GONE);
                        viewHolderLeft.pulse_left.setVisibility(View.VISIBLE);
                        viewHolderLeft.pulse_left.start();
                        viewHolderLeft.pulse_left.setColor(Color.parseColor(Const.MATISSE_COLOR));
                    }
                }  else {
                    viewHolderLeft.chat_left_first_option_lin.setVisibility(View.GONE);
                    viewHolderLeft.chat_left_meeting_expire.setVisibility(View.VISIBLE);
                    viewHolderLeft.chat_left_meeting_expire.setText("Meeting Expired ");
                    viewHolderLeft.chat_left_meeting_expire.setTextColor(activity.getResources().getColor(R.color.retry_color));
                    viewHolderLeft.pulse_left.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // On incoming meetings, the first option always cancels.
            viewHolderLeft.chat_left_first_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelMeetingForLeftUser(position);
                }
            });
            // The second option acts on its current label: "Re-schedule", which is set for
            // accepted meetings, reschedules; any other label, as set for "schedule", accepts.
            viewHolderLeft.chat_left_second_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolderLeft.chat_left_second_option.getText().toString().equalsIgnoreCase("Re-schedule")){
                        rescheduleMeetingForLeftUser(position);
                    }else{
                        acceptMeetingForLeftUser(position);
                    }

                }
            });

            // Passing 4 shows only the meeting section of the left layout.
            setImageTypeLeft(viewHolderLeft,4);


            viewHolderLeft.meeting_lin_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }else if(getItemViewType(position) == 5){
            final ViewHolderRight viewHolderRight = (ViewHolderRight) holder;

            String loc = mDataset.get(position).getMessageId();
            if(loc.equalsIgnoreCase("0")){
                viewHolderRight.tv_time.setVisibility(View.VISIBLE);
                viewHolderRight.tv_time.setText("Retry");
                viewHolderRight.progressBar.setVisibility(View.GONE);
                viewHolderRight.tv_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retrySendingMessage(position);

                    }
                });
                viewHolderRight.tv_time.setTextColor(activity.getResources().getColor(R.color.retry_color));
            }else if(loc.equalsIgnoreCase("-1")){
                viewHolderRight.tv_time.setVisibility(View.GONE);
                viewHolderRight.progressBar.setVisibility(View.VISIBLE);
                if(!PrefUtil.getString(viewHolderRight.ll_right_bubble.getContext(), "eventtheme").isEmpty()){
                    String color=PrefUtil.getString(viewHolderRight.ll_right_bubble.getContext(), "eventtheme");
                    viewHolderRight.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.MULTIPLY);
                }

                // When the username contains a space, the first space-separated word is used, so
                // "First Last" gives "You and First will also be reminded before meeting". A
                // message that is null, empty or the text "null" in any case drops the "Note : "
                // prefix and the blank line. The catch falls back to the full username.
                try {
                    if (appuser.getUsername().contains(" ")){
                        String[] arr=appuser.getUsername().split(" ");
                        String name="";
                        if (arr.length>0){
                            name=arr[0];
                        }else{
                            name=appuser.getUsername();
                        }
                        if(mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")){
                            viewHolderRight.chat_right_msg_info.setText("Note : "+mDataset.get(position).getMessage()+"\n"+"\n"+"You and "+ name+" will also be reminded before meeting");
                        }else {
                            viewHolderRight.chat_right_msg_info.setText("You and "+ name+" will also be reminded before meeting");
                        }
                    }else{
                        if(mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")){
                            viewHolderRight.chat_right_msg_info.setText("Note : "+mDataset.get(position).getMessage()+"\n"+"\n"+"You and "+appuser.getUsername()+" will also be reminded before meeting");
                        }else {
                            viewHolderRight.chat_right_msg_info.setText("You and "+appuser.getUsername()+" will also be reminded before meeting");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")){
                        viewHolderRight.chat_right_msg_info.setText("Note : "+mDataset.get(position).getMessage()+"\n"+"\n"+"You and "+appuser.getUsername()+" will also be reminded before meeting");
                    }else {
                        viewHolderRight.chat_right_msg_info.setText("You and "+appuser.getUsername()+" will also be reminded before meeting");
                    }
                }

            }else{
                viewHolderRight.tv_time.setVisibility(View.VISIBLE);
                viewHolderRight.progressBar.setVisibility(View.GONE);
                Utils utils=new Utils();
                viewHolderRight.tv_time.setText(utils.getLocalDate(mDataset.get(position).getSendon()));
                viewHolderRight.tv_time.setOnClickListener(null);
                viewHolderRight.tv_time.setTextColor(activity.getResources().getColor(R.color.startcon_base_toolbar_color));



                // Same note text as the "-1" state, built again here because this branch also
                // shows the send time.
                try {
                    if (appuser.getUsername().contains(" ")){
                        String[] arr=appuser.getUsername().split(" ");
                        String name="";
                        if (arr.length>0){
                            name=arr[0];
                        }else{
                            name=appuser.getUsername();
                        }
                        if(mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")){
                            viewHolderRight.chat_right_msg_info.setText("Note : "+mDataset.get(position).getMessage()+"\n"+"\n"+"You and "+name+" will also be reminded before meeting");
                        }else {
                            viewHolderRight.chat_right_msg_info.setText("You and "+ name+" will also be reminded before meeting");
                        }
                    }else{
                        if(mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")){
                            viewHolderRight.chat_right_msg_info.setText("Note : "+mDataset.get(position).getMessage()+"\n"+"\n"+"You and "+appuser.getUsername()+" will also be reminded before meeting");
                        }else {
                            viewHolderRight.chat_right_msg_info.setText("You and "+appuser.getUsername()+" will also be reminded before meeting");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")){
                        viewHolderRight.chat_right_msg_info.setText("Note : "+mDataset.get(position).getMessage()+"\n"+"\n"+"You and "+appuser.getUsername()+" will also be reminded before meeting");
                    }else {
                        viewHolderRight.chat_right_msg_info.setText("You and "+appuser.getUsername()+" will also be reminded before meeting");
                    }
                }
                // Same positional cut as the incoming row: characters 0 to 9 give the date and 11
                // to 18 the time, and a shorter string is caught with no change to the view.
                try {
                    System.out.println("ChatAdapter.onBindViewHolder//" + mDataset.get(position).getScheduleOn() + mDataset.get(position).getMessage() + mDataset.get(position).getMessageId());
                    Utils utils1 = new Utils();
                    String prodStartDate = utils1.getLocalDateForSchedule(mDataset.get(position).getScheduleOn());
                    System.out.println("ChatAdapter.onBindViewHolder" + prodStartDate.length());
                    String date = prodStartDate.substring(0, 10);
                    String time = prodStartDate.substring(11, 19);
                    viewHolderRight.chat_right_date_time.setText(date + " at " + time);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Same future-or-past check as the incoming row. A future "schedule" or "accepted"
                // meeting keeps the options visible, "accepted" also starts the pulse, and
                // "cancelled" shows a red label. A past meeting shows the expired label.
                try {

                    String dateStr = mDataset.get(position).getSendon();
                    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        curFormater.parse(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Utils utils1el = new Utils();
                    String prodStartDate = utils1el.getLocalDateForSchedule1(mDataset.get(position).getScheduleOn());
                    System.out.println("ScheduleDetail.populateData" + prodStartDate);
                    SimpleDateFormat curFormater1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateObj1 = null;
                    try {
                        dateObj1 = curFormater1.parse(prodStartDate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long systemTime = dateObj1.getTime();

                    if (System.currentTimeMillis() <= systemTime) {
                        if (mDataset.get(position).getStatus().equalsIgnoreCase("schedule")) {
                            viewHolderRight.chat_right_first_option_lin.setVisibility(View.VISIBLE);
                            viewHolderRight.chat_right_meeting_expire.setVisibility(View.GONE);
                            viewHolderRight.pulse_right.setVisibility(View.GONE);
                        } else if (mDataset.get(position).getStatus().equalsIgnoreCase("cancelled")) {
                            viewHolderRight.chat_right_first_option_lin.setVisibility(View.GONE);
                            viewHolderRight.chat_right_meeting_expire.setVisibility(View.VISIBLE);
                            viewHolderRight.chat_right_meeting_expire.setText("Meeting Cancelled ");
                            viewHolderRight.chat_right_meeting_expire.setTextColor(activity.getResources().getColor(R.color.retry_color));
                            viewHolderRight.pulse_right.setVisibility(View.GONE);
                        } else if (mDataset.get(position).getStatus().equalsIgnoreCase("accepted")) {
                            viewHolderRight.chat_right_first_option_lin.setVisibility(View.VISIBLE);
                            viewHolderRight.chat_right_meeting_expire.setVisibility(View.GONE);
                            viewHolderRight.chat_right_meeting_expire.setText("Meeting Accepted");
                            viewHolderRight.chat_right_meeting_expire.setTextColor(activity.getResources().getColor(R.color.you_color));
                            viewHolderRight.pulse_right.setVisibility(View.VISIBLE);
                            viewHolderRight.pulse_right.start();
                            viewHolderRight.pulse_right.setColor(Color.parseColor(Const.MATISSE_COLOR));
                        }
                    }  else {
                        viewHolderRight.chat_right_first_option_lin.setVisibility(View.GONE);
                        viewHolderRight.chat_right_meeting_expire.setVisibility(View.VISIBLE);
                        viewHolderRight.chat_right_meeting_expire.setText("Meeting Expired ");
                        viewHolderRight.chat_right_meeting_expire.setTextColor(activity.getResources().getColor(R.color.retry_color));
                        viewHolderRight.pulse_right.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            // On outgoing meetings, the first option reschedules and the second cancels, the
            // reverse of the incoming row's order.
            viewHolderRight.chat_right_first_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rescheduleMeetingForRightUser(position);
                }
            });
            viewHolderRight.chat_right_second_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelMeetingForRightUser(position);
                }
            });
            viewHolderRight.meeting_chat_right_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Passing 5 hides the bubble and shows only the meeting section.
            setImageTypeRight(viewHolderRight,5);
        }
    }
/**
 * Records the pressed view's screen position, then shows the copy/delete dialog. Only chattype 0
 * messages supply text to copy; other types pass an empty string.
 */
private void openCopyDialog(View view,int position){


    view.getLocationOnScreen(location);
    Log.d("ppp", "view pos x y" + location[0] + " " +location[1]);


    String msg="";
            if(mDataset.get(position).getChattype()==0)
                msg=mDataset.get(position).getMessage();

    // show() only queues a fragment transaction. executePendingTransactions runs it at once, so
    // getDialog() returns the created dialog and it can be moved before it is drawn.
    newFragment = new MyDialogFragment(msg,position);
    // Show the Alert Dialog fragment
    newFragment.show(activity.getFragmentManager(), "");
    activity.getFragmentManager().executePendingTransactions();
    showDialogAtPosition(newFragment.getDialog().getWindow());
}
    /**
     * Does nothing when offline or when the host is not a ChatActivity. Otherwise chattype 0
     * resends through callTextChatApi, 5 through sendMeetingRequestToServer, and any other value,
     * such as image type 1, through callSendChatApi.
     */
    private void retrySendingMessage(int position){
        if(!Utils.isConnected()) {
            return;
        }

        if(activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if(message.getChattype()==0)
                ((ChatActivity) activity).callTextChatApi(message);
            else if(message.getChattype()==5)
                ((ChatActivity) activity).sendMeetingRequestToServer(message);
                else
                ((ChatActivity) activity).callSendChatApi(message);
        }
    }
    /**
     * Sends the incoming meeting at this position to ChatActivity for cancellation. It returns
     * silently when the host is another activity or when offline.
     */
    private void cancelMeetingForLeftUser(int position){
        if(activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if(!Utils.isConnected()) {
                return;
            }
            ((ChatActivity) activity).cancelMeetingRequestForLeftUser(message);
        }
    }
    /**
     * Passes the incoming meeting at this position to ChatActivity to reschedule, under the same
     * host and connectivity checks.
     */
    private void rescheduleMeetingForLeftUser(int position){
        if(activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if(!Utils.isConnected()) {
                return;
            }
            ((ChatActivity) activity).rescheduleMeetingForLeftUser(message);
        }
    }
    /**
     * Passes the outgoing meeting at this position to ChatActivity to cancel, under the same host
     * and connectivity checks.
     */
    private void cancelMeetingForRightUser(int position){
        if(activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if(!Utils.isConnected()) {
                return;
            }
            ((ChatActivity) activity).cancelMeetingRequestForRightUser(message);
        }
    }
    /**
     * Passes the incoming meeting at this position to ChatActivity to accept, under the same host
     * and connectivity checks.
     */
    private void acceptMeetingForLeftUser(int position){
        if(activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if(!Utils.isConnected()) {
                return;
            }
            ((ChatActivity) activity).acceptMeetingRequestForLeftUser(message);
        }
    }
    /**
     * Passes the outgoing meeting at this position to ChatActivity to reschedule, under the same
     * host and connectivity checks.
     */
    private void rescheduleMeetingForRightUser(int position){
        if(activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if(!Utils.isConnected()) {
                return;
            }
            ((ChatActivity) activity).rescheduleMeetingRequestForRightUser(message);
        }
    }
    /**
     * item_chat_right holds the text, image and meeting sections together. Mode 2 shows the image
     * bubble, 5 shows only the meeting block, and any other value shows the text bubble. Each
     * branch sets every section it toggles, so earlier visibility does not leak through.
     */
    private void setImageTypeRight(ViewHolderRight viewHolderRight, int i) {
        if (i==2){
            viewHolderRight.rl_other_msg.setVisibility(View.VISIBLE);
            viewHolderRight.iv_play.setVisibility(View.GONE);
            viewHolderRight.img_msg.setVisibility(View.VISIBLE);
            viewHolderRight.txt_msg.setVisibility(View.GONE);
            viewHolderRight.ll_right_bubble.setVisibility(View.VISIBLE);
            viewHolderRight.meeting_chat_right_lin.setVisibility(View.GONE);
            viewHolderRight.meeting_chat_right_lin.setVisibility(View.GONE);
        }else if (i==5){
            viewHolderRight.rl_other_msg.setVisibility(View.GONE);
            viewHolderRight.iv_play.setVisibility(View.GONE);
            viewHolderRight.img_msg.setVisibility(View.GONE);
            viewHolderRight.txt_msg.setVisibility(View.GONE);
            viewHolderRight.meeting_chat_right_lin.setVisibility(View.VISIBLE);
            viewHolderRight.ll_right_bubble.setVisibility(View.GONE);
        }else {
            viewHolderRight.rl_other_msg.setVisibility(View.GONE);
            viewHolderRight.iv_play.setVisibility(View.GONE);
            viewHolderRight.img_msg.setVisibility(View.GONE);
            viewHolderRight.txt_msg.setVisibility(View.VISIBLE);
            viewHolderRight.ll_right_bubble.setVisibility(View.VISIBLE);
            viewHolderRight.meeting_chat_right_lin.setVisibility(View.GONE);
            viewHolderRight.meeting_chat_right_lin.setVisibility(View.GONE);
        }

    }

    /**
     * Mirror of setImageTypeRight for item_chat_left: 3 is image, 4 is meeting only, and any other
     * value is text.
     */
    private void setImageTypeLeft(ViewHolderLeft viewHolderLeft, int i) {

        if (i==3){
            viewHolderLeft.rl_other_msg.setVisibility(View.VISIBLE);
            viewHolderLeft.iv_play.setVisibility(View.GONE);
            viewHolderLeft.img_msg.setVisibility(View.VISIBLE);
            viewHolderLeft.txt_msg.setVisibility(View.GONE);
            viewHolderLeft.meeting_lin_left.setVisibility(View.GONE);
            viewHolderLeft.ll_left_bubble.setVisibility(View.VISIBLE);
        }else if (i==4){
            viewHolderLeft.rl_other_msg.setVisibility(View.GONE);
            viewHolderLeft.iv_play.setVisibility(View.GONE);
            viewHolderLeft.img_msg.setVisibility(View.GONE);
            viewHolderLeft.txt_msg.setVisibility(View.GONE);
            viewHolderLeft.meeting_lin_left.setVisibility(View.VISIBLE);
            viewHolderLeft.ll_left_bubble.setVisibility(View.GONE);
        }else{
            viewHolderLeft.rl_other_msg.setVisibility(View.GONE);
            viewHolderLeft.iv_play.setVisibility(View.GONE);
            viewHolderLeft.img_msg.setVisibility(View.GONE);
            viewHolderLeft.txt_msg.setVisibility(View.VISIBLE);
            viewHolderLeft.meeting_lin_left.setVisibility(View.GONE);
            viewHolderLeft.ll_left_bubble.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Finds the outgoing row's views in item_chat_right. The optional theme colour is applied to
     * the bubble background once here, not on each bind.
     */
    public class ViewHolderRight extends RecyclerView.ViewHolder {
        public MontserratTextView txt_msg,tv_time;
        public RelativeLayout rl_parent,pulse_rela_right;
        public RelativeLayout rl_other_msg;
        public ImageView iv_play,img_msg;
        public ProgressBar progress,progressBar,progress_bar_meeting;
        public LinearLayout ll_right_bubble;
        public MontserratTextView chat_right_date_time,chat_right_msg_info,chat_right_first_option,chat_right_second_option,chat_right_tv_time,chat_right_meeting_expire;
        public LinearLayout meeting_chat_right_lin,ll_Right_rela_bubble,chat_right_first_option_lin;
        PulsatorLayout pulse_right;

        public ViewHolderRight(View itemView) {
            super(itemView);
            // Each holder constructor replaces the adapter's shared location array, so it is
            // non-null by the time any long press can occur.
            location = new int[2];
            txt_msg = (MontserratTextView) itemView.findViewById(R.id.txt_msg);
            tv_time = (MontserratTextView)itemView.findViewById(R.id.tv_time);
            rl_parent = (RelativeLayout)itemView.findViewById(R.id.rl_parent);
            pulse_rela_right = (RelativeLayout)itemView.findViewById(R.id.pulse_rela_right);
            rl_other_msg = (RelativeLayout)itemView.findViewById(R.id.rl_other_msg);
            iv_play = (ImageView)itemView.findViewById(R.id.iv_play);
            img_msg = (ImageView)itemView.findViewById(R.id.img_msg);
            ll_right_bubble = (LinearLayout)itemView.findViewById(R.id.ll_right_bubble);
            progress = (ProgressBar)itemView.findViewById(R.id.progress);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);
            progress_bar_meeting = (ProgressBar)itemView.findViewById(R.id.progress_bar_meeting);
            chat_right_date_time = (MontserratTextView)itemView.findViewById(R.id.chat_right_date_time);
            chat_right_msg_info = (MontserratTextView)itemView.findViewById(R.id.chat_right_msg_info);
            chat_right_first_option = (MontserratTextView)itemView.findViewById(R.id.chat_right_first_option);
            chat_right_second_option = (MontserratTextView)itemView.findViewById(R.id.chat_right_second_option);
            chat_right_meeting_expire = (MontserratTextView)itemView.findViewById(R.id.chat_right_meeting_expire);
            chat_right_tv_time = (MontserratTextView)itemView.findViewById(R.id.chat_right_tv_time);
            meeting_chat_right_lin = (LinearLayout)itemView.findViewById(R.id.meeting_chat_right_lin);
            ll_Right_rela_bubble = (LinearLayout) itemView.findViewById(R.id.ll_Right_rela_bubble);
            chat_right_first_option_lin = (LinearLayout) itemView.findViewById(R.id.chat_right_first_option_lin);
            pulse_right = (PulsatorLayout) itemView.findViewById(R.id.pulse_right);
            if (!PrefUtil.getString(ll_right_bubble.getContext(), "eventtheme").isEmpty()) {
                String color=PrefUtil.getString(ll_right_bubble.getContext(), "eventtheme");
                // SRC_IN replaces the bubble's colour with the theme colour while keeping the
                // background's shape. A theme value Color.parseColor cannot read throws here,
                // during holder creation.
                ll_right_bubble.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            }
        }


    }

    /**
     * Finds the incoming row's views in item_chat_left, including the avatar, initials and meeting
     * controls. No theme tint is applied to this side.
     */
    public class ViewHolderLeft extends RecyclerView.ViewHolder {
        public MontserratTextView txt_msg,chat_left_date_time,tv_time,prof_initials,chat_left_msg_info;
        public RelativeLayout rl_parent,pulse_rela_left;
        RelativeLayout rl_other_msg,rl_prof;
        public ImageView iv_play,img_msg;
        ImageView iv_user;
        public ProgressBar progress;
        LinearLayout ll_left_bubble;
       public MontserratTextView chat_left_first_option,chat_left_second_option,chat_left_meeting_expire;
        LinearLayout meeting_lin_left,chat_left_first_option_lin;
        RelativeLayout ll_left_rela_bubble,rl_long_tap;
        PulsatorLayout pulse_left;

        public ViewHolderLeft(View itemView) {
            super(itemView);
            // Same shared-array allocation as ViewHolderRight, so whichever kind of holder is
            // created first makes location usable.
            location = new int[2];
            txt_msg = (MontserratTextView) itemView.findViewById(R.id.txt_msg);
            tv_time = (MontserratTextView)itemView.findViewById(R.id.tv_time);
            prof_initials = (MontserratTextView)itemView.findViewById(R.id.prof_initials);
            rl_parent = (RelativeLayout)itemView.findViewById(R.id.rl_parent);
            pulse_rela_left = (RelativeLayout)itemView.findViewById(R.id.pulse_rela_left);
            rl_long_tap = (RelativeLayout)itemView.findViewById(R.id.rl_long_tap);
            ll_left_bubble = (LinearLayout)itemView.findViewById(R.id.ll_left_bubble);
            iv_user = (ImageView)itemView.findViewById(R.id.iv_user);
            rl_prof = (RelativeLayout)itemView.findViewById(R.id.rl_prof);
            rl_other_msg= (RelativeLayout)itemView.findViewById(R.id.rl_other_msg);
            iv_play = (ImageView)itemView.findViewById(R.id.iv_play);
            img_msg = (ImageView)itemView.findViewById(R.id.img_msg);
            progress = (ProgressBar)itemView.findViewById(R.id.progress);
            chat_left_date_time = (MontserratTextView)itemView.findViewById(R.id.chat_left_date_time);
            chat_left_msg_info = (MontserratTextView)itemView.findViewById(R.id.chat_left_msg_info);
            chat_left_first_option = (MontserratTextView)itemView.findViewById(R.id.chat_left_first_option);
            chat_left_second_option = (MontserratTextView)itemView.findViewById(R.id.chat_left_second_option);
            chat_left_first_option_lin = (LinearLayout)itemView.findViewById(R.id.chat_left_first_option_lin);
            chat_left_meeting_expire = (MontserratTextView)itemView.findViewById(R.id.chat_left_meeting_expire);
            meeting_lin_left = (LinearLayout) itemView.findViewById(R.id.meeting_lin_left);
            ll_left_rela_bubble = (RelativeLayout) itemView.findViewById(R.id.ll_left_rela_bubble);
            pulse_left = (PulsatorLayout) itemView.findViewById(R.id.pulse_left);
        }


    }
    /**
     * Reads the live size of the shared list, so RecyclerView sees the caller's changes once it is
     * notified.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * The lint suppression allows the non-default constructor; it keeps the message and its
     * position in the arguments, from which the framework rebuilds this fragment after recreation.
     */
    @SuppressLint("ValidFragment")
    public static class MyDialogFragment extends DialogFragment {
        /**
         * Text to copy and the list index to delete, both restored from the arguments in
         * onCreateDialog.
         */
        String msg;
        int pos;
        public MyDialogFragment(){
        }
        public MyDialogFragment(String msg,int pos){
            this.msg=msg;
            this.pos=pos;
            Bundle args = new Bundle();
            args.putString("msg", msg);
            args.putInt("pos", pos);
            setArguments(args);
        }

        // instance of this fragment
        public MyDialogFragment newInstance() {
            return new MyDialogFragment("", -1);
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reading from the arguments rather than the fields keeps the values correct after the
            // framework recreates the fragment through the no-argument constructor.
            msg = getArguments().getString("msg");
            pos = getArguments().getInt("pos");
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Applies Theme_Window_NoMinWidth with force set to true to the builder's context
            // theme before inflating, overriding attributes already set there.
            builder.getContext().getTheme().applyStyle(R.style.Theme_Window_NoMinWidth, true);
            final View dialogView = inflater.inflate(R.layout.chat_screen_popup, null);
            builder.setView(dialogView);
            MontserratTextView copy=(MontserratTextView) dialogView.findViewById(R.id.tv_copy);
            MontserratTextView delete=(MontserratTextView) dialogView.findViewById(R.id.tv_forward);
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses first, then copies. Before HONEYCOMB the older android.text
                    // ClipboardManager takes plain text; later versions set a ClipData whose label
                    // and text are both the message. Concatenating with "" turns a null message
                    // into "null".
                    MyDialogFragment.this.dismiss();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager clipboard = (ClipboardManager) activity
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(msg+"");
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData
                                .newPlainText(msg+"", msg+"");
                        clipboard.setPrimaryClip(clip);

                    }
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyDialogFragment.this.dismiss();
                    // The second popup option deletes the message at pos through ChatActivity.
                    if(activity instanceof ChatActivity){
                        ((ChatActivity) activity).deleteMessage(pos);
                    }
                }
            });
            // Create the AlertDialog object and return it
            return builder.create();
        }
    }

    /**
     * LEFT|TOP gravity makes params.x and params.y offsets from the screen's top-left. The dialog
     * is moved 10dp left of and 100dp above the pressed view. At density 2.0, a view at (300, 800)
     * places it at (280, 600).
     */
    private void showDialogAtPosition(Window window) {
        int x = location[0];
        int y = location[1];
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        int dpToPx = dpToPx(10);
        params.x = x - dpToPx;
        params.y = y - dpToPx(100);
        window.setAttributes(params);
    }

    /**
     * TypedValue.applyDimension multiplies dp by the display density, and the int cast truncates.
     * For example, 10dp at density 2.625 gives 26.25, returned as 26.
     */
    public int dpToPx(float dp) {
        Resources r = activity.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r
                .getDisplayMetrics());
        return (int) px;
    }
}
