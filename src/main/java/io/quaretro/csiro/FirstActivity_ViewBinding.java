/*
 * Binds FirstActivity's view fields to the views found under a root view, and clears them again in
 * unbind. The one-argument constructor uses the activity's window decor view as that root; the
 * two-argument constructor does the lookups, so every bound field is non-null once it returns.
 * unbind may run once per binding: it detaches the target first and then nulls each field the
 * constructor set, in the same order.
 */
package io.quaretro.csiro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dragankrstic.autotypetextview.AutoTypeTextView;

import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

/**
 * Binds FirstActivity's @BindView fields to the views of activity_first, in the form ButterKnife's
 * annotation processor generates; every lookup is required.
 */
public class FirstActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept only so unbind can clear its fields; null after unbind, which is how
   * a second unbind is detected.
   */
  private FirstActivity target;

  @UiThread
  public FirstActivity_ViewBinding(FirstActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must already
    // be set when this runs, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstActivity_ViewBinding(FirstActivity target, View source) {
    // Stored before the lookups so that unbind later reaches the same activity whose fields are
    // filled here.
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class; a missing id or a view of another class ends in an IllegalStateException whose
    // message names the field given in the string.
    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'appIcon'", ImageView.class);
    target.qr_code1 = Utils.findRequiredViewAsType(source, R.id.qr_code1, "field 'qr_code1'", ImageView.class);
    target.app_event_container = Utils.findRequiredViewAsType(source, R.id.rela_app_event_container, "field 'app_event_container'", RelativeLayout.class);
    target.quaretro_app_container = Utils.findRequiredViewAsType(source, R.id.rela_quaretro_app_container, "field 'quaretro_app_container'", RelativeLayout.class);
    target.rela_quaretro_image = Utils.findRequiredViewAsType(source, R.id.rela_quaretro, "field 'rela_quaretro_image'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.activity_parent_dialog = Utils.findRequiredViewAsType(source, R.id.activity_parent_dialog, "field 'activity_parent_dialog'", LinearLayout.class);
    target.login_txt_btn = Utils.findRequiredViewAsType(source, R.id.login_txt_btn, "field 'login_txt_btn'", MontserratTextView.class);
    target.searh_relative = Utils.findRequiredViewAsType(source, R.id.searh_relative, "field 'searh_relative'", RelativeLayout.class);
    target.first_lin = Utils.findRequiredViewAsType(source, R.id.first_lin, "field 'first_lin'", LinearLayout.class);
    target.info_evt_txt = Utils.findRequiredViewAsType(source, R.id.info_evt_txt, "field 'info_evt_txt'", MontserratTextView.class);
    target.info_evt_txt_app = Utils.findRequiredViewAsType(source, R.id.info_evt_txt_app, "field 'info_evt_txt_app'", MontserratTextView.class);
    // Two separate RecyclerViews are bound: this one under rela_group_event_recyclerView's id, and
    // searh_recylcer below under its own id.
    target.group_event_search_recycler = Utils.findRequiredViewAsType(source, R.id.group_event_recyclerView, "field 'group_event_search_recycler'", RecyclerView.class);
    target.no_result_container = Utils.findRequiredViewAsType(source, R.id.no_result_container, "field 'no_result_container'", LinearLayout.class);
    target.try_txt = Utils.findRequiredViewAsType(source, R.id.try_txt, "field 'try_txt'", MontserratTextView.class);
    target.try_txt_app = Utils.findRequiredViewAsType(source, R.id.try_txt_app, "field 'try_txt_app'", MontserratTextView.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", ImageView.class);
    target.emoji_app = Utils.findRequiredViewAsType(source, R.id.emoji_app, "field 'emoji_app'", ImageView.class);
    target.searh_recylcer = Utils.findRequiredViewAsType(source, R.id.searh_recylcer, "field 'searh_recylcer'", RecyclerView.class);
    target.app_search_section_relative = Utils.findRequiredViewAsType(source, R.id.rela_app_search_section, "field 'app_search_section_relative'", RelativeLayout.class);
    target.search_rela1 = Utils.findRequiredViewAsType(source, R.id.search_rela1, "field 'search_rela1'", RelativeLayout.class);
    target.something_rela = Utils.findRequiredViewAsType(source, R.id.something_rela, "field 'something_rela'", RelativeLayout.class);
    target.sr1_rela = Utils.findRequiredViewAsType(source, R.id.sr1_rela, "field 'sr1_rela'", RelativeLayout.class);
    // Both edit fields are MontserratEditText, so the layout must declare that class (or a
    // subclass) for these ids, otherwise the cast check fails.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", MontserratEditText.class);
    target.edittext_app = Utils.findRequiredViewAsType(source, R.id.edittext_app, "field 'edittext_app'", MontserratEditText.class);
    target.question_rela = Utils.findRequiredViewAsType(source, R.id.question_rela, "field 'question_rela'", RelativeLayout.class);
    target.profile_rela = Utils.findRequiredViewAsType(source, R.id.profile_rela, "field 'profile_rela'", RelativeLayout.class);
    target.main_rela = Utils.findRequiredViewAsType(source, R.id.main_rela, "field 'main_rela'", RelativeLayout.class);
    // The last required lookup; once the constructor returns, all the @BindView fields listed here
    // are set.
    target.typing = Utils.findRequiredViewAsType(source, R.id.typing, "field 'typing'", AutoTypeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstActivity target = this.target;
    // A second unbind, or one after the target was never set, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later unbind call hits
    // the check above.
    this.target = null;

    // From here on every bound field reads null, so activity code that runs after unbind and
    // touches these views must check for null.
    target.qr_code = null;
    target.appIcon = null;
    target.qr_code1 = null;
    target.app_event_container = null;
    target.quaretro_app_container = null;
    target.rela_quaretro_image = null;
    target.progressBar = null;
    target.activity_parent_dialog = null;
    target.login_txt_btn = null;
    target.searh_relative = null;
    target.first_lin = null;
    target.info_evt_txt = null;
    target.info_evt_txt_app = null;
    target.group_event_search_recycler = null;
    target.no_result_container = null;
    target.try_txt = null;
    target.try_txt_app = null;
    target.emoji = null;
    target.emoji_app = null;
    target.searh_recylcer = null;
    target.app_search_section_relative = null;
    target.search_rela1 = null;
    target.something_rela = null;
    target.sr1_rela = null;
    target.edittext = null;
    target.edittext_app = null;
    target.question_rela = null;
    target.profile_rela = null;
    target.main_rela = null;
    target.typing = null;
  }
}
