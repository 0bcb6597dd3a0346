/*
 * Fills each view field of the schedule row holder from the row's inflated layout, and clears
 * those fields again on unbind. The constructor looks up every field by its layout id and checks
 * its type. It also stores the holder, so that unbind can later null the same fields. Unbind may
 * run once per binding.
 */
package io.quaretro.csiro.schedules;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

/**
 * ButterKnife locates and creates this class when ViewHolder calls ButterKnife.bind(this, view).
 * It holds the row holder from that call until unbind.
 */
public class NewScheduleFragment1$TracksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewScheduleFragment1.TracksAdapter.ViewHolder target;

  @UiThread
  public NewScheduleFragment1$TracksAdapter$ViewHolder_ViewBinding(NewScheduleFragment1.TracksAdapter.ViewHolder target,
      View source) {
    // Kept so unbind knows which holder's fields to clear; a null value marks a binding that was
    // already released.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view found has a different type. The quoted text names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MontserratTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", MontserratTextView.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", MontserratTextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", MontserratTextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", MontserratTextView.class);
    target.img1_lay = Utils.findRequiredViewAsType(source, R.id.img1_lay, "field 'img1_lay'", LinearLayout.class);
    target.img2_lay = Utils.findRequiredViewAsType(source, R.id.img2_lay, "field 'img2_lay'", LinearLayout.class);
    target.img3_lay = Utils.findRequiredViewAsType(source, R.id.img3_lay, "field 'img3_lay'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", MontserratTextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", MontserratTextView.class);
    // The three speaker name fields map to ids ending in _tv, unlike the other fields, whose ids
    // match their names.
    target.speaker1_name = Utils.findRequiredViewAsType(source, R.id.speaker1_name_tv, "field 'speaker1_name'", MontserratTextView.class);
    target.speaker2_name = Utils.findRequiredViewAsType(source, R.id.speaker2_name_tv, "field 'speaker2_name'", MontserratTextView.class);
    target.speaker3_name = Utils.findRequiredViewAsType(source, R.id.speaker3_name_tv, "field 'speaker3_name'", MontserratTextView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", MontserratTextView.class);
    target.mBookmarkIcon = Utils.findRequiredViewAsType(source, R.id.bookmark_icon, "field 'mBookmarkIcon'", ImageView.class);
    target.sche_lin = Utils.findRequiredViewAsType(source, R.id.sche_lin, "field 'sche_lin'", RelativeLayout.class);
    target.speaker_visibilty = Utils.findRequiredViewAsType(source, R.id.speaker_visibilty, "field 'speaker_visibilty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewScheduleFragment1.TracksAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call, even one made while the
    // fields below are still being reset.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.title = null;
    target.time = null;
    target.room = null;
    target.status = null;
    target.img1 = null;
    target.img1_lay = null;
    target.img2_lay = null;
    target.img3_lay = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.img2 = null;
    target.img3 = null;
    target.speaker1_name = null;
    target.speaker2_name = null;
    target.speaker3_name = null;
    target.img4 = null;
    target.mBookmarkIcon = null;
    target.sche_lin = null;
    target.speaker_visibilty = null;
  }
}
