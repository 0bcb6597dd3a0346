/*
 * Process-wide chat connection holder that is created lazily on first access. Creating it starts a
 * background task that calls setupSocketConnection on the thread pool. A message listener and a
 * public static flag for whether a conversation screen is open are kept as shared state.
 */
package io.quaretro.csiro.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class ChatMannager {

    private static String TAG = "ChatMannager";

    /**
     * Set through setMessageListener; nothing in this class invokes it.
     */
    ChatMessageListener messageListener;

    /**
     * Static and public, so any code can read or set it without going through instance().
     */
    public static boolean isChatConversationOpen;

    private ChatMannager() {
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel, not on the
        // default serial executor.
        new ConnectSocket().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static ChatMannager chatMannager;

    /**
     * The first call constructs the singleton and so starts the connect task; later calls return
     * the same object.
     */
    public static ChatMannager instance() {
        if (chatMannager == null) {
            chatMannager = new ChatMannager();
        }
        return chatMannager;
    }

    public void setMessageListener(ChatMessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * Cancels every notification this app has posted, not only chat ones.
     */
    public static void clearAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private void setupSocketConnection() {

    }

    /**
     * A non-static inner class, so doInBackground can call setupSocketConnection on the enclosing
     * instance.
     */
    class ConnectSocket extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            setupSocketConnection();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    public void sendMessage(JSONObject message) {
    }

    public boolean connected() {
        return false;
    }

    public String id() {
        return "";
    }

}
