/*
 * Feeds a RecyclerView of chat threads, one swipeable row per ChatThreadItem, showing the other
 * participant's name, avatar or initials, the last message and an unread badge. Tapping a row
 * opens a request screen or a chat screen, depending on the thread's requester status. Swiping
 * reveals delete and block buttons; each asks for confirmation and then calls the REST service.
 * After a delete response the local database rows are updated and the item is removed from the
 * list. After a block response the updated item is written to the local store. The adapter mutates
 * the same list object it was given, so the caller sees removals.
 */
package io.quaretro.csiro.friends.chatlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.ReceiverDeleteModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.SenderDeleteModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;
import com.vanniktech.emoji.EmojiTextView;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatRequestActivity;
import io.quaretro.csiro.chat.ChatUtils;
import io.quaretro.csiro.preferences.PermissionsSharedPreferences;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {
    /**
     * The caller's list, held by reference. Deleted threads are removed from it and unread fields
     * are edited in place, so every holder of this list sees the changes.
     */
    List<ChatThreadItem> friendList;
    Fragment fragment;
    /**
     * The logged-in user's id as a string, copied once at construction. It is compared with sender
     * ids through Integer.parseInt, so it must hold a decimal number.
     */
    String appuserid="";
    /**
     * Time of the last accepted row tap, from SystemClock.elapsedRealtime. It is shared by all
     * rows, so a second tap on any row within 1000 ms is ignored.
     */
    private long mLastClickTime = 0;
    ViewHolder holder_final;
    private PermissionsSharedPreferences permissionsSharedPreferences;

    /**
     * Remembers the open or closed swipe state per thread id, so a recycled row shows the state of
     * the item it now holds.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    RestApi restApi;
    /**
     * The most recently created confirmation dialog. Its Yes and No handlers dismiss whichever
     * dialog is stored here.
     */
    AlertDialog closeDialog;
    /**
     * Overwritten on every bind; it holds the item of the last row bound, not a per-row value.
     */
    ChatThreadItem chatThreadItem;
    /**
     * Overwritten on every bind and on every row tap with the other participant of that row.
     */
    ResourceItem appuser=null;
    DataBaseHelper databaseHelper;

    /**
     * Reads the app user id once and builds the database helper and the REST service once. The
     * fragment's context is taken at this point.
     */
    public FriendListAdapter(Fragment fragment, List<ChatThreadItem> friendList) {
        this.friendList = friendList;
        this.fragment = fragment;
        appuserid= QuaretroApplication.APP_USER_ID;
        databaseHelper =  new DataBaseHelper(fragment.getContext());
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_message_row, parent, false);
        ViewHolder vh = new ViewHolder(v); // pass the view to View Holder


        new Utils().hideCheck(parent,fragment.getActivity());
        return vh;
    }

    @Override
    public void onBindViewHolder(final FriendListAdapter.ViewHolder holder, final int pos) {
        Log.d("ppp","onBindViewHolder called");
        holder_final =holder;

        // Dragging is re-enabled on every bound row before its swipe state is restored.
        holder.swipeRevealLayout.setLockDrag(false);
        chatThreadItem = friendList.get(pos);
        // bind restores the swipe state saved under this thread id. setOpenOnlyOne(true) makes
        // opening one row close any other open row.
        viewBinderHelper.bind(holder.swipeRevealLayout, chatThreadItem.getChatthreadid()+"");
        viewBinderHelper.setOpenOnlyOne(true);

        // Chooses the other participant: if the sender is the logged-in user the receiver is
        // shown, otherwise the sender. Example: with user id "42" and sender 42, the receiver is
        // shown. With sender 7 or a null sender, the sender is shown.
        if(chatThreadItem.getAppuserBySenderid()!=null && chatThreadItem.getAppuserBySenderid().getAppuserid()==Integer.parseInt(appuserid)){
             appuser = chatThreadItem.getAppuserByReceiverid();
        }else {
             appuser = chatThreadItem.getAppuserBySenderid();
        }

        // With no other participant, all of the row setup below is skipped, including the click
        // handlers.
        if(appuser!=null){

            if(chatThreadItem!=null){

                // The date is converted to local time by Utils.getLocalDate only when it is
                // non-null and non-empty.
                if (chatThreadItem.getDate() != null && !chatThreadItem.getDate().equals("")) {
                    holder.tv_date_time.setText(new Utils().getLocalDate(chatThreadItem.getDate()));
                }

                // Regular style and read colours are applied first; the unread branch below may
                // override them.
                holder.user_name_tv.setMontserratoTypeface(MontserratTextView.REGULAR);
                holder.tv_date_time.setMontserratoTypeface(MontserratTextView.REGULAR);

                // Context.getColor exists from API 23 (M). Older versions use the deprecated
                // Resources.getColor instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.tv_date_time.setTextColor(holder.tv_date_time.getContext().getColor(R.color.chat_time_read));
                    holder.comment_msg_tv.setTextColor(holder.tv_date_time.getContext().getColor(R.color.chat_read));
                } else {
                    holder.tv_date_time.setTextColor(holder.tv_date_time.getContext().getResources().getColor(R.color.chat_time_read));
                    holder.comment_msg_tv.setTextColor(holder.tv_date_time.getContext().getResources().getColor(R.color.chat_read));
                }

                holder.user_name_tv.setText(appuser.getUsername());


                // With a profile url, the image view is shown and Picasso loads the url into it,
                // hiding the spinner on success or failure. Without one, the initials circle is
                // shown instead and the spinner is hidden at once.
                if (appuser.getProfileurl() != null && !appuser.getProfileurl().equals("")) {
                    holder.rl_prof.setVisibility(View.INVISIBLE);
                    holder.user_image.setVisibility(View.VISIBLE);
                    Picasso.with(fragment.getContext()).load("http://cdn.example/quaretro/" + appuser.getProfileurl())
                            .into(holder.user_image, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    holder.user_image.setVisibility(View.VISIBLE);
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                                @Override
                                public void onError() {
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            });

                } else {
                    holder.rl_prof.setVisibility(View.VISIBLE);
                    holder.user_image.setVisibility(View.INVISIBLE);
                    // The result of getInitialsFromFullname is shown with a trailing dot appended.
                    String initials = new Utils().getInitialsFromFullname(appuser.getUsername());
                    holder.prof_initials.setText(initials + ".");
                    holder.progressBar.setVisibility(View.GONE);

                }

                // Unread styling applies only when the count is positive and the sender is not the
                // logged-in user, so a user's own messages never show as unread to them. Example:
                // count 3, sender 7, user 42 gives bold text and a badge reading "3". Count 3 with
                // sender 42 gives regular styling and a hidden badge.
                if(chatThreadItem.getUnread_count()>0 && (friendList.get(pos).getAppuserBySenderid().getAppuserid()!=Integer.parseInt(appuserid))){
                    if(chatThreadItem.getUnread_count()>0){
                        holder.user_name_tv.setMontserratoTypeface(MontserratTextView.BOLD);
                        holder.tv_date_time.setMontserratoTypeface(MontserratTextView.BOLD);

                        // The semibold typeface is loaded from the app's assets on each bind that
                        // takes this branch.
                        Typeface type = Typeface.createFromAsset(fragment.getContext().getAssets(), "fonts/Montserrat-SemiBold.ttf");
                        holder.comment_msg_tv.setTypeface(type);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            holder.tv_date_time.setTextColor(holder.tv_date_time.getContext().getColor(R.color.chat_unread));
                            holder.comment_msg_tv.setTextColor(holder.tv_date_time.getContext().getColor(R.color.chat_unread));
                        } else {
                            holder.tv_date_time.setTextColor(holder.tv_date_time.getContext().getResources().getColor(R.color.chat_unread));
                            holder.comment_msg_tv.setTextColor(holder.tv_date_time.getContext().getResources().getColor(R.color.chat_unread));
                        }

                        // Concatenating with "" turns the int count into text. Passing the int
                        // directly to setText would be read as a string resource id.
                        holder.tv_notif.setText(""+chatThreadItem.getUnread_count());
                        holder.tv_notif.setVisibility(View.VISIBLE);

                    }

                }else {
                    holder.user_name_tv.setMontserratoTypeface(MontserratTextView.REGULAR);
                    holder.tv_date_time.setMontserratoTypeface(MontserratTextView.REGULAR);
                    // The light typeface replaces any semibold face this recycled row may have
                    // carried from an unread item.
                    Typeface type = Typeface.createFromAsset(fragment.getContext().getAssets(), "fonts/Montserrat-Light.otf");
                    holder.comment_msg_tv.setTypeface(type);


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.tv_date_time.setTextColor(holder.tv_date_time.getContext().getColor(R.color.chat_time_read));
                        holder.comment_msg_tv.setTextColor(holder.tv_date_time.getContext().getColor(R.color.chat_read));
                    } else {
                        holder.tv_date_time.setTextColor(holder.tv_date_time.getContext().getResources().getColor(R.color.chat_time_read));
                        holder.comment_msg_tv.setTextColor(holder.tv_date_time.getContext().getResources().getColor(R.color.chat_read));
                    }

                    // INVISIBLE rather than GONE keeps the badge's space reserved in the layout.
                    holder.tv_notif.setVisibility(View.INVISIBLE);

                }


                // The message is decoded first. If ChatUtils classifies it as an image, the row
                // shows a camera icon and the word "Photo" instead of the content. For text, a
                // thread still in the "requested" status shows the connect prompt instead of the
                // message.
                String msg = ChatUtils.getDecodedMsg(chatThreadItem.getUnread_msg());
                if(ChatUtils.chkImageOrText(msg)){
                    holder.iv_cam.setVisibility(View.VISIBLE);
                    holder.comment_msg_tv.setText("Photo");
                }else {
                    holder.iv_cam.setVisibility(View.GONE);
                    if(chatThreadItem.getNewrequesterstatus().equals("requested")){
                        holder.comment_msg_tv.setText(R.string.wants_to_connect);

                    }else {
                        holder.comment_msg_tv.setText(""+msg);
                    }

                }

                holder.fl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mis-clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();

                        // The participant is recomputed from the list at tap time, because binding
                        // other rows overwrites the shared appuser field.
                        if(friendList.get(pos).getAppuserBySenderid()!=null && friendList.get(pos).getAppuserBySenderid().getAppuserid()==Integer.parseInt(appuserid)){
                            appuser = friendList.get(pos).getAppuserByReceiverid();
                        }else {
                            appuser = friendList.get(pos).getAppuserBySenderid();
                        }

                        // "requested" opens the request screen with the user and the thread id.
                        // "accepted" opens the chat with both ids, the whole item and the
                        // position. Any other status does nothing.
                        if(friendList.get(pos).getNewrequesterstatus().equals("requested")){
                            Log.v("ppp","pos"+pos+" "+friendList.get(pos).getAppuserBySenderid().getAppuserid());
                            Intent intent_forum = new Intent(fragment.getContext(), ChatRequestActivity.class);
                            intent_forum.putExtra("appuser", appuser);
                            intent_forum.putExtra("chatthreadid", "" + friendList.get(pos).getChatthreadid());
                            fragment.startActivity(intent_forum);
                        }else if(friendList.get(pos).getNewrequesterstatus().equals("accepted")) {
                            Log.v("ppp", "" + appuser.getUsername());
                            Intent intent_forum = new Intent(fragment.getContext(), ChatActivity.class);
                            intent_forum.putExtra("appuser", appuser);
                            intent_forum.putExtra("chatthreadid", "" + friendList.get(pos).getChatthreadid());
                            intent_forum.putExtra("threadsenderid", Integer.toString(friendList.get(pos).getSenderid()));
                            intent_forum.putExtra("threadreceiverid", Integer.toString(friendList.get(pos).getReceiverid()));
                            intent_forum.putExtra("chatThreadItem",  friendList.get(pos));
                            intent_forum.putExtra("pos", pos);
                            // Clears the unread text and count on the list item before launching,
                            // so the next bind of this row shows it as read.
                            updtaeUnreadcount(pos);
                            fragment.startActivity(intent_forum);
                        }
                    }
                });

                holder.delete_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getContext());
                        alertDialogBuilder.setMessage("Are you sure you want to delete?");
                        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int arg1) {

                                if (closeDialog != null && closeDialog.isShowing()) {
                                    closeDialog.dismiss();
                                }

                                // The item and its ids are captured before the async call. After
                                // the list changes, pos may point at another item, so the item is
                                // later removed by reference.
                                final ChatThreadItem deletedThread = friendList.get(pos);
                                final String chatthreadid = String.valueOf(friendList.get(pos).getChatthreadid());
                                final String s = String.valueOf(friendList.get(pos).getSenderid());
                                final String r = String.valueOf(friendList.get(pos).getReceiverid());

                                // Selects the thread by id; for example, id 15 gives
                                // "(chatthreadid=15)".
                                String filter = "(chatthreadid=" + chatthreadid + ")";

                                Call<ResponseBody> result;

                                // If the logged-in user is the thread's sender, the sender-side
                                // delete endpoint is called, otherwise the receiver-side one. Each
                                // call sends a one-element request holding a new model object.
                                if (s.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                                    RequestModel<SenderDeleteModel> w = new RequestModel();
                                    SenderDeleteModel singleFriend = new SenderDeleteModel();
                                    w.add(singleFriend);
                                    result = restApi.deleteChatThreadSender(filter, w);
                                } else {
                                    RequestModel<ReceiverDeleteModel> w = new RequestModel();
                                    ReceiverDeleteModel singleFriend = new ReceiverDeleteModel();
                                    w.add(singleFriend);
                                    result = restApi.deleteChatThreadReceiver(filter, w);
                                }


                                result.enqueue(new retrofit2.Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // Retrofit calls onResponse for any HTTP response,
                                        // including error statuses, so this local cleanup runs
                                        // whenever the server answers. Database exceptions are
                                        // printed, and the list update below still runs.
                                        try {
                                            databaseHelper.deleteChatThread(chatthreadid);
                                            if (s.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                                                databaseHelper.setSenderDeleted(chatthreadid);
                                            } else {
                                                databaseHelper.setReceiverDeleted(chatthreadid);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        // Closes the revealed row with animation, removes the
                                        // captured item by reference and redraws the whole list.
                                        holder.swipeRevealLayout.close(true);
                                        friendList.remove(deletedThread);
                                        notifyDataSetChanged();

                                    }

                                    // On a network failure the list and the database are left as
                                    // they were.
                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    }
                                });


                            }
                        });

                        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (closeDialog != null && closeDialog.isShowing()) {
                                    closeDialog.dismiss();
                                }
                            }
                        });

                        // Stored before show() so that the button handlers can dismiss it.
                        closeDialog = alertDialogBuilder.create();

                        closeDialog.show();

                    }


                });

                holder.block_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getContext());
                        alertDialogBuilder.setMessage("Are you sure you want to block?");
                        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int arg1) {


                                if (closeDialog != null && closeDialog.isShowing()) {
                                    closeDialog.dismiss();
                                }
                                // Blocking proceeds only when the device is online; otherwise a
                                // toast explains why nothing happened.
                                if (Internet_Conectivity.isConnected()) {
                                    ChatThreadItem blockedItem = friendList.get(pos);
                                    // Uses the same participant rule as binding, recomputed from
                                    // the list when the user confirms.
                                    ResourceItem blockedUser = (blockedItem.getAppuserBySenderid() != null && blockedItem.getAppuserBySenderid().getAppuserid() == Integer.parseInt(appuserid))
                                            ? blockedItem.getAppuserByReceiverid() : blockedItem.getAppuserBySenderid();
                                    callBlockApi(blockedItem, blockedUser, blockedItem.getNewrequesterstatus(), blockedItem.getChatthreadid(), pos, holder);

                                }else {
                                    Toast.makeText(fragment.getContext(), "You Need To be Connected to Internet for blocking!!!", Toast.LENGTH_SHORT).show();

                                }

                            }
                        });

                        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (closeDialog != null && closeDialog.isShowing()) {
                                    closeDialog.dismiss();
                                }
                            }
                        });

                        closeDialog = alertDialogBuilder.create();

                        closeDialog.show();

                    }


                });

            }
        }


    }

    /**
     * Changes only the model item and does not notify the adapter, so the row updates the next
     * time it is bound.
     */
    public void updtaeUnreadcount(int pos){
        friendList.get(pos).setUnread_msg("");
        friendList.get(pos).setUnread_count(0);
    }

    /**
     * Sends one ChatThreadDataModel for this thread, built from the logged-in id, the other user's
     * id, the current requester status and a timestamp. When a response arrives, the body is
     * parsed as JSON only to print it. The row is then closed, and the item is saved through
     * DBAccessHelper with blockstatus "yes" and blockby set to the user. If the body is missing or
     * not valid JSON, the exception skips the close and the save.
     */
    private void callBlockApi(final ChatThreadItem finalChatThreadItem, final ResourceItem appuser, final String requeststatus, final Integer chatthreadid, final int pos, final ViewHolder holder) {

        final String loggeduserid = QuaretroApplication.APP_USER_ID;
        // The other participant's numeric id, turned into a string for the request model.
        final String akkuserid = "" + appuser.getAppuserid();
        String currenttime = Utils.getCurrentTimeStamp() + "";

        ChatThreadDataModel singleFriendResponse = new ChatThreadDataModel(chatthreadid.toString(), "356", loggeduserid, akkuserid, loggeduserid, requeststatus, loggeduserid, "yes", currenttime);

        final RequestModel<ChatThreadDataModel> r = new RequestModel<ChatThreadDataModel>();
        r.add(singleFriendResponse);

        restApi.updateChatThread(r).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() consumes the response body, so it is read exactly once, here.
                    String responseString = response.body().string();
                    Log.v("ppp", responseString);
                    ObjectMapper mapper = new ObjectMapper();
                    // An empty JSON array is accepted where an object is expected and read as
                    // null, instead of failing the parse.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode node = mapper.readTree(responseString);
                    System.out.println(node.toString());


                    holder.swipeRevealLayout.close(true);
                    // The model item itself is changed, so the list entry carries the block flags
                    // from now on.
                    finalChatThreadItem.setBlockstatus("yes");
                    finalChatThreadItem.setBlockby(loggeduserid);

                    DBAccessHelper
                            .instance(fragment.getContext())
                            .insertChatThread(finalChatThreadItem);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // On a network failure nothing is changed locally, and the row stays open.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the shared list, so removals show up once notifyDataSetChanged runs.
        return friendList.size();
    }

    /**
     * Caches the views of one inflated row, so binding does not repeat the findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public SwipeRevealLayout swipeRevealLayout;
        public LinearLayout delete_lin, block_lin;
        public TextView tv_notif;
        public MontserratTextView user_name_tv;
        public MontserratTextView tv_date_time;


        public EmojiTextView comment_msg_tv;
        public ImageView user_image;
        public ImageView iv_cam;
        public FrameLayout fl;
        RelativeLayout rl_prof;
        MontserratTextView prof_initials;
        ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            // Each cast assumes the id resolves to that view type in search_message_row. An id
            // missing from the layout leaves its field null.
            swipeRevealLayout = (SwipeRevealLayout) v.findViewById(R.id.swipe_layout);
            delete_lin = (LinearLayout) v.findViewById(R.id.delete_lin);
            block_lin = (LinearLayout) v.findViewById(R.id.block_lin);


            tv_notif = (TextView) v.findViewById(R.id.tv_notif);

            user_name_tv = (MontserratTextView) v.findViewById(R.id.user_name_tv);
            tv_date_time = (MontserratTextView) v.findViewById(R.id.tv_date_time);
            comment_msg_tv = (EmojiTextView) v.findViewById(R.id.comment_msg_tv);
            user_image = (ImageView) v.findViewById(R.id.user_image);
            iv_cam = (ImageView) v.findViewById(R.id.iv_cam);
            fl = (FrameLayout) v.findViewById(R.id.fl);
            rl_prof = (RelativeLayout) v.findViewById(R.id.rl_prof);
            prof_initials = (MontserratTextView) v.findViewById(R.id.prof_initials);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);


        }
    }

}
