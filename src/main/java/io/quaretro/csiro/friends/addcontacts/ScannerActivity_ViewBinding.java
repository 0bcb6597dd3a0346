/*
 * Binds six view fields of ScannerActivity, among them a toolbar and a progress bar, to views by
 * id and type. unbind clears them along with the activity reference, and a second unbind throws.
 */
package io.quaretro.csiro.friends.addcontacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  /**
   * Uses the window's decor view, so the activity's layout must be set before this constructor
   * runs.
   */
  @UiThread
  public ScannerActivity_ViewBinding(ScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScannerActivity_ViewBinding(ScannerActivity target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", MontserratTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.menu_icon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menu_icon'", ImageView.class);
    target.global_search_icon = Utils.findRequiredViewAsType(source, R.id.global_search_icon, "field 'global_search_icon'", ImageView.class);
    target.pbar = Utils.findRequiredViewAsType(source, R.id.pbar, "field 'pbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScannerActivity target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.header_title = null;
    target.toolbar = null;
    target.menu_icon = null;
    target.global_search_icon = null;
    target.pbar = null;
  }
}
