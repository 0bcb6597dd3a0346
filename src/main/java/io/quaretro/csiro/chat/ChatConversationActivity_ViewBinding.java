/*
 * Binds the chat conversation screen's views to fields of ChatConversationActivity, and later
 * releases them. The constructor looks up each view by resource id under a root view, checks its
 * type, and assigns it straight to the activity's field. Every field is required, so a layout
 * missing any id fails at bind time rather than later. unbind() reverses this by nulling every
 * field. It may be called only once.
 */
package io.quaretro.csiro.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vanniktech.emoji.EmojiEditText;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratButton;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

public class ChatConversationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound so that unbind() can clear its fields; it becomes null once
   * unbind() runs, which marks the bindings as cleared.
   */
  private ChatConversationActivity target;

  @UiThread
  public ChatConversationActivity_ViewBinding(ChatConversationActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatConversationActivity_ViewBinding(ChatConversationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message names the field if the id is absent or the
    // view has another type, so the strings must keep matching the field names.
    target.noDataNotification = Utils.findRequiredViewAsType(source, R.id.no_data_notification, "field 'noDataNotification'", MontserratTextView.class);
    target.noDataDetailsNotification = Utils.findRequiredViewAsType(source, R.id.no_data_details_notification, "field 'noDataDetailsNotification'", MontserratTextView.class);
    // The field and id are spelled as they stand; renaming either one alone breaks the lookup or
    // the assignment.
    target.noDataImageNotificaiton = Utils.findRequiredViewAsType(source, R.id.no_data_image_notificaiton, "field 'noDataImageNotificaiton'", ImageView.class);
    target.feedFriendsList = Utils.findRequiredViewAsType(source, R.id.feed_friends_list, "field 'feedFriendsList'", RecyclerView.class);
    target.ivDoc1 = Utils.findRequiredViewAsType(source, R.id.iv_doc1, "field 'ivDoc1'", ImageView.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.rlSendMsg = Utils.findRequiredViewAsType(source, R.id.rl_send_msg, "field 'rlSendMsg'", RelativeLayout.class);
    target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", MontserratTextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menuIcon'", ImageView.class);
    target.inputSearch = Utils.findRequiredViewAsType(source, R.id.inputSearch, "field 'inputSearch'", MontserratEditText.class);
    target.bookMarkIcon = Utils.findRequiredViewAsType(source, R.id.book_mark_icon, "field 'bookMarkIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The message input is an EmojiEditText from the vanniktech emoji library, so its field must
    // keep that type.
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EmojiEditText.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.btnHi = Utils.findRequiredViewAsType(source, R.id.btn_hi, "field 'btnHi'", MontserratButton.class);
    target.rlNoMsg = Utils.findRequiredViewAsType(source, R.id.rl_no_msg, "field 'rlNoMsg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears the field before nulling views, so a second unbind()
    // call hits the null check and throws.
    ChatConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference lets the views be garbage-collected once the activity is gone
    // while this binding object lives on.
    target.noDataNotification = null;
    target.noDataDetailsNotification = null;
    target.noDataImageNotificaiton = null;
    target.feedFriendsList = null;
    target.ivDoc1 = null;
    target.ivSend = null;
    target.rlSendMsg = null;
    target.tvBg = null;
    target.rlParent = null;
    target.menuIcon = null;
    target.inputSearch = null;
    target.bookMarkIcon = null;
    target.toolbar = null;
    target.etMsg = null;
    target.ivImage = null;
    target.swipeRefreshLayout = null;
    target.btnHi = null;
    target.rlNoMsg = null;
  }
}
