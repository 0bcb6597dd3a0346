/*
 * Wires the four views EnterEmailActivity uses to the ids in its layout and clears them again on
 * unbind. Each lookup fails with an exception naming the field if the view is missing or of
 * another type.
 */
package io.quaretro.csiro;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

public class EnterEmailActivity_ViewBinding implements Unbinder {
  private EnterEmailActivity target;

  @UiThread
  public EnterEmailActivity_ViewBinding(EnterEmailActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterEmailActivity_ViewBinding(EnterEmailActivity target, View source) {
    this.target = target;

    target.et_email1 = Utils.findRequiredViewAsType(source, R.id.et_email1, "field 'et_email1'", MontserratEditText.class);
    target.txt_one = Utils.findRequiredViewAsType(source, R.id.txt_one, "field 'txt_one'", MontserratTextView.class);
    target.login_txt = Utils.findRequiredViewAsType(source, R.id.login_txt, "field 'login_txt'", MontserratTextView.class);
    target.back_lin_add_address = Utils.findRequiredViewAsType(source, R.id.back_lin_add_address, "field 'back_lin_add_address'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterEmailActivity target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email1 = null;
    target.txt_one = null;
    target.login_txt = null;
    target.back_lin_add_address = null;
  }
}
