package io.quaretro.csiro.chat;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CustomViewPagerOne;
import io.quaretro.csiro.utils.MontserratTextView;

/**
 * Binds MessagesFragment's annotated views to the inflated layout and clears them on unbind.
 */
public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  @UiThread
  public MessagesFragment_ViewBinding(MessagesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout without any of these ids fails at bind time.
    target.pager_creation_fragent = Utils.findRequiredViewAsType(source, R.id.pager_creation_fragent, "field 'pager_creation_fragent'", CustomViewPagerOne.class);
    target.tab_layout_creation_fragment = Utils.findRequiredViewAsType(source, R.id.tab_layout_creation_fragment, "field 'tab_layout_creation_fragment'", TabLayout.class);
    target.menu_icon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'menu_icon'", ImageView.class);
    target.global_search_icon = Utils.findRequiredViewAsType(source, R.id.global_search_icon, "field 'global_search_icon'", ImageView.class);
    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", MontserratTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, any fragment code still running, such as tab callbacks, would see
    // null views.
    target.pager_creation_fragent = null;
    target.tab_layout_creation_fragment = null;
    target.menu_icon = null;
    target.global_search_icon = null;
    target.header_title = null;
    target.toolbar = null;
  }
}
