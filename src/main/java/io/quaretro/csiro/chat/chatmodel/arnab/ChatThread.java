package io.quaretro.csiro.chat.chatmodel.arnab;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.List;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.chat.ChatUtils;
import io.quaretro.csiro.chat.chatmodel.ChatDataModel;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.Utils;

/**
 * A chat thread (connection) between two attendees, as read by Gson from the server's chatthread
 * table with its related rows: the two users, the blocker and the messages. The last-message and
 * unread getters are worked out from those messages for the signed-in user.
 */
public class ChatThread {

    private int chatthreadid;
    private int eventid;
    private int senderid;
    private int receiverid;
    private int newrequesterid;
    /** "requested", "accepted", "denied" or "blocked". */
    private String newrequesterstatus;
    private String blockby;
    /** "yes" or "no". */
    private String blockstatus;
    /** Last change of the thread (server time); the chat list sorts on it. */
    private String updateon;
    /** The same under the name some rows use; read when updateon is empty. */
    private String updatedon;
    /**
     * The field names must match the server's keys for the related rows exactly; renaming one
     * stops Gson from filling it.
     */
    private AppUser appuser_by_senderid;
    private AppUser appuser_by_receiverid;
    private AppUser appuser_by_blockby;
    private List<ChatDataModel> chat_by_chatthreadid;

    public int getChatthreadid() {
        return chatthreadid;
    }

    public int getEventid() {
        return eventid;
    }

    public int getSenderid() {
        return senderid;
    }

    public int getReceiverid() {
        return receiverid;
    }

    public int getNewrequesterid() {
        return newrequesterid;
    }

    public String getNewrequesterstatus() {
        return newrequesterstatus;
    }

    public String getBlockby() {
        return blockby;
    }

    public String getBlockstatus() {
        return blockstatus;
    }

    public void setBlockstatus(String blockstatus) {
        this.blockstatus = blockstatus;
    }

    /**
     * updateon wins unless it is null or empty. With updateon "" and updatedon set, updatedon is
     * returned.
     */
    public String getUpdatedon() {
        return updateon != null && !updateon.isEmpty() ? updateon : updatedon;
    }

    public void setUpdateon(String updateon) {
        this.updateon = updateon;
    }

    public AppUser getAppuser_by_senderid() {
        return appuser_by_senderid;
    }

    public AppUser getAppuser_by_receiverid() {
        return appuser_by_receiverid;
    }

    public AppUser getAppuser_by_blockby() {
        return appuser_by_blockby;
    }

    /** The thread's messages, oldest first; empty (never null) when the server sent none. */
    public List<ChatDataModel> getChat_by_chatthreadid() {
        // The empty list is stored on the thread, so anything added to the returned list stays
        // with the thread.
        if (chat_by_chatthreadid == null) {
            chat_by_chatthreadid = new ArrayList<>();
        }
        return chat_by_chatthreadid;
    }

    /** Number of messages sent to the signed-in user that they have not read yet. */
    public int getUnread_count() {
        // -1 when APP_USER_ID is null or not numeric. No message is then counted as addressed to
        // the user, so the count is 0.
        int me = myId();
        int count = 0;
        for (ChatDataModel chat : getChat_by_chatthreadid()) {
            // Counts a message only if it is addressed to the user, not yet marked read, and not
            // hidden on the user's side.
            if (chat.getReceiverid() == me && !isSet(chat.getIsread()) && !isDeletedForMe(chat)) {
                count++;
            }
        }
        return count;
    }

    /** Text of the last message (Java-escaped, as stored), or "" when there is none. */
    public String getUnread_msg() {
        ChatDataModel last = lastChat();
        // Still Java-escaped; pass it through ChatUtils.getDecodedMsg before showing it.
        return last == null || last.getMessage() == null ? "" : last.getMessage();
    }

    /** When the last message was sent, as shown in the chat list ("5 mins ago"); "" if none. */
    public String getLastMessageTime() {
        ChatDataModel last = lastChat();
        if (last == null || last.getSendon() == null) {
            return "";
        }
        try {
            // A send time that does not parse gives "" instead of throwing.
            DateTime dateTime = DateTimeFormat.forPattern(Utils.SERVER_FORMAT)
                    .parseDateTime(Utils.getDate(last.getSendon()));
            return DateHelper.getDurationMessage(dateTime);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** When the last message was sent, in server form and time; the thread's own time if none. */
    public String getLastMessageTime1() {
        ChatDataModel last = lastChat();
        // Can be null when there are no messages and no update time.
        return last == null ? getUpdatedon() : last.getSendon();
    }

    /** True when the last message is a photo. */
    public boolean getLastChatType() {
        ChatDataModel last = lastChat();
        // "media" is always a photo and "meeting" never is. Any other type falls back to the
        // extension, so "text" with "a/b.JPG" is true.
        return last != null && ("media".equalsIgnoreCase(last.getChattype())
                || (!"meeting".equalsIgnoreCase(last.getChattype()) && ChatUtils.chkImageOrText(last.getMessage())));
    }

    /** True when the last message is a meeting request. */
    public boolean getLastChatType1() {
        ChatDataModel last = lastChat();
        return last != null && "meeting".equalsIgnoreCase(last.getChattype());
    }

    /** True when the last message was deleted on the side of the thread's sender. */
    public boolean getLastUserSenderType() {
        ChatDataModel last = lastChat();
        return last != null && isSet(last.getSenderdeleted());
    }

    /** True when the last message was deleted on the side of the thread's receiver. */
    public boolean getUnreadReciverType() {
        ChatDataModel last = lastChat();
        return last != null && isSet(last.getReceiverdeleted());
    }

    private ChatDataModel lastChat() {
        ChatDataModel last = null;
        for (ChatDataModel chat : getChat_by_chatthreadid()) {
            // The last message is the one with the highest chatid, not the latest sendon. On equal
            // ids, the earlier entry in the list wins.
            if (last == null || chat.getChatid() > last.getChatid()) {
                last = chat;
            }
        }
        return last;
    }

    /** A message deleted by the signed-in user is hidden from their own side of the thread only. */
    private boolean isDeletedForMe(ChatDataModel chat) {
        // The side is chosen per thread: the thread sender reads senderdeleted, anyone else reads
        // receiverdeleted.
        return senderid == myId() ? isSet(chat.getSenderdeleted()) : isSet(chat.getReceiverdeleted());
    }

    private static boolean isSet(String flag) {
        // "1" or "true" in any case count as set; null, "0" and every other value do not.
        return flag != null && (flag.equals("1") || flag.equalsIgnoreCase("true"));
    }

    private static int myId() {
        try {
            return Integer.parseInt(QuaretroApplication.APP_USER_ID);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
