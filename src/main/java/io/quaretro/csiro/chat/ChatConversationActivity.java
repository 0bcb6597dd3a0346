/*
 * Shows one chat thread with another user and lets the logged-in user add text or image messages
 * to it. onCreate reads the other user and the thread id from the launching intent, then initView
 * wires the list adapter and input buttons and loads the first page of history.
 * getChatConversationList pages through the server ten rows at a time with the shared offset, and
 * each page goes through setData into mMessages, the list the adapter draws from. Local additions
 * go through addMessage into the same list and are also passed to sendMsgServer. Leaving with back
 * marks the thread read on the server and in the local database.
 */
package io.quaretro.csiro.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.model.ChatByChatThreadItemList;
import com.taltetra.quaretro.model.ChatByChatthreadidItem;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.ReadModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.attachment.BottomSheet;
import io.quaretro.csiro.chat.chatmodel.Chat;
import io.quaretro.csiro.chat.chatmodel.ChatDataModel;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.preferences.PermissionsSharedPreferences;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratButton;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields bound by ButterKnife are only valid after ButterKnife.bind in onCreate, so no method that
 * touches a view may run before that call.
 */
public class ChatConversationActivity extends android.app.Activity implements ChatMessageListener {



    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_doc1)
    ImageView ivDoc1;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.et_msg)
    EmojiEditText etMsg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menu_icon)
    ImageView menuIcon;
    @BindView(R.id.inputSearch)
    MontserratEditText inputSearch;
    @BindView(R.id.feed_friends_list)
    RecyclerView feedFriendsList;
    @BindView(R.id.no_data_image_notificaiton)
    ImageView noDataImageNotificaiton;
    @BindView(R.id.no_data_notification)
    MontserratTextView noDataNotification;
    @BindView(R.id.no_data_details_notification)
    MontserratTextView noDataDetailsNotification;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.book_mark_icon)
    ImageView bookMarkIcon;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.tv_bg)
    MontserratTextView tvBg;
    @BindView(R.id.btn_hi)
    MontserratButton btnHi;
    @BindView(R.id.rl_no_msg)
    RelativeLayout rlNoMsg;

    @BindView(R.id.rl_send_msg)
    RelativeLayout rlSendMsg;
    /**
     * Built in initView with stackFromEnd so the newest messages sit at the bottom and the list
     * grows upward as older pages are prepended.
     */
    private LinearLayoutManager mLayoutManager;
    private String mUsername;
    EmojiPopup emojiPopup;

    private ChatAdapter mChatAdapter;
    /**
     * Stays 0 here and is copied into Constant.IsRead_position in onCreate.
     */
    int pos=0;
    ResourceItem appuser;
    private PermissionsSharedPreferences permissionsSharedPreferences;
    String loggedin;
    RelativeLayout mRevealView;
    private boolean hidden = true;
    private int cx;
    private int cy;
    private long mLastClickTime = 0;
    private int radius;
    private boolean hideRunning = false;
    private Handler mTypingHandler = new Handler();
    /**
     * Backing list shared with mChatAdapter; every change to it is followed by
     * notifyDataSetChanged so the adapter sees it.
     */
    ArrayList<Message> mMessages = new ArrayList<>();
    /**
     * Request codes used with startActivityForResult; onActivityResult handles only
     * REQUEST_OPEN_CAMERA and REQUEST_OPEN_GALLERY.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 102;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 104;
    private static final int REQUEST_OPEN_CAMERA = 101;
    private static final int REQUEST_OPEN_GALLERY = 103;
    private static final int REQUEST_CODE_DOC = 105;
    /**
     * Message kind written by setOfflineData: 0 for text, 2 for an image sent by the logged-in
     * user, 3 for an image from the other user.
     */
    int msg_type;
    private static final int PICK_VIDEO_REQUEST = 106;
    private Uri mCapturedImageURI;
    /**
     * Thread id from the intent extras; it is placed into the server filter and parsed with
     * Integer.parseInt in sendMsgServer, so it must hold a plain integer.
     */
    String chatthreadid;
    private BottomSheet sheet;

    private String file_path;
    /**
     * Paging cursor for history requests; starting at -10 means the first call, which adds the
     * page size of 10, asks for offset 0.
     */
    int offset = -10;
    ChatThreadItem chatThreadItem;

    List<ChatByChatthreadidItem> chatByChatthreadidItems = new ArrayList<>();
    /**
     * Accumulates every item loaded from the server across all pages, and the whole list is handed
     * to the database after each successful page.
     */
    ChatByChatThreadItemList chatByChatThreadidItemList = new ChatByChatThreadItemList();

    /**
     * Written per item by setOfflineData; setData uses its own local variable of the same name
     * instead.
     */
    boolean isOwnMessage=true;
    String mMessage = "";
    private static final String TAG = "ppp";
    ChatMannager chatMannager;

    private PowerManager.WakeLock wl;
    /**
     * Retrofit service from TalteTraAPI, created in onCreate and used for history paging and the
     * read-count update.
     */
    RestApi restApi;
    // Decodes the image, downsampling it so that neither side exceeds 1024 pixels
    public static Bitmap decodeFile(String path) {
        File file = new File(path);
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds the first pass fills only outWidth and outHeight without
            // allocating pixels, so the size check costs no memory.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            // Scale is 2 raised to the rounded base-0.5 log of 1024 over the longer side. For a
            // 3000 pixel side: 1024/3000 is about 0.341, its log over log(0.5) is about 1.55,
            // which rounds to 2, so scale is 4 and the side decodes to 750.
            int scale = 1;
            if (o.outHeight > 1024 || o.outWidth > 1024) {
                // Because the exponent is rounded rather than taken as a ceiling, a side of 1400
                // gives about 0.45, which rounds to 0, so scale stays 1 and the full size is
                // decoded.
                scale = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(1024
                                / (double) Math.max(o.outHeight, o.outWidth))
                                / Math.log(0.5)));
            }
            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // The first stream was consumed by the bounds pass, so a new stream is opened for the
            // real decode; any failure is printed and null is returned.
            fis = new FileInputStream(file);
            Bitmap b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout must be set before ButterKnife.bind, which looks up the views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_conversation);
        ButterKnife.bind(this);
        rlNoMsg.setVisibility(View.GONE);
        // Connectivity is sampled once here; refresh, send and the empty-list check read this
        // value, while paging rechecks through Utils.isConnected.
        isConnected = Internet_Conectivity.isConnected();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        emojiPopup = EmojiPopup.Builder.fromRootView(rlParent).build(etMsg);
        try {
            // Errors reading the extras are swallowed, but appuser is dereferenced a few lines
            // down, so the launching intent must supply both the appuser and chatthreadid extras.
            appuser = (ResourceItem) getIntent().getExtras().get("appuser");

            chatthreadid = getIntent().getExtras().getString("chatthreadid");
        }catch (Exception e){

        }
        MontserratTextView header_title = (MontserratTextView) toolbar.findViewById(R.id.header_title);
        ImageView globalSearchIcon = (ImageView) toolbar.findViewById(R.id.global_search_icon);
        mUsername = appuser.getUsername();
        header_title.setText(mUsername);
        globalSearchIcon.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeResources(R.color.bubbleTextColor);
        loggedin = QuaretroApplication.APP_USER_ID;
        // Send icon starts dimmed because the input is empty; the TextWatcher below restores full
        // opacity once non-blank text is typed.
        ivSend.setAlpha(0.6f);

        // Sets shared static read flags in Constant for the current thread position.
        Constant.IsRead = true;
        Constant.IsRead_position=pos;

        // initView must follow the appuser lookup because it copies the user name and profile url
        // into the adapter's AppUser.
        initView();

        menuIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_icon));
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull-to-refresh asks for the next older page; when offline the spinner is
                // stopped at once since no request will end it.
                if (isConnected) {
                   getChatConversationList(chatthreadid);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        Typeface textFont = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.otf");
        etMsg.setTypeface(textFont);
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the visual state changes with text content; the click handler on ivSend
                // does its own blank check.
                if (s.toString().trim().length() == 0) {
                    ivSend.setAlpha(0.6f);
                } else {
                    ivSend.setAlpha(1f);
                }
            }
        });
        // Clears the chat notifications through ChatMannager when the conversation opens.
        ChatMannager.clearAllNotifications(this);

        CommonHelperClass.sendGoogleAnalyticsTracker(ChatConversationActivity.this,"ChatConversation");
    }

    private void createSocketConnection (){
        etMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initView(){
        rlSendMsg.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(false);
        feedFriendsList.setLayoutManager(mLayoutManager);
        // The adapter gets only the other user's name and profile url, wrapped in an AppUser, as
        // the identity for incoming messages.
        AppUser chatUser = new AppUser();
        chatUser.setUsername(appuser.getUsername());
        chatUser.setProfileurl(appuser.getProfileurl());
        mChatAdapter = new ChatAdapter(this, mMessages, chatUser);
        feedFriendsList.setAdapter(mChatAdapter);

        // Loads the first page at offset 0, the 10 newest messages ordered by chatid DESC.
        getChatConversationList(chatthreadid);
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored; when offline a toast is shown instead of sending. In
                // every case the field is cleared afterwards.
                if (!etMsg.getText().toString().trim().equals("")) {

                    if (!isConnected) {
                        Toast.makeText(ChatConversationActivity.this, "To chat you must be online!!!", Toast.LENGTH_LONG).show();
                    } else {
                        attemptSend();
                    }
                }
                etMsg.setText("");
            }
        });
        ivDoc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One intent serves both menu choices; the checkRuntimePermission extra, "0" for
                // camera and "1" for gallery, tells CameraActivity which source to use, and the
                // result arrives in onActivityResult with a path extra.
                final Intent cameraIntent = new Intent(ChatConversationActivity.this, CameraActivity.class);

               new BottomSheet.Builder(ChatConversationActivity.this).title("Choose Option ").sheet(R.menu.menu_chat_attachment).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.camera:
                                dialog.dismiss();
                                cameraIntent.putExtra("checkRuntimePermission", "0");
                                startActivityForResult(cameraIntent, REQUEST_OPEN_CAMERA);
                                break;
                            case R.id.gallery:
                                dialog.dismiss();
                                cameraIntent.putExtra("checkRuntimePermission", "1");
                                startActivityForResult(cameraIntent, REQUEST_OPEN_GALLERY);
                                break;
                            case R.id.close:
                                dialog.dismiss();
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Shows the empty-thread panel only when online and mMessages is empty; offline an empty list
     * is shown instead of the panel.
     */
    private void isEmptyList() {
        if (isConnected) {
            if (mMessages.size() == 0) {
                rlNoMsg.setVisibility(View.VISIBLE);
                feedFriendsList.setVisibility(View.GONE);
                btnHi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Hi button adds a text message of type 0 from the logged-in user and
                        // passes the same text to sendMsgServer, then swaps the panel back to the
                        // list.
                        addMessage(loggedin, 0, "Hi");
                        sendMsgServer("Hi");
                        rlNoMsg.setVisibility(View.GONE);
                        feedFriendsList.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                rlNoMsg.setVisibility(View.GONE);
                feedFriendsList.setVisibility(View.VISIBLE);
            }
        } else {
            rlNoMsg.setVisibility(View.GONE);
            feedFriendsList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The request uses offset and count as strings with order chatid DESC, so each call returns
     * the next 10 older messages; with offset advanced to 20 the call asks for rows 20 to 29.
     */
    private void getChatConversationList(String chatthreadid){
        String filter = "(chatthreadid=" + chatthreadid + ")";
        int count = 10;
        offset = offset + count;
        final String value = offset + "";
        if (Utils.isConnected()) {
            Call<ResponseBody> call = restApi.getChat(filter, String.valueOf(count), String.valueOf(value), "chatid DESC");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> resp) {
                    try {

                        // Reading the body consumes it; the JSON is parsed to a tree and then
                        // mapped to Chat, with empty arrays accepted as null objects.
                        String body = resp.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode node = mapper.readTree(body);

                        Chat chat = mapper.readValue(node.toString(), Chat.class);
                        // The spinner is stopped here only on success; onFailure stops it on its
                        // own.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        setData(chat);
                        // Any exception in this block is caught and only logged, so the later
                        // database insert is skipped as well.
                        mChatAdapter.notifyDataSetChanged();
                        DBAccessHelper.instance(ChatConversationActivity.this).insertChatByChatThreadItemList(chatByChatThreadidItemList);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call undoes the offset increase so the next refresh asks for the
                    // same page again.
                    offset = offset - count;
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }


    /**
     * Builds messages from stored items, walking from the last index to the first, and appends
     * them after anything already in mMessages.
     */
    private void setOfflineData(ChatByChatThreadItemList items){
        String username = ""+appuser.getUsername();
        for (int i=items.size()-1;i>=0;i--){

            ChatByChatthreadidItem chatByChatthreadidItem=new ChatByChatthreadidItem();
            chatByChatthreadidItem= items.get(i);

            // Sender ids are compared as integers, so APP_USER_ID must parse as an int or this
            // throws.
            if (chatByChatthreadidItem.getSenderid()==Integer.parseInt(QuaretroApplication.APP_USER_ID))
            {
                isOwnMessage=true;
            }else {
                isOwnMessage=false;
            }
            String unescapedString = null;
            try {
                // Stored text is Java-escaped, the reverse of escapeJava in sendMsgServer; on
                // failure the string stays null and is still passed to chkImageOrText.
                unescapedString = StringEscapeUtils.unescapeJava(chatByChatthreadidItem.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isImage=ChatUtils.chkImageOrText(unescapedString);
            if (isImage){
                if(isOwnMessage){
                    msg_type=2;
                }else {
                    msg_type=3;
                }
            }else {
                msg_type=0;
            }
            Message message = new Message(isOwnMessage, username, unescapedString,msg_type,chatByChatthreadidItem.getSendon());
            mMessages.add(message);
        }
        mChatAdapter.notifyDataSetChanged();
        isEmptyList();
    }
    /**
     * Prepends a newly loaded older page. Existing messages are moved aside, the page is added,
     * then the old ones are put back after it. If the list holds m11..m20 and the page arrives as
     * c10..c1, the result is c1..c10, m11..m20.
     */
    private void setData(Chat chat) {
        String username = ""+appuser.getUsername();
         ArrayList<Message> mMessages1=new ArrayList<>();
         if (mMessages.size()>0){
            mMessages1.addAll(mMessages);
             mMessages.clear();
         }
        // Walking from the last index to the first turns the server's newest-first order into
        // oldest-first display order.
        for (int i=chat.getResource().size()-1;i>=0;i--){

            ChatByChatthreadidItem chatByChatthreadidItem=new ChatByChatthreadidItem();

            ChatDataModel chat_detailsItem= chat.getResource().get(i);
            // Sender id is compared as text against APP_USER_ID, unlike setOfflineData, which
            // compares integers.
            boolean isOwnMessage = chat_detailsItem.getSenderid().toString().equals(QuaretroApplication.APP_USER_ID);
            ChatByChatthreadidItem chatByChatThreadItem= setChatThreadItem(chatByChatthreadidItem,chat_detailsItem);
            String unescapedString = null;
            try {
                unescapedString = StringEscapeUtils.unescapeJava(chat_detailsItem.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isImage=ChatUtils.chkImageOrText(unescapedString);
            int msgType;
            // Image detection decides the type: 2 for an image sent by the logged-in user, 3 for
            // one received, 0 for all text.
            if (isImage){
                if(isOwnMessage){
                    msgType=2;
                }else {
                    msgType=3;
                }
            }else {
                msgType=0;
            }
            Message message = new Message(isOwnMessage, username, unescapedString,msgType,chat_detailsItem.getSendon());
            mMessages.add(message);
            // Each item goes into both chatByChatthreadidItems and chatByChatThreadidItemList;
            // only the latter is written to the database.
            chatByChatthreadidItems.add(chatByChatThreadItem);
            chatByChatThreadidItemList.add(chatByChatThreadItem);

        }
        if (mMessages1.size()>0){
            mMessages.addAll(mMessages1);
        }
        mChatAdapter.notifyDataSetChanged();
        isEmptyList();
    }
    /**
     * Copies every stored field from the server model onto the given item and returns that same
     * instance.
     */
    private ChatByChatthreadidItem setChatThreadItem(ChatByChatthreadidItem threadItem, ChatDataModel model) {

        threadItem.setSenderid(model.getSenderid());
        threadItem.setReceiverid(model.getReceiverid());
        threadItem.setReceiverdeviceid(model.getReceiverdeviceid());
        threadItem.setChatid(model.getChatid());
        threadItem.setReceiverdevicetoken(model.getReceiverdevicetoken());
        threadItem.setSendon(model.getSendon());
        threadItem.setSenderdeviceid(model.getSenderdeviceid());
        threadItem.setChatthreadid(model.getChatthreadid());
        threadItem.setSenderdevicetoken(model.getSenderdevicetoken());
        threadItem.setMessage(model.getMessage());
        threadItem.setIsread(model.getIsread());


        return threadItem;
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
        // ChatMannager.isChatConversationOpen is true only between onResume and onPause or
        // onDestroy, and the ChatMannager instance is fetched on each resume.
        ChatMannager.isChatConversationOpen = true;
        chatMannager = ChatMannager.instance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatMannager.isChatConversationOpen = false;
    }



    /**
     * Requires file_path to be non-null, since equalsIgnoreCase is called on it. The image is
     * decoded through decodeFile and its EXIF orientation turned into a rotation of 90, 180 or 270
     * degrees; other values leave the matrix unrotated.
     */
    private void fixOrientation() {
        if (!file_path.equalsIgnoreCase("")) {
            Bitmap bm = decodeFile(file_path);
            File file = new File(file_path);
            long size = file.length();
            if (bm != null) {
                try {
                    ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    Log.d("EXIF", "Exif: " + orientation);
                    Matrix matrix = new Matrix();
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        matrix.postRotate(90);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        matrix.postRotate(180);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        matrix.postRotate(270);
                    }
                    // Passing filter true smooths the pixels when the matrix rotates them.
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true); // rotating bitmap
                    Drawable d = new BitmapDrawable(rotatedBitmap);
                } catch (Exception e) {

                }
            }
        }
    }

    private void scrollToBottom() {
        // On an empty adapter this asks for position -1.
        feedFriendsList.scrollToPosition(mChatAdapter.getItemCount() - 1);
    }

    /**
     * Holds the last extension found by checkFileOrNot; isTextOrMediaType uses its own local
     * instead.
     */
    String extension="";

    /**
     * Routes the text to addMessage as type 3 when it ends in .jpeg, .png or .jpg (any case), else
     * as type 0; the last dot decides, so "a.b.png" counts as an image.
     */
    private void checkFileOrNot(String username,String data){
        if (data.contains(".")) {
             extension = data.substring(data.lastIndexOf("."));
            if (extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png") ||extension.equalsIgnoreCase(".jpg")) {
                addMessage(username, 3, data);
            }
            else
            {
                addMessage(username, 0, data);
            }
        }else {
            addMessage(username, 0, data);
        }
    }

    /**
     * Returns "media" for a .jpeg, .png or .jpg ending in any case and "text" otherwise. For
     * example "IMG.JPG" gives media, while "hello." and "hello" both give text.
     */
    private String isTextOrMediaType(String data){
        String chatType="text";
        if (data.contains(".")) {
            String extension = data.substring(data.lastIndexOf("."));
            if (extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png") ||extension.equalsIgnoreCase(".jpg")) {
                chatType="media";
            }
            else
            {
                chatType="text";
            }
        }
        return chatType;
    }

    private void addMessage(String username, int type, String message) {
        // Ownership is decided by comparing the user name argument with the logged-in id, so
        // callers pass loggedin for the user's own messages.
        boolean isSelf = username.equals(loggedin);
        // Local messages are stamped with the device's current time, while loaded ones keep the
        // server's sendon value.
        Message self = new Message(isSelf, username, message,type,Utils.getCurrentTimeStamp());
        mMessages.add(self);
        // Updating the empty panel before notifying lets the first message hide the Hi panel and
        // show the list.
        isEmptyList();
        mChatAdapter.notifyDataSetChanged();

        scrollToBottom();
    }




    boolean isConnected;

    /**
     * used to buildStructure message to send & send it
     */
    private void attemptSend() {

        String message = etMsg.getText().toString().trim();
        // Input is trimmed, so whitespace-only text keeps focus on the field and nothing is built.
        if (TextUtils.isEmpty(message)) {
            etMsg.requestFocus();
            return;
        }

        etMsg.getText().clear();
        sendMsgServer(message);
    }

    /**
     * Builds the message JSON. The text is Java-escaped, chattype is chosen by isTextOrMediaType,
     * and chatid is 0. The sender and user ids come from the logged-in id, and receiverid comes
     * from appuser. The object is then logged.
     */
    private void sendMsgServer(String mMessage){

        String escapedString= null;
        try {
            escapedString = StringEscapeUtils.escapeJava(mMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject sendText = new JSONObject();
        try {
            String chatType= isTextOrMediaType(mMessage);
            sendText.put("chatid", 0);
            sendText.put("chattype", chatType);
            sendText.put("message", escapedString);
            // Integer.parseInt on loggedin or chatthreadid throws for non-numeric values; the
            // catch below then prints the trace and skips the rest.
            sendText.put("senderid", Integer.parseInt(loggedin));
            sendText.put("userid", Integer.parseInt(loggedin));
            sendText.put("receiverid", appuser.getAppuserid());
            sendText.put("chatthreadid", Integer.parseInt(chatthreadid));
            Log.v(TAG, "SEND MESSAGE " + sendText.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "on destroy called()");
        ChatMannager.isChatConversationOpen = false;

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the read update is started after the activity is
        // already finishing; finish is called again only if the update throws.
        super.onBackPressed();
        try{
           updateServerForReadCount();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    private void updateServerForReadCount(){
        // Sends a single ReadModel("1") for every row matching this thread's filter.
        ReadModel model = new ReadModel("1");
        RequestModel<ReadModel> request = new RequestModel<ReadModel>();
        request.add(model);
        String filter = "(chatthreadid=" + chatthreadid + ")";
        Call<ResponseBody> call = restApi.updateChatReadCount(filter, request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> resp) {
                try {
                    String data = resp.body().string();
                    System.out.println(data);

                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
        // The local read status is updated right after the request is queued, without waiting for
        // the server reply.
        DBAccessHelper.instance(QuaretroApplication.getAppContext()).updateChatThreadReadStatus(chatthreadid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_CAMERA
                && resultCode == RESULT_OK) {
            // Both sources return the chosen file path in the path extra, and the image is shown
            // at once as type 2 before being passed to sendMsgServer; a null data intent would
            // throw here.
            String imagePath = data.getStringExtra("path");

            addMessage(loggedin, 2,imagePath);
            sendMsgServer(imagePath);

        }  else if (requestCode == REQUEST_OPEN_GALLERY
                && resultCode == RESULT_OK) {
            String imagePath = data.getStringExtra("path");
            addMessage(loggedin, 2,imagePath);
            sendMsgServer(imagePath);
        }

    }

    /**
     * ChatMessageListener callback that only prints its arguments.
     */
    @Override
    public void onNewMessage(Object... args) {
        System.out.println("onNewMessage :"+args);
    }

    @Override
    public void onSentMessageACk(Object... args) {

        System.out.println("onSentMessageACk :"+args);
    }
}
