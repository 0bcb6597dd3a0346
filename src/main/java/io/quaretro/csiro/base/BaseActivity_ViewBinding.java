/*
 * Looks up nine header and container views of a BaseActivity inside a source view and stores them
 * in the activity's fields. unbind later clears the same fields. The one-argument constructor
 * searches the window's decor view, so the activity's layout must be set before binding. Each
 * binding object can be unbound once.
 */
package io.quaretro.csiro.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.quaretro.csiro.R;

/**
 * Binds BaseActivity's header views and content container by id; every lookup is required.
 * Subclass bindings (e.g. QuaretroActivity_ViewBinding) extend this one.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // The decor view is the search root here, so this must run after setContentView, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is not of the given class.
    // The quoted field name only labels that error message.
    target.mBaseHeaderContainer = Utils.findRequiredViewAsType(source, R.id.base_header_container, "field 'mBaseHeaderContainer'", LinearLayout.class);
    target.mToolbarContainer = Utils.findRequiredViewAsType(source, R.id.base_toolbar_container, "field 'mToolbarContainer'", RelativeLayout.class);
    target.mNavigationIcon = Utils.findRequiredViewAsType(source, R.id.base_navigation_icon, "field 'mNavigationIcon'", ImageView.class);
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.base_header_title, "field 'mHeaderTitle'", TextView.class);
    target.mGlobalSearchIcon = Utils.findRequiredViewAsType(source, R.id.base_global_search_icon, "field 'mGlobalSearchIcon'", ImageView.class);
    target.mBookMarkIcon = Utils.findRequiredViewAsType(source, R.id.base_bookmark_icon, "field 'mBookMarkIcon'", ImageView.class);
    target.mSaveShareIcone = Utils.findRequiredViewAsType(source, R.id.base_save_share_icon, "field 'mSaveShareIcone'", ImageView.class);
    target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.base_save_tv, "field 'mSaveTv'", TextView.class);
    target.mBaseContainer = Utils.findRequiredViewAsType(source, R.id.base_container, "field 'mBaseContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A binding that was already unbound has a null target, so a second call fails here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is detected above.
    this.target = null;

    // Nulls the same nine fields the constructor filled, so the activity no longer points at these
    // views.
    target.mBaseHeaderContainer = null;
    target.mToolbarContainer = null;
    target.mNavigationIcon = null;
    target.mHeaderTitle = null;
    target.mGlobalSearchIcon = null;
    target.mBookMarkIcon = null;
    target.mSaveShareIcone = null;
    target.mSaveTv = null;
    target.mBaseContainer = null;
  }
}
