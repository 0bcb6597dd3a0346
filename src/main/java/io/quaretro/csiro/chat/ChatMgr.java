/*
 * Fetches the user's chat threads for the current event over REST, filters them, caches the result
 * in preferences, and tells the listener when the total message count changes. Local reads serve
 * that cache: whole data and unread counts. deleteChat calls the sender-side or receiver-side
 * delete endpoint, then cleans local storage and refetches. blockChat and unblockChat post a
 * thread update and then refetch. The size and success fields are shared between these
 * asynchronous callbacks.
 */
package io.quaretro.csiro.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ReceiverDeleteModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.SenderDeleteModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatMgr {
    /**
     * May be null; every call through it is guarded.
     */
    ChatThreadsListener listener;
    Context context;

    /**
     * Total message count across the kept threads at the last notification. It starts at 0, so a
     * first response with zero messages does not notify the listener.
     */
    int size;
    PreferenceHelper preferenceHelper;
    DataBaseHelper dataBaseHelper;
    /**
     * Written by the blockChat and unblockChat callbacks: true after a parsed response, false on
     * an exception or network failure.
     */
    boolean success = false;
    /**
     * Filled by ChatMgr_MembersInjector during the inject call in the constructor.
     */
    @Inject
    Bus bus;

    RestApi restApi;

    public ChatMgr(Context context, ChatThreadsListener listener) {
        this.context = context;
        this.listener = listener;
        // Injection must run in the constructor before the object is used, or bus stays null.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        preferenceHelper = new PreferenceHelper(context);
        dataBaseHelper = new DataBaseHelper(context);
    }

    public void getServerData() {
        if (Internet_Conectivity.isConnected()) {
            // For example, with eventid 7 and user 42 this builds "(eventid=7) and ((senderid=42)
            // or (receiverid=42))".
            final String filterString = "(eventid=" + PrefUtil.getString(context, "eventid") + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ") or (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
            // The request is queued asynchronously and the method returns at once. With no
            // connection, nothing is fetched and the listener is not called.
            restApi.getChatMessages(filterString).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any status other than 200 is ignored without notifying the listener.
                        if (response != null && response.code() == 200) {
                            // string() reads the whole body; an IOException here is caught below.
                            String responseString = response.body()
                                    .string();
                            Gson gson = new Gson();
                            ChatThreads res = gson.fromJson(responseString, ChatThreads.class);
                            System.out.println(res.getThreads().size());
                            int localSize = 0;
                            List<ChatThread> chatThreadList = new ArrayList<>();
                            for (int i = 0; i < res.getThreads().size(); i++) {
                                // Threads with no status, or marked denied or blocked, are dropped.
                                // Threads the user sent are kept; others are kept only once accepted.
                                if(res.getThreads().get(i).getNewrequesterstatus()!=null&&!res.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("denied")&&!res.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("blocked")){
                                if(res.getThreads().size()>0) {
                                    if (res.getThreads().get(i).getSenderid() == (Integer.parseInt(QuaretroApplication.getAppUserId()))) {
                                        chatThreadList.add(res.getThreads().get(i));
                                    } else if ("accepted".equalsIgnoreCase(res.getThreads().get(i).getNewrequesterstatus())) {
                                        chatThreadList.add(res.getThreads().get(i));
                                    }

                                }
                            }}

                            // Replaces the thread list in place, so both the saved object and the
                            // listener see only the kept threads.
                            res.getThreads().clear();
                            res.getThreads().addAll(chatThreadList);
                            // The cache is saved on every 200 response, even when the count has
                            // not changed.
                            preferenceHelper.saveChatData(res);


                            for (int i = 0; i < chatThreadList.size(); i++) {
                                localSize = localSize + (chatThreadList.get(i).getChat_by_chatthreadid().size());
                            }

                            // For example, kept threads holding 3 and 2 messages give localSize 5.
                            // If size is already 5, the listener is skipped; otherwise size
                            // becomes 5 and updateChatData is called.
                            if (localSize != size) {
                                size = localSize;
                                if(listener != null) {
                                    listener.updateChatData(res);
                                }
                            }

                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Passes whatever the preferences cache holds, without any network call.
     */
    public void getLocalData() {
        if(listener != null) {
            listener.updateChatData(preferenceHelper.getChatData());
        }
    }

    /**
     * Returns 0 when nothing is cached; otherwise delegates to the cached ChatThreads.
     */
    public int getUnreadCount() {
        ChatThreads chatThreads = preferenceHelper.getChatData();
        if (chatThreads == null) {
            return 0;
        }
        return chatThreads.getUnreadCount();
    }

    /**
     * Same fallback as getUnreadCount, but uses the per-user unread count from ChatThreads.
     */
    public int getUnreadCountId() {
        ChatThreads chatThreads = preferenceHelper.getChatData();
        if (chatThreads == null) {
            return 0;
        }
        return chatThreads.getUnreadCountUserId();
    }


    /**
     * Shows a non-cancelable progress dialog and picks the endpoint by whether the current user
     * sent the thread. The filter names only the thread, for example "(chatthreadid=15)".
     */
    public void deleteChat(final ChatThread thread) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        Call<ResponseBody> call;
        String filter = "(chatthreadid=" + thread.getChatthreadid() + ")";
        // Here the sender is matched by comparing strings; the success branch below compares
        // parsed integers.
        if (Integer.toString(thread.getSenderid())
                .equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
            RequestModel<SenderDeleteModel> request = new RequestModel<>();
            SenderDeleteModel senderDeleteModel = new SenderDeleteModel();
            // The request body holds one freshly constructed delete model.
            request.add(senderDeleteModel);
            call = restApi.deleteChatThreadSender(filter, request);

        } else {
            RequestModel<ReceiverDeleteModel> request = new RequestModel<>();
            ReceiverDeleteModel receiverDeleteModel = new ReceiverDeleteModel();
            request.add(receiverDeleteModel);
            call = restApi.deleteChatThreadReceiver(filter, request);
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On 200, refreshes from the server and clears this thread's failed messages
                    // from preferences. It then deletes the thread from the local database and
                    // marks it deleted on the current user's side.
                    if (response.code() == 200) {
                        getServerData();
                        preferenceHelper.deleteFailedMessages(thread.getChatthreadid());
                        dataBaseHelper.deleteChatThread(Integer.toString(thread.getChatthreadid()));
                        if ((thread.getSenderid()) == (Integer.parseInt(QuaretroApplication.APP_USER_ID))) {
                            dataBaseHelper.setSenderDeleted(Integer.toString(thread.getChatthreadid()));
                        } else {
                            dataBaseHelper.setReceiverDeleted(Integer.toString(thread.getChatthreadid()));
                        }
                        getServerData();
                        dialog.dismiss();

                    } else {
                        dialog.dismiss();
                        // Any non-200 status dismisses the dialog and shows a short "Error" toast.
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the dialog, with no message to the user.
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends one ChatThreadDataModel as a thread update, carrying the thread's ids and status, the
     * current user id, the given type and a timestamp. On any response it parses the body, sets
     * the app-wide block status, sets success to true and refetches.
     */
    public boolean blockChat(final ChatThread thread,final String type) {

        String senderId = QuaretroApplication.APP_USER_ID;
        String eventId = PrefUtil.getString(context, "eventid");
        String threadSenderId = String.valueOf(thread.getSenderid());
        String receiverId = String.valueOf(thread.getReceiverid());
        String requestStatus = thread.getNewrequesterstatus();
        String currentTime = Utils.getCurrentTimeStamp() + "";

        // The current user id fills two argument positions, separately from the thread's own
        // sender id, so the argument order must be kept.
        final ChatThreadDataModel chatThreadDataModel = new ChatThreadDataModel(
                String.valueOf(thread.getChatthreadid()),
                eventId, threadSenderId, receiverId, senderId, requestStatus,senderId ,type,currentTime);

        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(chatThreadDataModel);
        Call<ResponseBody> serverResponse = restApi.updateChatThread(requestModel);
        serverResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String test_string = response.body().string();
                    Log.v("ppp", test_string);
                    ObjectMapper mapper = new ObjectMapper();

                    // Treat empty JSON arrays as null values
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    // readTree throws on a body that is not valid JSON; the catch then sets
                    // success to false and skips the refetch.
                    JsonNode node

                            = mapper.readTree(test_string);


                    System.out.println(node.toString());
                    // Only blockChat sets this app-wide flag; unblockChat leaves it unchanged.
                    QuaretroApplication.setBlockStatus(true);
                    success = true;
                    getServerData();
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                success = false;
            }
        });

        return success;
    }


    /**
     * Builds and sends the same update as blockChat with the given type. The only difference is
     * that it does not touch the app-wide block status.
     */
    public boolean unblockChat(final ChatThread thread,final String type) {

        String senderId = QuaretroApplication.APP_USER_ID;
        String eventId = PrefUtil.getString(context, "eventid");
        String threadSenderId = String.valueOf(thread.getSenderid());
        String receiverId = String.valueOf(thread.getReceiverid());
        String requestStatus = thread.getNewrequesterstatus();
        String currentTime = Utils.getCurrentTimeStamp() + "";

        final ChatThreadDataModel chatThreadDataModel = new ChatThreadDataModel(
                String.valueOf(thread.getChatthreadid()),
                eventId, threadSenderId, receiverId, senderId, requestStatus,senderId ,type,currentTime);

        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(chatThreadDataModel);
        Call<ResponseBody> serverResponse = restApi.updateChatThread(requestModel);
        serverResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String test_string = response.body().string();
                    Log.v("ppp", test_string);
                    ObjectMapper mapper = new ObjectMapper();

                    // Treat empty JSON arrays as null values
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode node

                            = mapper.readTree(test_string);


                    System.out.println(node.toString());
                    success = true;
                    getServerData();
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                success = false;
            }
        });

        return success;
    }
}
