/*
 * Shows an indeterminate spinner in a dialog that the user cannot dismiss, for as long as a caller
 * needs. The dialog is built on the first showProgress and reused by later calls. dismissProgress
 * hides it, and isShowing reports its state.
 */
package io.quaretro.csiro.progresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import io.quaretro.csiro.R;

/**
 * A modal spinner over the screen while a request runs: showProgress shows it, dismissProgress
 * takes it away. The user cannot cancel it.
 */
public class GenericProgressHud {

    private final Context mContext;
    private Dialog mDialog;

    public GenericProgressHud(Context context) {
        mContext = context;
    }

    public void showProgress() {
        // Nothing is shown over an activity that is finishing, so no dialog is added to a screen
        // that is going away.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // Built once and kept; later calls only show it again.
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ProgressBar progressBar = new ProgressBar(mContext);
            progressBar.setIndeterminate(true);
            progressBar.setContentDescription(mContext.getString(R.string.base_progress));
            mDialog.setContentView(progressBar);
            // Neither Back nor a tap outside closes it; only dismissProgress does.
            mDialog.setCancelable(false);
            if (mDialog.getWindow() != null) {
                // A transparent window background leaves only the spinner visible.
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Repeated calls while it is showing do nothing.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    public void dismissProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
