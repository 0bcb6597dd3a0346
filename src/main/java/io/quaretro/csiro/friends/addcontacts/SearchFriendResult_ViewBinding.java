/*
 * Looks up the eight views of a SearchFriendResult screen by resource id, stores them in its
 * fields, and clears those fields again on unbind. The one-argument constructor passes the
 * window's decor view as the search root, and the two-argument constructor does the lookups.
 * unbind may run only once, and it forgets the target afterwards.
 */
package io.quaretro.csiro.friends.addcontacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

public class SearchFriendResult_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can reach the fields. unbind sets it to null, which is how a second
   * call is detected.
   */
  private SearchFriendResult target;

  @UiThread
  public SearchFriendResult_ViewBinding(SearchFriendResult target) {
    // Delegates with the activity's decor view, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendResult_ViewBinding(SearchFriendResult target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // string names the field in that error message.
    target.noDataNotification = Utils.findRequiredViewAsType(source, R.id.no_data_notification, "field 'noDataNotification'", MontserratTextView.class);
    target.noDataDetailsNotification = Utils.findRequiredViewAsType(source, R.id.no_data_details_notification, "field 'noDataDetailsNotification'", MontserratTextView.class);
    target.noDataImageNotificaiton = Utils.findRequiredViewAsType(source, R.id.no_data_image_notificaiton, "field 'noDataImageNotificaiton'", ImageView.class);
    target.feedFriendsList = Utils.findRequiredViewAsType(source, R.id.feed_friends_list, "field 'feedFriendsList'", RecyclerView.class);
    target.ivCross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'ivCross'", ImageView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.search_edt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'search_edt'", EditText.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.feeds_loading_pb, "field 'pbLoader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendResult target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the activity object itself
    // still exists.
    target.noDataNotification = null;
    target.noDataDetailsNotification = null;
    target.noDataImageNotificaiton = null;
    target.feedFriendsList = null;
    target.ivCross = null;
    target.rlHeader = null;
    target.search_edt = null;
    target.pbLoader = null;
  }
}
