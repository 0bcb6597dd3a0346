/*
 * Connects each view field of QRCodeScanningActivity to the view with the matching id, and later
 * releases those references. The constructors look up all seventeen fields by id and expected
 * type. unbind sets them back to null and drops the activity reference, so it can succeed only
 * once per binding.
 */
package io.quaretro.csiro.friends.addcontacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratButton;
import io.quaretro.csiro.utils.MontserratTextView;

import mabbas007.tagsedittext.TagsEditText;

public class QRCodeScanningActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  private QRCodeScanningActivity target;

  /**
   * Searches the activity's decor view, so the content view must already be set, as onCreate does
   * before binding.
   */
  @UiThread
  public QRCodeScanningActivity_ViewBinding(QRCodeScanningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a layout lacking the id, or holding a view of another type, makes
   * binding fail rather than leaving the field null.
   */
  @UiThread
  public QRCodeScanningActivity_ViewBinding(QRCodeScanningActivity target, View source) {
    this.target = target;

    target.tvSearchByInterest = Utils.findRequiredViewAsType(source, R.id.tv_search_by_interest, "field 'tvSearchByInterest'", MontserratTextView.class);
    target.tvScanAQr = Utils.findRequiredViewAsType(source, R.id.tv_scan_a_qr, "field 'tvScanAQr'", MontserratTextView.class);
    target.tvMyQr = Utils.findRequiredViewAsType(source, R.id.tv_my_qr, "field 'tvMyQr'", MontserratTextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MontserratTextView.class);
    target.tvDesig = Utils.findRequiredViewAsType(source, R.id.tv_desig, "field 'tvDesig'", MontserratTextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlScanAQr = Utils.findRequiredViewAsType(source, R.id.rl_scan_a_qr, "field 'rlScanAQr'", RelativeLayout.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.findconnections_flexboxlayout, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", MontserratButton.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagsEditText.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.scrollText = Utils.findRequiredViewAsType(source, R.id.scroll_text, "field 'scrollText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the views can still be nulled after the
    // binding marks itself released.
    QRCodeScanningActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object itself is
    // still referenced.
    target.tvSearchByInterest = null;
    target.tvScanAQr = null;
    target.tvMyQr = null;
    target.ivQrCode = null;
    target.tvName = null;
    target.tvDesig = null;
    target.rl = null;
    target.ivBack = null;
    target.rlScanAQr = null;
    target.mFlexboxLayout = null;
    target.btnSearch = null;
    target.rlParent = null;
    target.rlTop = null;
    target.tag = null;
    target.rlContent = null;
    target.ivScan = null;
    target.scrollText = null;
  }
}
