/*
 * Looks up sixteen of QuaretroActivity's views after the base binding runs, assigns them to the
 * activity's fields and clears them again in unbind.
 */
package io.quaretro.csiro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.quaretro.csiro.BottomNavigation.CustomBottomNavigationView;
import io.quaretro.csiro.BottomNavigation.CustomeViewShadow;
import io.quaretro.csiro.base.BaseActivity_ViewBinding;
import io.quaretro.csiro.utils.MontserratTextView;

/**
 * Binds QuaretroActivity's views by id; every lookup is required, so a missing id or wrong view
 * type throws at bind time, not later on use.
 */
public class QuaretroActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private QuaretroActivity target;

  @UiThread
  public QuaretroActivity_ViewBinding(QuaretroActivity target) {
    // Without an explicit source view, the window's decor view is searched, so an id anywhere in
    // the activity's window resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuaretroActivity_ViewBinding(QuaretroActivity target, View source) {
    // The base binding runs first, so fields declared on the base activity are bound before these.
    super(target, source);

    this.target = target;

    // Several ids differ from field names, such as menu_list for mRecyclerView, notifications for
    // notification and img_admin for image_admin; the quoted text names the field in the error
    // thrown when a lookup fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'mRecyclerView'", RecyclerView.class);
    target.scanner = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'scanner'", ImageView.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notifications, "field 'notification'", ImageView.class);
    target.notificationBadge = Utils.findRequiredViewAsType(source, R.id.notification_count_tv, "field 'notificationBadge'", MontserratTextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.menu_logout = Utils.findRequiredViewAsType(source, R.id.menu_logout, "field 'menu_logout'", MontserratTextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.notifications_top = Utils.findRequiredViewAsType(source, R.id.notifications_top, "field 'notifications_top'", ImageView.class);
    target.notification_count_tv_top = Utils.findRequiredViewAsType(source, R.id.notification_count_tv_top, "field 'notification_count_tv_top'", MontserratTextView.class);
    target.admin_txt = Utils.findRequiredViewAsType(source, R.id.admin_txt, "field 'admin_txt'", MontserratTextView.class);
    target.image_admin = Utils.findRequiredViewAsType(source, R.id.img_admin, "field 'image_admin'", ImageView.class);
    target.customBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.customBottomBar, "field 'customBottomNavigationView'", CustomBottomNavigationView.class);
    target.customeViewShadow = Utils.findRequiredViewAsType(source, R.id.bottom_view_shadow, "field 'customeViewShadow'", CustomeViewShadow.class);
    target.bottom_fab = Utils.findRequiredViewAsType(source, R.id.bottom_fab, "field 'bottom_fab'", FloatingActionButton.class);
    target.top_noti_frame = Utils.findRequiredViewAsType(source, R.id.top_noti_frame, "field 'top_noti_frame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuaretroActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once the binding is
    // released.
    target.mRecyclerView = null;
    target.scanner = null;
    target.notification = null;
    target.notificationBadge = null;
    target.setting = null;
    target.iv_cancel = null;
    target.menu_logout = null;
    target.logo = null;
    target.notifications_top = null;
    target.notification_count_tv_top = null;
    target.admin_txt = null;
    target.image_admin = null;
    target.customBottomNavigationView = null;
    target.customeViewShadow = null;
    target.bottom_fab = null;
    target.top_noti_frame = null;

    // Base-class fields are cleared last, after this class's own.
    super.unbind();
  }
}
