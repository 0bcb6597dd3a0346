/*
 * Binds one chat-thread row: the other person's shortened name, their photo or initials, the
 * message preview and time, the unread badge, and which swipe action is shown. The adapter calls
 * `setData` on each bind. It stores `position`, which `onClick` forwards to the adapter's delete,
 * block, unblock, cancel or select callbacks. The other person is picked by comparing the thread's
 * sender and receiver ids with the app user id. Rows are recycled, so `setData` first resets
 * typefaces, colours and the swipe state before applying the thread's state.
 */
package io.quaretro.csiro.chat;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.taltetra.PrefUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.vanniktech.emoji.EmojiTextView;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.EmojiHandler;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ConnectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SwipeRevealLayout swipeRevealLayout;
    public LinearLayout delete_lin, block_lin, unblock_lin, cancel_lin;
    public TextView tv_notif;
    public MontserratTextView user_name_tv, tv_date_time;
    public EmojiTextView comment_msg_tv;
    public ImageView user_image, iv_cam;
    public FrameLayout fl;
    RelativeLayout rl_prof;
    MontserratTextView prof_initials;
    ProgressBar progressBar;
    ConnectionAdapter adapter;
    /**
     * Position from the most recent `setData`; clicks report this value, so it is only as current
     * as the last bind.
     */
    int position;

    boolean imageLoaded;


    /**
     * Looks up the row's views once and registers this holder as the click listener for the row
     * frame and the four swipe buttons; `adapterr` receives the resulting callbacks.
     */
    public ConnectionViewHolder(View itemView, ConnectionAdapter adapterr) {
        super(itemView);
        adapter = adapterr;
        swipeRevealLayout = itemView.findViewById(R.id.swipe_layout);
        delete_lin = itemView.findViewById(R.id.delete_lin);
        block_lin = itemView.findViewById(R.id.block_lin);
        unblock_lin = itemView.findViewById(R.id.unblock_lin);
        cancel_lin = itemView.findViewById(R.id.cancel_lin);
        tv_notif = itemView.findViewById(R.id.tv_notif);
        user_name_tv = itemView.findViewById(R.id.user_name_tv);
        tv_date_time = itemView.findViewById(R.id.tv_date_time);
        comment_msg_tv = itemView.findViewById(R.id.comment_msg_tv);
        user_image = itemView.findViewById(R.id.user_image);
        iv_cam = itemView.findViewById(R.id.iv_cam);
        fl = itemView.findViewById(R.id.fl);
        rl_prof = itemView.findViewById(R.id.rl_prof);
        prof_initials = itemView.findViewById(R.id.prof_initials);
        progressBar = itemView.findViewById(R.id.progress);
        fl.setOnClickListener(this);
        delete_lin.setOnClickListener(this);
        block_lin.setOnClickListener(this);
        unblock_lin.setOnClickListener(this);
        cancel_lin.setOnClickListener(this);

    }

    public void setData(final boolean search, ArrayList<String> unreadMsgs, final ChatThread lastChat, final int position, boolean dataProcessedAlready) {
        this.position = position;
        // Regular weight is set first because a recycled row may still be bold from an unread
        // thread; bold is reapplied below only when `unread_count` is above 0.
        user_name_tv.setMontserratoTypeface( MontserratTextView.REGULAR);
        tv_date_time.setMontserratoTypeface( MontserratTextView.REGULAR);

        // `Context.getColor` exists only from API 23 (M); older devices use `Resources.getColor`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_date_time.setTextColor(tv_date_time.getContext().getColor(R.color.chat_time_read));
            comment_msg_tv.setTextColor(tv_date_time.getContext().getColor(R.color.chat_read));

        } else {
            tv_date_time.setTextColor(tv_date_time.getContext().getResources().getColor(R.color.chat_time_read));
            comment_msg_tv.setTextColor(tv_date_time.getContext().getResources().getColor(R.color.chat_read));

        }

        // Tints the badge background with the colour string saved under "eventtheme";
        // `Color.parseColor` throws `IllegalArgumentException` for a string it cannot parse.
        if (!PrefUtil.getString(user_name_tv.getContext(), "eventtheme").isEmpty()) {
            String eventthem = PrefUtil.getString(user_name_tv.getContext(), "eventtheme");
            tv_notif.getBackground().setColorFilter(Color.parseColor(eventthem), PorterDuff.Mode.SRC_IN);
        }
        AppUser user = null;

        // A blocked thread (blockstatus "yes", any case) shows only delete. A "requested" one
        // shows only cancel, and all others show only delete. Block is checked first, so a blocked
        // pending request still shows delete. Block and unblock are hidden in every branch.
        if (lastChat.getBlockstatus().equalsIgnoreCase("yes")) {
            block_lin.setVisibility(View.GONE);
            unblock_lin.setVisibility(View.GONE);
            delete_lin.setVisibility(View.VISIBLE);
            cancel_lin.setVisibility(View.GONE);
        } else if (lastChat.getNewrequesterstatus().equalsIgnoreCase("requested")) {
            block_lin.setVisibility(View.GONE);
            unblock_lin.setVisibility(View.GONE);
            delete_lin.setVisibility(View.GONE);
            cancel_lin.setVisibility(View.VISIBLE);
        } else {
            block_lin.setVisibility(View.GONE);
            unblock_lin.setVisibility(View.GONE);
            delete_lin.setVisibility(View.VISIBLE);
            cancel_lin.setVisibility(View.GONE);
        }


        // Closes any menu left open on a recycled row before it shows this thread.
        swipeRevealLayout.close(true);

        swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {

            @Override
            public void onClosed(SwipeRevealLayout view) {
                System.out.println("ConnectionViewHolder.onClosed");
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                System.out.println("ConnectionViewHolder.onOpened");
                swipeRevealLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 10000);
            }

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {
                System.out.println("ConnectionViewHolder.onSlide");
            }
        });
        // For an accepted thread involving the current user, the other person is the receiver when
        // the current user sent it, else the sender. For example, sender 7, receiver 12 and app
        // user 7 shows user 12. `Integer.parseInt` throws `NumberFormatException` if the stored id
        // is not numeric.
        if (lastChat.getNewrequesterstatus().equalsIgnoreCase("accepted") && (lastChat.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID) || lastChat.getReceiverid() == Integer.parseInt(QuaretroApplication.APP_USER_ID))) {


            if (lastChat.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {

                user = lastChat.getAppuser_by_receiverid();
                System.out.println("ConnectionViewHolder.setData recceiver ");
            } else {

                user = lastChat.getAppuser_by_senderid();
                System.out.println("ConnectionViewHolder.setData sender ");
            }

            System.out.println("ConnectionViewHolder.setData" + user.getProfileurl());
            try {
                // Shows the first name plus the first letter of the second word: "Jane Doe" splits
                // into ["Jane","Doe"] and displays "Jane D". Any exception here, such as an empty
                // second token from two adjacent spaces, falls back to the full username.
                if (user.getUsername().trim().contains(" ")) {
                    String[] fullName = user.getUsername().split(" ");
                    String lastName = "";
                    if (fullName.length > 0) {
                        lastName = fullName[1].substring(0, 1);
                    }

                    String firstName = fullName[0];
                    user_name_tv.setText(firstName + " " + lastName);
                } else {
                    user_name_tv.setText(user.getUsername());
                }
            } catch (Exception e) {
                e.printStackTrace();
                user_name_tv.setText(user.getUsername());
            }
            // With no profile url, any pending Picasso load into this recycled `ImageView` is
            // cancelled so an older photo cannot land in this row. Initials with a trailing dot
            // are shown instead.
            if (user.getProfileurl() == null || user.getProfileurl().equals("")) {
                Picasso.with(user_image.getContext()).cancelRequest(user_image);
                rl_prof.setVisibility(View.VISIBLE);
                user_image.setVisibility(View.INVISIBLE);
                String prof_in = new Utils().getInitialsFromFullname(user.getUsername());
                prof_initials.setText(prof_in + ".");
                progressBar.setVisibility(View.GONE);
            } else {
                // The url is built from `profileurl`. Both callbacks hide the progress bar, and
                // success also tags the image with the position captured at bind time.
                rl_prof.setVisibility(View.INVISIBLE);
                user_image.setVisibility(View.VISIBLE);
                String url = "https://api.quaretro.example/api/v2/files/" + user.getProfileurl() + "?api_key=YOUR_API_KEY";
                Picasso.with(user_image.getContext()).load(url)

                        .into(user_image, new Callback() {
                            @Override
                            public void onSuccess() {
                                user_image.setVisibility(View.VISIBLE);
                                user_image.setTag(position);

                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            }


        } else {
            // Covers non-accepted threads and accepted ones not involving the current user. A
            // request the current user sent shows the receiver; every other case, such as an
            // incoming request, shows the sender.
            if (lastChat.getNewrequesterstatus().equalsIgnoreCase("requested") && lastChat.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                user = lastChat.getAppuser_by_receiverid();
                System.out.println("ConnectionViewHolder.setData recceiver ");
            } else {
                user = lastChat.getAppuser_by_senderid();
                System.out.println("ConnectionViewHolder.setData sender ");
            }
            try {
                // Same name shortening and fallback as in the accepted branch.
                if (user.getUsername().trim().contains(" ")) {
                    String[] fullName = user.getUsername().split(" ");
                    String lastName = "";
                    if (fullName.length > 0) {
                        lastName = fullName[1].substring(0, 1);
                    }

                    String firstName = fullName[0];
                    user_name_tv.setText(firstName + " " + lastName);
                } else {
                    user_name_tv.setText(user.getUsername());
                }
            } catch (Exception e) {
                e.printStackTrace();
                user_name_tv.setText(user.getUsername());
            }
            // Same photo-or-initials logic as in the accepted branch.
            if (user.getProfileurl() == null || user.getProfileurl().equals("")) {
                Picasso.with(user_image.getContext()).cancelRequest(user_image);
                rl_prof.setVisibility(View.VISIBLE);
                user_image.setVisibility(View.INVISIBLE);
                String prof_in = new Utils().getInitialsFromFullname(user.getUsername());
                prof_initials.setText(prof_in + ".");
                progressBar.setVisibility(View.GONE);
            } else {
                rl_prof.setVisibility(View.INVISIBLE);
                user_image.setVisibility(View.VISIBLE);
                String url = "https://api.quaretro.example/api/v2/files/" + user.getProfileurl() + "?api_key=YOUR_API_KEY";
                Picasso.with(user_image.getContext()).load(url)

                        .into(user_image, new Callback() {
                            @Override
                            public void onSuccess() {
                                user_image.setVisibility(View.VISIBLE);
                                user_image.setTag(position);

                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            }


        }


        // With no unread messages, the preview uses a light font and the badge is hidden.
        // Otherwise the name and time turn bold, the preview turns semibold, and the badge shows
        // the count; a count of 3 shows "3". Fonts are loaded from assets on every bind.
        if (lastChat.getUnread_count() <= 0) {
            Typeface typeface = Typeface.createFromAsset(tv_date_time.getContext().getAssets(), "fonts/Montserrat-Light.otf");

            comment_msg_tv.setTypeface(typeface);
            tv_notif.setVisibility(View.GONE);
        } else if (lastChat.getUnread_count() > 0) {
            user_name_tv.setMontserratoTypeface( MontserratTextView.BOLD);
            tv_date_time.setMontserratoTypeface( MontserratTextView.BOLD);
            Typeface typeface = Typeface.createFromAsset(tv_date_time.getContext().getAssets(), "fonts/Montserrat-SemiBold.ttf");
            comment_msg_tv.setTypeface(typeface);
            tv_notif.setText("" + lastChat.getUnread_count());
            tv_notif.setVisibility(View.VISIBLE);
        }


        tv_date_time.setText(lastChat.getLastMessageTime());
        // A null or empty decoded unread message hides the badge even when the count above is
        // positive, since this check runs after it.
        String unreadMsg = EmojiHandler.decodeJava(lastChat.getUnread_msg());


        if (unreadMsg != null) {
            if (unreadMsg.isEmpty()) {
                tv_notif.setVisibility(View.GONE);
            }
        } else {
            tv_notif.setVisibility(View.GONE);
        }
        // Preview cases, first match wins. If the last sender flag is set and the current user
        // sent, the text is blanked. If the receiver flag is set and the current user received,
        // the preview is hidden. Otherwise it shows "Photo" with an icon, then "Meeting" with an
        // icon, or else plain text with no icon.
        if (lastChat.getLastUserSenderType() && lastChat.getSenderid() == Integer.parseInt(QuaretroApplication.getAppUserId())) {

            iv_cam.setVisibility(View.GONE);
            tv_notif.setVisibility(View.GONE);
            comment_msg_tv.setVisibility(View.VISIBLE);
            comment_msg_tv.setText("");
        } else if (lastChat.getUnreadReciverType() && lastChat.getReceiverid() == Integer.parseInt(QuaretroApplication.getAppUserId())) {

            iv_cam.setVisibility(View.GONE);
            tv_notif.setVisibility(View.GONE);
            comment_msg_tv.setVisibility(View.GONE);
        } else if (lastChat.getLastChatType()) {

            iv_cam.setVisibility(View.VISIBLE);
            comment_msg_tv.setText("Photo");
            iv_cam.setImageResource(R.drawable.exhibitors_grey_icon);

        } else if (lastChat.getLastChatType1()) {
            comment_msg_tv.setText("Meeting");
            iv_cam.setVisibility(View.VISIBLE);
            iv_cam.setImageResource(R.drawable.meet_icon);
        } else {
            comment_msg_tv.setVisibility(View.VISIBLE);

            iv_cam.setVisibility(View.GONE);
        }
        // Photo and meeting labels are kept. In every other case the preview text is rewritten
        // below, including the first two cases above, though the second left the view hidden.
        if (lastChat.getLastChatType() || lastChat.getLastChatType1()) {

        } else {
            // An outgoing pending invitation shows "Invitation Sent!" and a duration since
            // `updatedon`. `parseDateTime` throws `IllegalArgumentException` unless
            // `Utils.getDate` returns the "yyyy-MM-dd HH:mm:ss" form, and nothing here catches it.
            if (lastChat.getNewrequesterstatus().equalsIgnoreCase("requested") && lastChat.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                System.out.println("ConnectionViewHolder.setData hhhh ");
                comment_msg_tv.setText("Invitation Sent!");
                String data = lastChat.getUpdatedon();
                String formattedDate = Utils.getDate(data);
                DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(formattedDate);
                tv_date_time.setText(DateHelper.getDurationMessage(dateTime));
            } else {
                // When a blocker is recorded, a thread blocked by someone else, or not blocked at
                // all, shows the message; one blocked by the current user shows a blank preview.
                if (lastChat.getAppuser_by_blockby() != null) {
                    if (lastChat.getBlockstatus().equalsIgnoreCase("yes")) {
                        if (lastChat.getAppuser_by_blockby().getAppuserid() != Integer.parseInt(QuaretroApplication.getAppUserId())) {
                            comment_msg_tv.setText("" + unreadMsg);
                        } else {
                            comment_msg_tv.setText("");
                        }
                    } else {
                        comment_msg_tv.setText("" + unreadMsg);
                    }
                } else {
                    // With no blocker, the preview starts blank. A non-empty message is shown as
                    // is. An empty one on an accepted thread shows "you're now connected with"
                    // plus the other person's username, with a duration since `updatedon`. A null
                    // message stays blank.
                    comment_msg_tv.setText("");
                    if (unreadMsg != null) {
                        if (unreadMsg.isEmpty()) {

                            if (lastChat.getNewrequesterstatus().equalsIgnoreCase("accepted") && lastChat.getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {

                                user = lastChat.getAppuser_by_receiverid();

                                System.out.println("ConnectionViewHolder.setData nm" + user.getUsername());
                                comment_msg_tv.setText("you're now connected with " + user.getUsername());
                                String data = lastChat.getUpdatedon();
                                String formattedDate = Utils.getDate(data);
                                DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(formattedDate);
                                tv_date_time.setText(DateHelper.getDurationMessage(dateTime));
                            } else {
                                if (lastChat.getNewrequesterstatus().equalsIgnoreCase("accepted") && lastChat.getSenderid() != Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                                    user = lastChat.getAppuser_by_senderid();
                                    System.out.println("ConnectionViewHolder.setData vvchscv" + user.getUsername());
                                    comment_msg_tv.setText("you're now connected with " + user.getUsername());

                                    String data = lastChat.getUpdatedon();
                                    String formattedDate = Utils.getDate(data);
                                    DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(formattedDate);
                                    tv_date_time.setText(DateHelper.getDurationMessage(dateTime));
                                }
                            }


                        } else {
                            comment_msg_tv.setText("" + unreadMsg);
                        }
                    }
                }


            }
        }

    }

    /**
     * The four swipe buttons close the menu before notifying the adapter with the stored position;
     * tapping the row frame passes the position and the frame without closing anything.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.delete_lin:
                swipeRevealLayout.close(true);
                adapter.onDeleted(position);
                break;
            case R.id.block_lin:
                swipeRevealLayout.close(true);
                adapter.onBlocked(position);
                break;
            case R.id.unblock_lin:
                swipeRevealLayout.close(true);
                adapter.unBlocked(position);
                break;
            case R.id.cancel_lin:
                swipeRevealLayout.close(true);
                adapter.cancelInvitaion(position);
                break;
            case R.id.fl:
                adapter.onSelected(position, fl);
                break;
        }
    }
}
