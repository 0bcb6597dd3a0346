/*
 * Shows one chat thread and keeps it in step with the server. The local database is the source of
 * what is drawn. Each server fetch runs on create, on pull-to-refresh, every five seconds while
 * resumed, and on a matching bus push; it writes rows into the database before the list is rebuilt
 * from it. Own messages wait in the sending map while their request runs, then are either stored
 * under the server's chat id or handed to PreferenceHelper as failed; the message ids "-1" and "0"
 * mark those two states. Meeting requests and their updates pick one of three API variants from
 * the block state, then set or cancel an alarm. Retrofit delivers its callbacks on the main
 * thread, so all of this state is touched from one thread.
 */
package io.quaretro.csiro.chat;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.ChatSendModel;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.ReadModel;
import com.taltetra.quaretro.model.ReceiverDeleteModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.RequestObjectModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.SenderDeleteModel;
import com.vanniktech.emoji.EmojiEditText;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import io.quaretro.csiro.AlarmReceiver;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.SplashOneActivity;
import io.quaretro.csiro.chat.attachment.BottomSheet;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.MontserratButton;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The conversation with another attendee in one chat thread: the messages (text, photos and
 * meeting requests), sending them, and the meeting actions (accept, cancel, re-schedule) with a
 * reminder through AlarmReceiver. Started with the extra "threadid" (or "chatthreadid"), and
 * where known "appuser" (the other attendee), "block_stat" ("yes" when the user has blocked the
 * thread), "threadsenderid" and "threadreceiverid"; what is missing is read from the thread.
 *
 * Messages are kept in the chat database (DataBaseHelper) and fetched from the server's chat
 * table; sending posts a chat row (or a meeting) and stores it once the server has it. A message
 * whose sending failed is kept by PreferenceHelper and shows "Retry".
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Request codes for CameraActivity; onActivityResult handles both the same way, since either
     * one returns a file path.
     */
    private static final int REQUEST_OPEN_CAMERA = 101;
    private static final int REQUEST_OPEN_GALLERY = 103;
    /**
     * Milliseconds between polls of the server's chat table while the screen is resumed.
     */
    private static final long REFRESH_INTERVAL = 5000;
    /**
     * 15 × 60 × 1000 = 900000 ms, so the reminder is due a quarter of an hour before the meeting.
     */
    private static final long REMINDER_BEFORE = 15 * 60 * 1000L;
    /**
     * The form of server timestamps; this class always reads and writes them in UTC.
     */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Set by the injection in onCreate, which must run before onStart registers with it; the bus
     * delivers push strings to post.
     */
    @Inject
    Bus mBus;

    RestApi restApi;
    DataBaseHelper dataBaseHelper;
    PreferenceHelper preferenceHelper;

    /**
     * rlNoMsg is the empty-thread view, rlSendMsg the input row that a block hides, and tvBg the
     * text shown in its place.
     */
    RelativeLayout rlParent, rlSendMsg, rlNoMsg;
    Toolbar toolbar;
    /**
     * ivDoc1 opens the photo picker and ivImage starts a meeting request, as wired in onCreate.
     */
    ImageView menuIcon, bookMarkIcon, ivSend, ivDoc1, ivImage;
    MontserratTextView headerTitle, tvBg;
    RecyclerView feedFriendsList;
    SwipeRefreshLayout swipeRefreshLayout;
    EmojiEditText etMsg;
    MontserratButton btnHi;

    /**
     * Null when no extra named it; every loader and sender that reads it first checks for null or
     * passes it straight to the server.
     */
    String threadId;
    /**
     * The other attendee. It stays null until the extras or loadThread supply it, and the adapter
     * then gets an empty-named placeholder.
     */
    AppUser appuser;
    /** "yes" when the signed-in user has blocked this thread. */
    String blockStat = "no";
    /** Whether the thread is blocked at all, by either attendee. */
    boolean threadBlocked;
    /**
     * The thread's own sender and receiver ids; 0 means not yet known, which iAmThreadSender reads
     * as "not the sender".
     */
    int threadSenderId;
    int threadReceiverId;
    /**
     * The signed-in user's id as a string, compared against the numeric ids through String.valueOf
     * or parseInt.
     */
    String me;

    /**
     * The exact list the adapter draws; loadLocalMessages clears and refills it, and the send and
     * delete paths edit it in place.
     */
    final ArrayList<Message> messages = new ArrayList<>();
    /** Messages being sent now, by local id; they are not in the database yet. */
    final HashMap<String, Message> sending = new HashMap<>();
    ChatAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Bound to the main looper, so refresh and its network callbacks touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run; onResume starts the chain and onPause removes it, so polling
     * stops while the screen is hidden.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            syncFromServer();
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_conversation);
        // Must come before onStart, where mBus is registered.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        dataBaseHelper = new DataBaseHelper(this);
        preferenceHelper = new PreferenceHelper(this);
        // Read before readExtras, which compares thread ids with it.
        me = QuaretroApplication.APP_USER_ID;

        rlParent = findViewById(R.id.rl_parent);
        rlSendMsg = findViewById(R.id.rl_send_msg);
        rlNoMsg = findViewById(R.id.rl_no_msg);
        toolbar = findViewById(R.id.toolbar);
        menuIcon = findViewById(R.id.menu_icon);
        bookMarkIcon = findViewById(R.id.book_mark_icon);
        headerTitle = findViewById(R.id.header_title);
        tvBg = findViewById(R.id.tv_bg);
        feedFriendsList = findViewById(R.id.feed_friends_list);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        etMsg = findViewById(R.id.et_msg);
        ivSend = findViewById(R.id.iv_send);
        ivDoc1 = findViewById(R.id.iv_doc1);
        ivImage = findViewById(R.id.iv_image);
        btnHi = findViewById(R.id.btn_hi);
        findViewById(R.id.global_search_icon).setVisibility(View.GONE);
        findViewById(R.id.inputSearch).setVisibility(View.GONE);

        // Runs after the views are found, because it writes headerTitle, and before setupAdapter,
        // which needs appuser.
        readExtras();

        // The toolbar takes the stored event colour only when one is set; otherwise the layout's
        // colour stays.
        if (!PrefUtil.getString(this, "eventtheme").isEmpty()) {
            toolbar.setBackgroundColor(Color.parseColor(PrefUtil.getString(this, "eventtheme")));
        }
        menuIcon.setImageResource(R.drawable.back_icon);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bookMarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlockMenu(v);
            }
        });

        layoutManager = new LinearLayoutManager(this);
        // The list fills from the bottom, so a short thread sits next to the input like the newest
        // end of a long one.
        layoutManager.setStackFromEnd(true);
        feedFriendsList.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline there is no callback to end the spinner, so it is stopped here at once.
                if (Utils.isConnected()) {
                    loadThread();
                    syncFromServer();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // The send icon is dimmed to 0.6 while the field holds only whitespace; the watcher below
        // restores full opacity once there is text.
        ivSend.setAlpha(0.6f);
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivSend.setAlpha(s.toString().trim().isEmpty() ? 0.6f : 1f);
            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a field of spaces or newlines sends nothing.
                String text = etMsg.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                if (!Utils.isConnected()) {
                    Toast.makeText(ChatActivity.this, "To chat you must be online!!!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The text is already captured, so clearing the field before the request starts
                // loses nothing.
                etMsg.setText("");
                sendText(text);
            }
        });
        btnHi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnected()) {
                    // Sends a fixed "Hi" through the same path as typed text.
                    sendText("Hi");
                } else {
                    Toast.makeText(ChatActivity.this, "To chat you must be online!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        ivDoc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAttachment();
            }
        });
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMeeting();
            }
        });

        // The order matters: the block view is drawn from the extras, the adapter exists before
        // loadLocalMessages notifies it, and the server is only asked when online.
        showBlockState();
        setupAdapter();
        loadLocalMessages();
        if (Utils.isConnected()) {
            loadThread();
            syncFromServer();
            markAsRead();
        }
        ChatMannager.clearAllNotifications(this);
    }

    /** Reads the thread and the other attendee from the extras the various callers pass. */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // "threadid" wins over "chatthreadid"; String.valueOf accepts either an int or a string
        // extra, e.g. 42 becomes "42".
        Object thread = extras.get("threadid") != null ? extras.get("threadid") : extras.get("chatthreadid");
        threadId = thread == null ? null : String.valueOf(thread);
        // Kept at "no" when absent; until loadThread answers, threadBlocked reflects only the
        // user's own block as passed in.
        if (extras.get("block_stat") != null) {
            blockStat = String.valueOf(extras.get("block_stat"));
            threadBlocked = "yes".equalsIgnoreCase(blockStat);
        }
        // A missing or non-numeric extra gives 0, meaning unknown.
        threadSenderId = parseInt(extras.get("threadsenderid"));
        threadReceiverId = parseInt(extras.get("threadreceiverid"));
        // Either an AppUser or a ResourceItem is accepted; from the latter only the id, name and
        // picture URL are copied into a new AppUser.
        Serializable user = extras.getSerializable("appuser");
        if (user instanceof AppUser) {
            appuser = (AppUser) user;
        } else if (user instanceof ResourceItem) {
            ResourceItem item = (ResourceItem) user;
            appuser = new AppUser();
            appuser.setAppuserid(item.getAppuserid());
            appuser.setUsername(item.getUsername());
            appuser.setProfileurl(item.getProfileurl());
        }
        if (appuser != null) {
            headerTitle.setText(appuser.getUsername());
            // With both ids unknown, the thread is taken as started by the user: the sender is me
            // and the receiver is the other attendee.
            if (threadSenderId == 0 && threadReceiverId == 0) {
                threadReceiverId = appuser.getAppuserid();
                threadSenderId = parseInt(me);
            } else if (threadReceiverId == 0) {
                threadReceiverId = threadSenderId == parseInt(me) ? appuser.getAppuserid() : parseInt(me);
            }
        }
    }

    private void setupAdapter() {
        // ChatAdapter is always given a non-null AppUser; loadThread builds the adapter again the
        // first time it learns the real one.
        AppUser shown = appuser;
        if (shown == null) {
            shown = new AppUser();
            shown.setUsername("");
        }
        adapter = new ChatAdapter(this, messages, shown);
        feedFriendsList.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a push that arrives while the screen is
        // stopped never reaches post.
        mBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ChatMannager.isChatConversationOpen is true only between onResume and onPause.
        ChatMannager.isChatConversationOpen = true;
        // The first poll comes after the interval rather than at once; onCreate has already
        // fetched.
        handler.postDelayed(refresh, REFRESH_INTERVAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatMannager.isChatConversationOpen = false;
        handler.removeCallbacks(refresh);
    }

    /**
     * A push for this thread ("title_threadid_userid_chat" or "..._meet") fetches the new
     * messages at once.
     */
    @Subscribe
    public void post(String s) {
        // E.g. "Hello_42_7_chat" splits into four parts: parts[1] "42" must equal threadId and
        // parts[3] must be chat or meet, in any case.
        String[] parts = s.split("_");
        if (parts.length > 3 && parts[1].equals(threadId)
                && (parts[3].equalsIgnoreCase("chat") || parts[3].equalsIgnoreCase("meet"))) {
            syncFromServer();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen marks what was shown as read, if there is a connection to tell the
        // server.
        if (Utils.isConnected()) {
            markAsRead();
        }
        // Opened from a notification on its own: go to the event's home instead of leaving the app.
        if (isTaskRoot() && "message".equals(getIntent().getStringExtra("push_destination"))) {
            startActivity(new Intent(this, SplashOneActivity.class));
        }
        super.onBackPressed();
    }

    /** Reads the thread with both attendees to learn who is who and whether it is blocked. */
    private void loadThread() {
        if (threadId == null) {
            return;
        }
        // The filter reads "(chatthreadid=42)" for thread 42; with updateon DESC the first row is
        // the most recently updated one.
        restApi.getChatthread("(chatthreadid=" + threadId + ")", "updateon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A failed or non-200 read leaves the state from the extras in place without a
                    // message to the user.
                    if (response.code() != 200) {
                        return;
                    }
                    ChatThreads threads = new Gson().fromJson(response.body().string(), ChatThreads.class);
                    if (threads == null || threads.getThreads().isEmpty()) {
                        return;
                    }
                    ChatThread thread = threads.getThreads().get(0);
                    threadSenderId = thread.getSenderid();
                    threadReceiverId = thread.getReceiverid();
                    // threadBlocked holds a block by either side, blockStat only the user's own. A
                    // block by the other attendee leaves the input visible, but postChat then
                    // hides what is sent.
                    threadBlocked = "yes".equalsIgnoreCase(thread.getBlockstatus());
                    boolean blockedByMe = threadBlocked && thread.getAppuser_by_blockby() != null
                            && String.valueOf(thread.getAppuser_by_blockby().getAppuserid()).equals(me);
                    blockStat = blockedByMe ? "yes" : "no";
                    // When the user is the thread's sender the other attendee is the receiver,
                    // otherwise the sender.
                    AppUser other = threadSenderId == parseInt(me) ? thread.getAppuser_by_receiverid() : thread.getAppuser_by_senderid();
                    if (other != null) {
                        boolean first = appuser == null;
                        appuser = other;
                        headerTitle.setText(appuser.getUsername());
                        // Only the first time the attendee becomes known is the adapter rebuilt,
                        // replacing the placeholder; later answers change only the header.
                        if (first) {
                            setupAdapter();
                        }
                    }
                    // Which side of the thread the user is decides which stored messages they see.
                    loadLocalMessages();
                    showBlockState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /** A thread the user has blocked cannot be written to until it is unblocked. */
    private void showBlockState() {
        // Only the user's own block hides the input; a block by the other side is handled when
        // sending.
        if ("yes".equalsIgnoreCase(blockStat)) {
            rlSendMsg.setVisibility(View.GONE);
            tvBg.setVisibility(View.VISIBLE);
            tvBg.setText("You have blocked this contact. Unblock to send messages.");
        } else {
            rlSendMsg.setVisibility(View.VISIBLE);
            tvBg.setVisibility(View.GONE);
        }
    }

    private void showBlockMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        // Captured when the menu opens, so the label and the action it triggers always agree.
        final boolean blocked = "yes".equalsIgnoreCase(blockStat);
        menu.getMenu().add(blocked ? "Unblock" : "Block");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                setBlocked(!blocked);
                return true;
            }
        });
        menu.show();
    }

    private void setBlocked(final boolean block) {
        if (!Utils.isConnected()) {
            Toast.makeText(this, "You Need To be Connected to Internet for " + (block ? "blocking!!!" : "unblocking!!!"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocking passes the user's id and "yes", unblocking an empty string and "no", together
        // with the thread's ids, the event id, "accepted" and the current time.
        ChatThreadDataModel model = new ChatThreadDataModel(threadId, PrefUtil.getString(this, "eventid"),
                String.valueOf(threadSenderId), String.valueOf(threadReceiverId), String.valueOf(threadSenderId),
                "accepted", block ? me : "", block ? "yes" : "no", Utils.getCurrentTimeStamp());
        RequestModel<ChatThreadDataModel> request = new RequestModel<>();
        request.add(model);
        restApi.updateChatThreadBlock(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Local state changes only after a 200; any other answer or a failure leaves the
                // old state and shows a toast.
                if (response.code() == 200) {
                    blockStat = block ? "yes" : "no";
                    threadBlocked = block;
                    showBlockState();
                } else {
                    Toast.makeText(ChatActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ChatActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean iAmThreadSender() {
        // False while threadSenderId is still 0, so an unknown thread is treated from the
        // receiver's side.
        return threadSenderId != 0 && String.valueOf(threadSenderId).equals(me);
    }

    private int otherUserId() {
        // The attendee object wins; otherwise the thread ids decide, e.g. sender 7 = me gives the
        // receiver's id.
        if (appuser != null && appuser.getAppuserid() != 0) {
            return appuser.getAppuserid();
        }
        return iAmThreadSender() ? threadReceiverId : threadSenderId;
    }

    /** Shows the stored messages of this thread (the user's side), then the failed and sending ones. */
    private void loadLocalMessages() {
        if (threadId == null) {
            return;
        }
        // Rebuilt from scratch each time: stored rows first, then failed messages, then those
        // still in flight.
        messages.clear();
        try {
            // The database keeps separate views for the thread's sender and receiver, so which one
            // applies follows iAmThreadSender.
            messages.addAll(iAmThreadSender() ? dataBaseHelper.getLocalSenderMessages(threadId)
                    : dataBaseHelper.getLocalMessages(threadId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Message failed : preferenceHelper.getFailedMessages(parseInt(threadId))) {
            // A failed message being retried is already in sending, so it is skipped here to avoid
            // drawing it twice.
            if (!sending.containsKey(failed.getMessageLocalId())) {
                messages.add(failed);
            }
        }
        messages.addAll(sending.values());
        adapter.notifyDataSetChanged();
        showEmptyState();
        scrollToBottom();
    }

    /** Stores the thread's chat rows from the server (new ones and changed flags), then redraws. */
    private void syncFromServer() {
        // Ends the spinner when no request will be made, since only the callbacks would end it
        // otherwise.
        if (threadId == null || !Utils.isConnected()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Fetches every row of the thread in chat id order, not only new ones; changed flags on
        // old rows are picked up the same way.
        restApi.getChat("(chatthreadid=" + threadId + ")", "chatid ASC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stopped before parsing, so a bad body cannot leave the spinner running.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    if (response.code() != 200) {
                        return;
                    }
                    // The body is expected as {"resource":[…]}; any other shape throws and is
                    // logged, leaving the database untouched from that point on.
                    JSONArray rows = new JSONObject(response.body().string()).getJSONArray("resource");
                    // Keyed by server chat id so that a meeting row can be matched to its local id
                    // for updateMessage2.
                    HashMap<String, Message> stored = new HashMap<>();
                    for (Message m : iAmThreadSender() ? dataBaseHelper.getLocalSenderMessages(threadId)
                            : dataBaseHelper.getLocalMessages(threadId)) {
                        stored.put(m.getMessageId(), m);
                    }
                    // The count before the rebuild; a change afterwards means rows arrived or
                    // vanished, and the thread is marked read again.
                    int before = messages.size();
                    for (int i = 0; i < rows.length(); i++) {
                        Message m = fromServer(rows.getJSONObject(i));
                        // New rows are inserted; known rows get their delete flags refreshed.
                        // Meetings also get their status and time, but only when they are in the
                        // user's own stored list.
                        if (!dataBaseHelper.doesMessageExists(m.getMessageId())) {
                            dataBaseHelper.insertNewMessage(m);
                        } else {
                            dataBaseHelper.updateMessageStatus(m.getMessageId(), m.getSenderdeleted(), m.getReceiverdelted());
                            Message old = stored.get(m.getMessageId());
                            if (m.getChattype() == 5 && old != null) {
                                dataBaseHelper.updateMessageStatusForCheck(m.getMessageId(), m.getStatus());
                                dataBaseHelper.updateMessage2(m.getMessageId(), parseInt(old.getMessageLocalId()), m.getScheduleOn());
                            }
                        }
                    }
                    loadLocalMessages();
                    if (messages.size() != before) {
                        markAsRead();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /** A server chat row as a Message: chat type 0 text, 1 photo, 5 meeting. */
    private Message fromServer(JSONObject row) {
        Message m = new Message();
        m.setMessageId(row.optString("chatid"));
        m.setChatthreadid(row.optInt("chatthreadid"));
        m.setSenderid(row.optInt("senderid"));
        m.setReceiverid(row.optInt("receiverid"));
        String type = row.optString("chattype");
        // "text" maps to 0 and "meeting" to 5; any other value, such as "media", maps to 1, a
        // photo.
        m.setChattype(type.equalsIgnoreCase("text") ? 0 : type.equalsIgnoreCase("meeting") ? 5 : 1);
        // isNull is checked first because org.json's optString turns a JSON null into the text
        // "null".
        m.setMessage(row.isNull("message") ? "" : row.optString("message"));
        m.setSenderdeleted(flag(row.optString("senderdeleted")));
        m.setReceiverdelted(flag(row.optString("receiverdeleted")));
        m.setSendon(row.optString("sendon"));
        m.setIsread(row.optInt("isread"));
        m.setScheduleOn(row.isNull("scheduleon") ? "" : row.optString("scheduleon"));
        m.setStatus(row.isNull("status") ? "" : row.optString("status"));
        return m;
    }

    private static String flag(String value) {
        // Only "1" or "true" in any case give "true"; "0", "" and anything else give "false".
        return value.equals("1") || value.equalsIgnoreCase("true") ? "true" : "false";
    }

    /** Marks the messages the user has received in this thread as read. */
    private void markAsRead() {
        if (threadId == null) {
            return;
        }
        RequestModel<ReadModel> request = new RequestModel<>();
        // One ReadModel with "1" is applied to every row the filter matches.
        request.add(new ReadModel("1"));
        // Only rows where the user is the receiver match, so the user's own sent rows keep their
        // read flag; the server's answer is ignored either way.
        restApi.updateChatReadCount("(chatthreadid=" + threadId + ") and (receiverid=" + me + ")", request)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
        try {
            // The local rows are marked at once, whatever the server answers.
            dataBaseHelper.markMessagesAsRead(threadId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showEmptyState() {
        // When the user has blocked the thread, tvBg already explains the empty screen, so the
        // no-message view stays hidden.
        boolean empty = messages.isEmpty() && !"yes".equalsIgnoreCase(blockStat);
        rlNoMsg.setVisibility(empty ? View.VISIBLE : View.GONE);
        feedFriendsList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void scrollToBottom() {
        // Guards against position -1 on an empty list.
        if (adapter.getItemCount() > 0) {
            feedFriendsList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** A new own message, shown at once as being sent. */
    private Message newMessage(int chattype, String text) {
        Message m = new Message();
        // A temporary local id from the clock; sent replaces it with the database row id once the
        // server has the message.
        m.setMessageLocalId("local" + System.currentTimeMillis());
        // "-1" means in flight; sendFailed turns it into "0", and sent into the server's chat id.
        m.setMessageId("-1");
        m.setChatthreadid(parseInt(threadId));
        m.setSenderid(parseInt(me));
        // The receiver is fixed when the message is created, so a later retry goes to the same
        // attendee.
        m.setReceiverid(otherUserId());
        m.setChattype(chattype);
        m.setMessage(text);
        m.setSendon(Utils.getCurrentTimeStamp());
        m.setSenderdeleted("false");
        m.setReceiverdelted("false");
        // Own messages count as read from the start.
        m.setIsread(1);
        return m;
    }

    private void addOwn(Message m) {
        // Added to both the pending map and the drawn list; the next rebuild finds it again
        // through the pending map.
        sending.put(m.getMessageLocalId(), m);
        messages.add(m);
        adapter.notifyDataSetChanged();
        showEmptyState();
        scrollToBottom();
    }

    private void sendText(String text) {
        // escapeJava turns quotes, backslashes, newlines and non-ASCII characters such as emoji
        // into Java escapes. For example, He said "hi" is stored and sent as He said \"hi\".
        Message m = newMessage(0, StringEscapeUtils.escapeJava(text));
        addOwn(m);
        callTextChatApi(m);
    }

    /** Sends (or re-sends) a text message as a chat row. */
    public void callTextChatApi(final Message message) {
        // Marks the message as in flight again, so a retried failed message shows as sending.
        startSending(message);
        postChat(message, "text", message.getMessage());
    }

    /** Sends (or re-sends) a photo: the file is uploaded first, then its stored path is the message. */
    public void callSendChatApi(final Message message) {
        startSending(message);
        // Until the upload succeeds, the message text is the local file path; postChat replaces it
        // with the server path only on success.
        final File file = new File(message.getMessage());
        // The file is encoded through ChatUtils; a null result fails the message without any
        // request.
        String content = new ChatUtils().encodeImage1(this, file.getAbsolutePath());
        if (content == null) {
            sendFailed(message);
            return;
        }
        RequestModel<ImageModel> request = new RequestModel<>();
        // Uploaded as quaretro/chat/<millis>_photo.jpg for a file named photo.jpg; the clock
        // prefix keeps two uploads of one name apart.
        request.add(new ImageModel("file", true, content, "quaretro/chat/" + System.currentTimeMillis() + "_" + file.getName()));
        restApi.uploadfile(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200 || response.code() == 201) {
                        // The stored path comes from the first entry of "resource"; a missing
                        // field throws and counts as a failure.
                        String path = new JSONObject(response.body().string()).getJSONArray("resource")
                                .getJSONObject(0).getString("path");
                        postChat(message, "media", path);
                    } else {
                        sendFailed(message);
                    }
                } catch (Exception e) {
                    sendFailed(message);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sendFailed(message);
            }
        });
    }

    private void postChat(final Message message, String chattype, final String text) {
        RequestObjectModel<ChatSendModel> request = new RequestObjectModel<>();
        // The receiver comes from the message rather than the current attendee, so a resend keeps
        // the original direction.
        request.add(new ChatSendModel(threadId, me, String.valueOf(message.getReceiverid()), chattype, text));
        restApi.sendMessage(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200 || response.code() == 201) {
                        String chatid = chatIdOf(response.body().string());
                        // Set only on success, so a failed photo keeps its local path and can be
                        // uploaded again.
                        message.setMessage(text);
                        sent(message, chatid);
                        // Read when the answer arrives, so a block learned by loadThread meanwhile
                        // still applies.
                        if (threadBlocked) {
                            hideFromOther(chatid);
                        }
                    } else {
                        sendFailed(message);
                    }
                } catch (Exception e) {
                    sendFailed(message);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sendFailed(message);
            }
        });
    }

    /**
     * The other attendee has blocked the thread: what the user sends stays hidden on their side,
     * as meeting requests are with the "WithBlock" calls.
     */
    private void hideFromOther(String chatid) {
        String filter = "(chatid=" + chatid + ")";
        Callback<ResponseBody> ignore = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        };
        // When the user is the thread's sender, the other attendee is the receiver, so the
        // receiver-deleted flag hides the row from them; otherwise the sender-deleted flag does.
        // Both answers are ignored.
        if (iAmThreadSender()) {
            RequestModel<ReceiverDeleteModel> request = new RequestModel<>();
            request.add(new ReceiverDeleteModel());
            restApi.deleteChatRecevier(filter, request).enqueue(ignore);
        } else {
            RequestModel<SenderDeleteModel> request = new RequestModel<>();
            request.add(new SenderDeleteModel());
            restApi.deleteChatSender(filter, request).enqueue(ignore);
        }
    }

    private void startSending(Message message) {
        // A retry reuses the same Message object, so its id is reset to the in-flight marker and
        // it is kept under its local id only once.
        message.setMessageId("-1");
        if (!sending.containsKey(message.getMessageLocalId())) {
            sending.put(message.getMessageLocalId(), message);
        }
        adapter.notifyDataSetChanged();
    }

    /** The server has the message: it is stored and no longer pending or failed. */
    private void sent(Message message, String chatid) throws IOException {
        // Leaves the pending map and the failed store before its id changes, because both are
        // looked up by the local id.
        sending.remove(message.getMessageLocalId());
        preferenceHelper.removeFailedMessage(message);
        message.setMessageId(chatid);
        // A poll may have stored the row before this answer arrived, in which case it is not
        // inserted again and keeps its temporary local id.
        if (!dataBaseHelper.doesMessageExists(chatid)) {
            // insertNewMessage's return value becomes the local id, later passed to updateMessage2
            // through parseInt.
            message.setMessageLocalId(String.valueOf(dataBaseHelper.insertNewMessage(message)));
        }
        adapter.notifyDataSetChanged();
    }

    private void sendFailed(Message message) {
        sending.remove(message.getMessageLocalId());
        // "0" is the failed marker; the failed store keeps the message across screens until a
        // retry succeeds or it is deleted.
        message.setMessageId("0");
        preferenceHelper.saveFailedMessage(message);
        adapter.notifyDataSetChanged();
    }

    /** The id of the created row, from {"resource":[{"chatid":..}]}, {"resource":{..}} or {"chatid":..}. */
    private static String chatIdOf(String body) throws org.json.JSONException {
        // A body without any "chatid" throws JSONException, which every caller treats as a failed
        // send.
        JSONObject root = new JSONObject(body);
        Object resource = root.opt("resource");
        if (resource instanceof JSONArray) {
            return ((JSONArray) resource).getJSONObject(0).getString("chatid");
        } else if (resource instanceof JSONObject) {
            return ((JSONObject) resource).getString("chatid");
        }
        return root.getString("chatid");
    }

    private void chooseAttachment() {
        if (!Utils.isConnected()) {
            Toast.makeText(this, "To chat you must be online!!!", Toast.LENGTH_LONG).show();
            return;
        }
        // One intent serves both options; the "checkRuntimePermission" extra, "0" or "1", is what
        // tells CameraActivity which one was picked.
        final Intent cameraIntent = new Intent(this, CameraActivity.class);
        new BottomSheet.Builder(this).title("Choose Option ").sheet(R.menu.menu_chat_attachment).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which is the id of the chosen item in menu_chat_attachment.
                if (which == R.id.camera) {
                    cameraIntent.putExtra("checkRuntimePermission", "0");
                    startActivityForResult(cameraIntent, REQUEST_OPEN_CAMERA);
                } else if (which == R.id.gallery) {
                    cameraIntent.putExtra("checkRuntimePermission", "1");
                    startActivityForResult(cameraIntent, REQUEST_OPEN_GALLERY);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, an empty result or a missing "path" extra sends nothing.
        if ((requestCode == REQUEST_OPEN_CAMERA || requestCode == REQUEST_OPEN_GALLERY)
                && resultCode == RESULT_OK && data != null && data.getStringExtra("path") != null) {
            Message m = newMessage(1, data.getStringExtra("path"));
            addOwn(m);
            callSendChatApi(m);
        }
    }

    /** Asks for a date, a time and an optional note, then sends the meeting request. */
    private void requestMeeting() {
        if (!Utils.isConnected()) {
            Toast.makeText(this, "To chat you must be online!!!", Toast.LENGTH_LONG).show();
            return;
        }
        // The dialogs chain as date, then time, then note; cancelling any step sends nothing.
        pickDateTime(new DateTimeListener() {
            @Override
            public void onPicked(final String scheduleOn) {
                final EditText note = new EditText(ChatActivity.this);
                note.setHint("Note (optional)");
                new AlertDialog.Builder(ChatActivity.this)
                        .setTitle("Meeting request")
                        .setView(note)
                        .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The note may be empty; the time travels in scheduleOn and every
                                // new request starts in the "schedule" state.
                                Message m = newMessage(5, note.getText().toString().trim());
                                m.setScheduleOn(scheduleOn);
                                m.setStatus("schedule");
                                addOwn(m);
                                sendMeetingRequestToServer(m);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    /** Sends (or re-sends) a meeting request; in a blocked thread it stays hidden from the blocker. */
    public void sendMeetingRequestToServer(final Message message) {
        startSending(message);
        String receiver = String.valueOf(message.getReceiverid());
        String eventid = PrefUtil.getString(this, "eventid");
        // The send time is taken now, at sending, not when the message object was created.
        String sendon = Utils.getCurrentTimeStamp();
        Call<ResponseBody> call;
        // Open thread: the plain variant with "no". Blocked thread: the receiver or sender
        // variant, chosen by the user's side, with "1" and "yes", mirroring hideFromOther.
        if (!threadBlocked) {
            call = restApi.sendMeetingRequestWithOutBlcok(threadId, me, receiver, "meeting", message.getMessage(),
                    message.getScheduleOn(), eventid, sendon, "schedule", "no");
        } else if (iAmThreadSender()) {
            call = restApi.sendMeetingRequestWithBlockReceiver(threadId, me, receiver, "meeting", message.getMessage(),
                    message.getScheduleOn(), eventid, sendon, "schedule", "1", "yes");
        } else {
            call = restApi.sendMeetingRequestWithBlockSender(threadId, me, receiver, "meeting", message.getMessage(),
                    message.getScheduleOn(), eventid, sendon, "schedule", "1", "yes");
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200 || response.code() == 201) {
                        sent(message, chatIdOf(response.body().string()));
                        // The reminder is only set once the server has the meeting, and its
                        // request code is the new chat id.
                        setReminder(message);
                    } else {
                        sendFailed(message);
                    }
                } catch (Exception e) {
                    sendFailed(message);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sendFailed(message);
            }
        });
    }

    /**
     * Accepting and both cancels keep the current time and change only the state; neither these
     * nor the reschedules check for a connection, so a failure shows as a toast.
     */
    public void acceptMeetingRequestForLeftUser(Message message) {
        updateMeeting(message, "accepted", message.getScheduleOn());
    }

    public void cancelMeetingRequestForLeftUser(Message message) {
        updateMeeting(message, "cancelled", message.getScheduleOn());
    }

    public void cancelMeetingRequestForRightUser(Message message) {
        updateMeeting(message, "cancelled", message.getScheduleOn());
    }

    /**
     * Both reschedules take the same path: a new date and time, then the state goes back to
     * "schedule".
     */
    public void rescheduleMeetingForLeftUser(Message message) {
        reschedule(message);
    }

    public void rescheduleMeetingRequestForRightUser(Message message) {
        reschedule(message);
    }

    /** A new time puts the meeting back to "schedule", to be accepted again. */
    private void reschedule(final Message message) {
        pickDateTime(new DateTimeListener() {
            @Override
            public void onPicked(String scheduleOn) {
                updateMeeting(message, "schedule", scheduleOn);
            }
        });
    }

    /** Changes the state and time of a meeting that the server has (the row keeps its sender). */
    private void updateMeeting(final Message message, final String status, final String scheduleOn) {
        // The original sender, receiver and send time are passed back unchanged, so the update
        // never turns the row around to the user who acts.
        String sender = String.valueOf(message.getSenderid());
        String receiver = String.valueOf(message.getReceiverid());
        String eventid = PrefUtil.getString(this, "eventid");
        String sendon = message.getSendon();
        // The server chat id selects the row to change; the same block-dependent choice of variant
        // as for sending applies.
        String chatid = message.getMessageId();
        Call<ResponseBody> call;
        if (!threadBlocked) {
            call = restApi.sendMeetingRequestForUpdateWithOutBlock(threadId, sender, receiver, "meeting", message.getMessage(),
                    scheduleOn, eventid, sendon, status, chatid, "no");
        } else if (iAmThreadSender()) {
            call = restApi.sendMeetingRequestForUpdateWithBlockReceiver(threadId, sender, receiver, "meeting", message.getMessage(),
                    scheduleOn, eventid, sendon, status, chatid, "1", "yes");
        } else {
            call = restApi.sendMeetingRequestForUpdateWithBlockSender(threadId, sender, receiver, "meeting", message.getMessage(),
                    scheduleOn, eventid, sendon, status, chatid, "1", "yes");
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On failure nothing local changes, so the list still shows the old state and
                // time.
                if (response.code() != 200 && response.code() != 201) {
                    Toast.makeText(ChatActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The object the adapter draws is changed first, then the database row, found by
                // chat id and local id.
                message.setStatus(status);
                message.setScheduleOn(scheduleOn);
                try {
                    dataBaseHelper.updateMessageStatusForCheck(message.getMessageId(), status);
                    dataBaseHelper.updateMessage2(message.getMessageId(), parseInt(message.getMessageLocalId()), scheduleOn);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Cancelling removes the alarm. Accepting or rescheduling sets it again, and an
                // equal PendingIntent replaces any earlier alarm for the same meeting.
                if (status.equalsIgnoreCase("cancelled")) {
                    cancelReminder(message);
                } else {
                    setReminder(message);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ChatActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The callback of pickDateTime, called only for a moment in the future.
     */
    private interface DateTimeListener {
        /** The chosen moment in server form and time (UTC). */
        void onPicked(String scheduleOn);
    }

    private void pickDateTime(final DateTimeListener listener) {
        // Both pickers open on the current date and time.
        final Calendar now = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(ChatActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        Calendar chosen = Calendar.getInstance();
                        // The picker's month is 0-based like Calendar's, so it is passed through
                        // unchanged; seconds are zeroed.
                        chosen.set(year, month, day, hour, minute, 0);
                        // A moment now or in the past shows a toast and never reaches the
                        // listener.
                        if (chosen.getTimeInMillis() <= System.currentTimeMillis()) {
                            Toast.makeText(ChatActivity.this, "Please choose a time in the future", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The local choice is written in UTC. For example, 15:30 picked in a
                        // UTC+5:30 zone is sent as 10:00:00 of that day.
                        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        listener.onPicked(format.format(chosen.getTime()));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // A second earlier than now, so today stays selectable while past days are disabled.
        datePicker.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        datePicker.show();
    }

    /** Reminds of the meeting 15 minutes before it starts ("Scheduled Meeting", see AlarmReceiver). */
    private void setReminder(Message message) {
        // Null or unparsable times and meetings already begun set no alarm.
        Date start = parseServerTime(message.getScheduleOn());
        if (start == null || start.getTime() <= System.currentTimeMillis()) {
            return;
        }
        String name = appuser == null || appuser.getUsername() == null ? "" : " with " + appuser.getUsername();
        // The reminder text uses the device's locale and time zone, unlike the UTC server form.
        String text = "Meeting" + name + " at " + new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(start);
        // A meeting at 10:00 rings at 09:45; if it is only ten minutes away, the alarm is due now.
        long at = Math.max(System.currentTimeMillis(), start.getTime() - REMINDER_BEFORE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at that wall-clock time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, at, reminderIntent(message, text));
    }

    private void cancelReminder(Message message) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The text takes no part in finding the alarm.
        alarmManager.cancel(reminderIntent(message, null));
    }

    /** The alarm of the meeting's reminder, carrying the text that AlarmReceiver shows ("mess"). */
    private PendingIntent reminderIntent(Message message, CharSequence text) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the intent is made immutable; FLAG_UPDATE_CURRENT still refreshes the
            // extra of an existing one.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The chat id is the request code, so each meeting has its own alarm and cancelReminder
        // finds it again; a non-numeric id gives 0.
        return PendingIntent.getBroadcast(this, parseInt(message.getMessageId()), new Intent(this, AlarmReceiver.class).putExtra("mess", text), flags);
    }

    private static Date parseServerTime(String value) {
        // Null or empty input gives null rather than throwing, which setReminder reads as "no
        // reminder".
        if (value == null || value.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Deletes a message on the user's side only (long press, second option). */
    public void deleteMessage(int position) {
        // An out-of-range position does nothing.
        if (position < 0 || position >= messages.size()) {
            return;
        }
        final Message message = messages.get(position);
        String id = message.getMessageId();
        // A message the server has never stored (null, failed "0" or in flight "-1") is only
        // dropped locally, from the pending map and the failed store.
        if (id == null || id.equals("0") || id.equals("-1")) {
            sending.remove(message.getMessageLocalId());
            preferenceHelper.removeFailedMessage(message);
            messages.remove(message);
            adapter.notifyDataSetChanged();
            showEmptyState();
            return;
        }
        if (!Utils.isConnected()) {
            Toast.makeText(this, "You Need To be Connected to Internet for deleting!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The side is captured now, so the database update in the callback matches the flag that
        // was sent.
        final boolean asSender = iAmThreadSender();
        String filter = "(chatid=" + id + ")";
        Call<ResponseBody> call;
        // The user's own side is flagged as deleted, the opposite of hideFromOther; the other
        // attendee keeps the row.
        if (asSender) {
            RequestModel<SenderDeleteModel> request = new RequestModel<>();
            request.add(new SenderDeleteModel());
            call = restApi.deleteChatSender(filter, request);
        } else {
            RequestModel<ReceiverDeleteModel> request = new RequestModel<>();
            request.add(new ReceiverDeleteModel());
            call = restApi.deleteChatRecevier(filter, request);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 200 removes the message; otherwise it stays in the list and a toast
                // shows.
                if (response.code() != 200) {
                    Toast.makeText(ChatActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The stored row is marked deleted for the user's side rather than removed,
                    // matching the server flag.
                    dataBaseHelper.deleteChatByUser(message.getMessageId(), asSender ? "sender" : "receiver");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                messages.remove(message);
                adapter.notifyDataSetChanged();
                showEmptyState();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ChatActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Null, blank, non-numeric or out-of-int-range input gives 0, which callers read as unknown;
     * surrounding spaces are trimmed, so " 42 " gives 42.
     */
    private static int parseInt(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
