/*
 * Shows one of two lists as suggestion cards: the suggestions list when it is non-null, otherwise
 * the network list. getItem, getItemCount and onBindViewHolder all pick between the two lists in
 * the same way. A card's action first checks connectivity and disables itself. connect then asks
 * the server for a thread between the two users in this event, and only when there is none does it
 * post a new thread whose status follows the direct-chat setting. unblock deletes the blocking
 * thread and hands the result to the screen through the click listener, and most failure paths go
 * through failed, which restores the button.
 */
package io.quaretro.csiro.adpater;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.interests.ResourceItemTwo;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;

import java.util.ArrayList;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.RecyclerViewClickListener;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cards of the attendee suggestions in the network tab (two per row): picture or initials, name
 * and number of mutual interests, with the card's action. The action invites the attendee, or
 * opens a chat with them at once when the event has chat invitations turned off; an attendee the
 * user has blocked is offered for unblocking instead. The cross asks the screen to remove
 * (block) the attendee. A null entry in the list is the "loading more" row at the end.
 */
public class MutualInterestAdapterOne extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null entry maps to TYPE_LOADING and gets a bare spinner; every other entry is TYPE_USER
     * and gets a card.
     */
    private static final int TYPE_USER = 0;
    private static final int TYPE_LOADING = 1;

    /**
     * Serves preferences, Glide, toasts and starting the chat screen, including from inside the
     * network callbacks.
     */
    private final FragmentActivity context;
    /** The screen's own list (suggestions), shared so that positions match on both sides. */
    private OverviewSuggestionList suggestions;
    /** The legacy network tab's list, used instead of the suggestions by its constructor. */
    private ArrayList<ResourceItemTwo> networkList;
    /**
     * Only the network-list constructor sets this. With the suggestions constructor it stays null,
     * so hasThreadWith returns false and no card shows INVITED when it is bound.
     */
    private ChatThreads chatThreads;
    /**
     * Only the suggestions constructor sets this. When it is null, the cross is hidden and a
     * successful unblock tells no one.
     */
    private RecyclerViewClickListener recyclerViewClickListener;
    /**
     * Calls made through this service are enqueued. On Android, Retrofit delivers their callbacks
     * on the main thread, which is why the callbacks below change views directly.
     */
    private final RestApi restApi;

    public MutualInterestAdapterOne(FragmentActivity context, OverviewSuggestionList suggestions,
                                    RecyclerViewClickListener recyclerViewClickListener, RecyclerView recyclerView) {
        this.context = context;
        this.suggestions = suggestions;
        this.recyclerViewClickListener = recyclerViewClickListener;
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    /**
     * For the legacy network tab: its users, the signed-in user's chat threads (an attendee who
     * already has a thread with the user shows as invited) and the user's own profile (not
     * needed here).
     */
    public MutualInterestAdapterOne(ArrayList<ResourceItemTwo> networkList, ChatThreads chatThreads,
                                    FragmentActivity context, ResourceItem resourceItem) {
        this.context = context;
        this.networkList = networkList;
        this.chatThreads = chatThreads;
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    /** The list the rows show; the positions handed to the click listener index it. */
    public OverviewSuggestionList getSuggestions() {
        return suggestions;
    }

    /** Takes the "loading more" row (a null entry) out of the list again. */
    public void removeNull() {
        // contains(null) guards the rest, so without a loading row nothing changes. The index is
        // read before remove(null), because the position can't be found after removal;
        // remove(null) takes out the first null, which is the same one indexOfNull finds.
        // notifyItemRemoved updates just that row, and notifyDataSetChanged covers the case where
        // no index came back.
        if (suggestions != null && suggestions.contains(null)) {
            int position = indexOfNull();
            suggestions.remove(null);
            if (position >= 0) {
                notifyItemRemoved(position);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear scan for the first null; for example [a, b, null] gives 2, and a list without a null
     * gives -1.
     */
    private int indexOfNull() {
        int i = 0;
        for (OverviewSuggestion s : suggestions) {
            if (s == null) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * suggestions wins whenever it is non-null, and networkList is read only otherwise. Range
     * checks are left to the list's own get.
     */
    private Object getItem(int position) {
        return suggestions != null ? suggestions.get(position) : networkList.get(position);
    }

    @Override
    public int getItemCount() {
        // Uses the same choice of list as getItem, so counts and items always come from one list;
        // with neither list set the count is 0.
        if (suggestions != null) {
            return suggestions.size();
        }
        return networkList == null ? 0 : networkList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null entry is the loading row.
        return getItem(position) == null ? TYPE_LOADING : TYPE_USER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The loading row is a plain indeterminate ProgressBar wrapped in an anonymous holder,
        // which onBindViewHolder recognises by its type and skips.
        if (viewType == TYPE_LOADING) {
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setIndeterminate(true);
            return new RecyclerView.ViewHolder(progressBar) { };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_mutual_interest_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Loading rows carry nothing to bind.
        if (!(viewHolder instanceof ViewHolder)) {
            return;
        }
        final ViewHolder holder = (ViewHolder) viewHolder;
        Object item = getItem(position);

        // The same six values are gathered from whichever element type the row holds, so the
        // binding and click handlers below work on one shape.
        final int appuserid;
        final String username;
        final String profileurl;
        final String mutualCount;
        final boolean blockedByMe;
        final String chatthreadid;
        if (item instanceof OverviewSuggestion) {
            OverviewSuggestion suggestion = (OverviewSuggestion) item;
            appuserid = suggestion.getAppuserid();
            username = suggestion.getUsername();
            profileurl = suggestion.getProfileurl();
            // A zero count leaves the label empty; a count of 3 gives "3 Mutual Interest".
            mutualCount = suggestion.getMutual_interests_count() == 0 ? "" : suggestion.getMutual_interests_count() + " Mutual Interest";
            // Counts as blocked by me only when the status is "yes" in any letter case and the
            // blocker id, as text, equals the signed-in user's id. A block set by the other
            // attendee leaves the card in its normal state.
            blockedByMe = "yes".equalsIgnoreCase(suggestion.getBlockstatus())
                    && String.valueOf(suggestion.getBlockby()).equals(QuaretroApplication.APP_USER_ID);
            chatthreadid = suggestion.getChatthreadid();
        } else {
            ResourceItemTwo user = (ResourceItemTwo) item;
            // The network list holds ids as strings, and parseInt turns one it can't parse, or
            // null, into 0.
            appuserid = parseInt(user.getAppuserid());
            username = user.getUsername();
            profileurl = user.getProfileurl();
            // Null, empty and "0" counts all leave the label empty; "5" gives "5 Mutual Interest".
            mutualCount = user.getCount() == null || user.getCount().isEmpty() || user.getCount().equals("0") ? "" : user.getCount() + " Mutual Interest";
            // Network-list entries carry no block data, so they never show UNBLOCK and have no
            // thread id to delete.
            blockedByMe = false;
            chatthreadid = "";
        }

        holder.name.setText(shortName(username));
        holder.mutual_count.setText(mutualCount);

        // A missing url, an empty one, or one that came back as the text "null" falls back to the
        // initials circle.
        if (profileurl != null && !profileurl.isEmpty() && !profileurl.equalsIgnoreCase("null")) {
            holder.prof_image.setVisibility(View.VISIBLE);
            holder.prof_name_img.setVisibility(View.GONE);
            // The url is the instance's files path plus the stored file name, with the API key
            // added as a query parameter.
            Glide.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + profileurl + "?api_key=" + TalteTraApplication.API_KEY)
                    .into(holder.prof_image);
        } else {
            holder.prof_image.setVisibility(View.GONE);
            holder.prof_name_img.setVisibility(View.VISIBLE);
            holder.prof_initials.setText(new Utils().getInitialsFromFullname(username) + ".");
        }

        // The action button is tinted with the event's theme colour only when one is stored, and
        // otherwise keeps its drawable's own colour.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            holder.add_request.getBackground().setColorFilter(Color.parseColor(PrefUtil.getString(context, "eventtheme")), PorterDuff.Mode.SRC_IN);
        }

        // Holders are recycled, so the enabled state and every visibility are set again on each
        // bind, not only in the branches that change them.
        holder.add_rela.setEnabled(true);
        if (blockedByMe) {
            holder.block_rela.setVisibility(View.VISIBLE);
            holder.cross.setVisibility(View.GONE);
            holder.invited.setText("UNBLOCK");
        } else {
            holder.block_rela.setVisibility(View.GONE);
            // The cross is shown only when a listener exists to receive the removal.
            holder.cross.setVisibility(recyclerViewClickListener != null ? View.VISIBLE : View.GONE);
            // A thread with this attendee in either direction marks the card INVITED and disables
            // it. Otherwise the label follows the direct-chat setting.
            if (hasThreadWith(appuserid)) {
                holder.invited.setText("INVITED");
                holder.add_rela.setEnabled(false);
            } else {
                holder.invited.setText(isDirectChat() ? "CHAT" : "INVITE");
            }
        }

        // The listener captures the values bound for this position, and the next bind of a
        // recycled holder replaces it with fresh ones.
        holder.add_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isConnected()) {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before any request, so repeated taps can't start a second one. The
                // unblock callbacks, the direct-chat path and failed enable it again.
                holder.add_rela.setEnabled(false);
                if (blockedByMe) {
                    unblock(chatthreadid, holder);
                } else {
                    connect(appuserid, username, profileurl, holder);
                }
            }
        });
        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerViewClickListener != null) {
                    // The position is read at click time rather than captured at bind, so it is
                    // still right after earlier rows were removed. It can be
                    // RecyclerView.NO_POSITION while the row itself is being removed.
                    recyclerViewClickListener.onClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    /** "false" in the event's chat-invites setting means attendees chat without an invitation. */
    private boolean isDirectChat() {
        // Any other stored value means invitation mode.
        return PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false");
    }

    private boolean hasThreadWith(int appuserid) {
        if (chatThreads == null) {
            return false;
        }
        for (ChatThread thread : chatThreads.getThreads()) {
            // Stops at the first thread where the attendee is either sender or receiver.
            if (thread.getSenderid() == appuserid || thread.getReceiverid() == appuserid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invites the attendee ("requested" thread) or, in direct-chat mode, opens an accepted thread
     * and the chat; nothing is created when the two already have a thread in this event.
     */
    private void connect(final int appuserid, final String username, final String profileurl, final ViewHolder holder) {
        final String me = QuaretroApplication.APP_USER_ID;
        final String eventid = PrefUtil.getString(context, "eventid");
        // Read once, so the label, the new thread's status and the text that failed restores all
        // use the same mode even if the setting changes during the requests.
        final boolean directChat = isDirectChat();
        holder.invited.setText(directChat ? "Connecting..." : "Inviting...");
        // Asks for threads in this event in either direction. For example, user 7 and attendee 12
        // give senderid=7 with receiverid=12, or senderid=12 with receiverid=7. Results are
        // ordered newest first.
        String filter = "(eventid=" + eventid + ") and ((senderid=" + me + ") and (receiverid=" + appuserid
                + ") or (senderid=" + appuserid + ") and (receiverid=" + me + "))";
        restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A 200 response with a non-empty resource array means a thread already
                    // exists, so none is created and the button stays disabled. A null body or
                    // malformed JSON throws into the catch.
                    if (response.code() == 200
                            && new JSONObject(response.body().string()).getJSONArray("resource").length() > 0) {
                        Toast.makeText(context, "Already connected", Toast.LENGTH_SHORT).show();
                        holder.invited.setText("INVITED");
                        return;
                    }
                    // Reached only when the array was empty or the code was not 200, so only a 200
                    // with no threads goes on to create one.
                    if (response.code() != 200) {
                        failed(holder, directChat);
                        return;
                    }
                } catch (Exception e) {
                    failed(holder, directChat);
                    return;
                }
                // The same timestamp goes into the new thread and, in direct-chat mode, into the
                // chat intent.
                final String updateon = Utils.getCurrentTimeStamp();
                // The signed-in user is the sender and the attendee the receiver. The status is
                // "accepted" for direct chat and "requested" for an invitation.
                CustomChatThread thread = new CustomChatThread(eventid, me, String.valueOf(appuserid), me,
                        directChat ? "accepted" : "requested", "", "no", updateon);
                RequestModel<CustomChatThread> request = new RequestModel<>();
                request.add(thread);
                restApi.newrequestchatthreat(request).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() != 200) {
                                failed(holder, directChat);
                                return;
                            }
                            JsonNode root = new ObjectMapper().readTree(response.body().string());
                            // The new id is read from the first element of the response's resource
                            // array. A missing node makes Jackson's get return null, and the next
                            // call then throws into the catch, which restores the button.
                            String chatthreadid = root.get("resource").get(0).get("chatthreadid").asText();
                            // Direct chat opens ChatActivity on the new thread with the attendee's
                            // profile and an unblocked status. It then enables the card again so
                            // the user can reopen the chat from it.
                            if (directChat) {
                                AppUser appUser = new AppUser();
                                appUser.setAppuserid(appuserid);
                                appUser.setUsername(username);
                                appUser.setProfileurl(profileurl);
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("threadid", chatthreadid);
                                intent.putExtra("update_on", updateon);
                                intent.putExtra("appuser", appUser);
                                intent.putExtra("block_stat", "no");
                                intent.putExtra("threadsenderid", me);
                                intent.putExtra("threadreceiverid", String.valueOf(appuserid));
                                context.startActivity(intent);
                                holder.invited.setText("CHAT");
                                holder.add_rela.setEnabled(true);
                            } else {
                                holder.invited.setText("Invitation sent");
                                // After 500 ms the invited row is removed. Its position is read
                                // when the delay ends, because rows removed meanwhile can shift
                                // it, and removeRow ignores -1.
                                holder.itemView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeRow(holder.getAdapterPosition());
                                    }
                                }, 500);
                            }
                        } catch (Exception e) {
                            failed(holder, directChat);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        failed(holder, directChat);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                failed(holder, directChat);
            }
        });
    }

    /** Removes the thread that blocked the attendee; the screen then reloads its lists. */
    private void unblock(String chatthreadid, final ViewHolder holder) {
        // The thread is deleted by its id. On success the screen is told through
        // onClickForUnblock, and this adapter doesn't change the row itself.
        restApi.chatThreadDelete("chatthreadid=" + chatthreadid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The button is enabled again whatever the outcome.
                holder.add_rela.setEnabled(true);
                if (response.code() == 200) {
                    if (recyclerViewClickListener != null) {
                        recyclerViewClickListener.onClickForUnblock(holder.itemView, holder.getAdapterPosition());
                    }
                } else {
                    Toast.makeText(context, "Please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                holder.add_rela.setEnabled(true);
                Toast.makeText(context, "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared failure path: a toast, the mode's label back in place and the button enabled again.
     */
    private void failed(ViewHolder holder, boolean directChat) {
        Toast.makeText(context, "Please try again later", Toast.LENGTH_SHORT).show();
        holder.invited.setText(directChat ? "CHAT" : "INVITE");
        holder.add_rela.setEnabled(true);
    }

    private void removeRow(int position) {
        // Out-of-range positions, including NO_POSITION, are ignored so that a late removal after
        // the list changed does nothing.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        if (suggestions != null) {
            // Removes the suggestion by element rather than by index. notifyItemRangeChanged then
            // rebinds the rows from the gap onward, so their positions and click handlers match
            // the list again.
            suggestions.remove(suggestions.get(position));
        } else {
            networkList.remove(position);
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /** First name and the initial of the second, e.g. "Jane D" for "Jane Doe Smith". */
    private static String shortName(String username) {
        if (username == null) {
            return "";
        }
        // After trimming, a run of spaces counts as one separator. A single word such as "Jane"
        // comes back whole and trimmed.
        String[] parts = username.trim().split(" +");
        if (parts.length > 1 && !parts[1].isEmpty()) {
            return parts[0] + " " + parts[1].substring(0, 1);
        }
        return username.trim();
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
     * both give 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Holds the views of custom_mutual_interest_layout. */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * invited is the action's label, add_rela the clickable action, cross the remove control,
         * and block_rela is shown only for attendees the user blocked.
         */
        MontserratTextView name, mutual_count, prof_initials, invited;
        RelativeLayout prof_name_img, add_rela, cross, block_rela;
        LinearLayout add_request;
        RoundedImageView prof_image;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            mutual_count = view.findViewById(R.id.mutual_count);
            prof_name_img = view.findViewById(R.id.prof_name_img);
            prof_image = view.findViewById(R.id.prof_image);
            prof_initials = view.findViewById(R.id.prof_initials);
            add_request = view.findViewById(R.id.add_request);
            cross = view.findViewById(R.id.cross);
            add_rela = view.findViewById(R.id.add_rela);
            invited = view.findViewById(R.id.invited);
            block_rela = view.findViewById(R.id.block_rela);
        }
    }
}
