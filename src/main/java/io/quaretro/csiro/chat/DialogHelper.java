/*
 * Builds a title-less `Dialog` with a transparent background from a layout and theme when
 * constructed. It spans the full width, takes the full height or wraps its content, and sits at
 * the given gravity. `showDialog` runs the `formatDialog` hook and then shows it; the hook is
 * empty here, so subclasses can fill the views first. The context must be an `Activity`, because
 * `initDialog` casts it to get an inflater.
 */
package io.quaretro.csiro.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {

    /**
     * Protected so subclasses can reach the dialog, context, inflater and resources from
     * `formatDialog`.
     */
    protected Dialog dialog;
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected Resources resources;

    private int gravity;
    private boolean isCancellable;
    private int layoutResourceId;
    private int themeResourceId;

    public DialogHelper(Context context, int gravity, boolean isCancellable, int layoutResourceId, boolean isCollapsable, boolean isFullBottomHeight, int themeResourceId) {
        this.initDialog(context, gravity, isCancellable, layoutResourceId, isCollapsable, isFullBottomHeight, themeResourceId);
    }

    private void initDialog(Context private_context, int private_gravity, boolean private_isCancellable, int private_layoutResourceId, boolean isCollapsable, boolean isFullBottomHeight, int private_themeResourceId) {
        this.context = private_context;
        this.gravity = private_gravity;
        this.isCancellable = private_isCancellable;
        this.layoutResourceId = private_layoutResourceId;
        this.themeResourceId = private_themeResourceId;
        this.resources = private_context.getResources();
        // A `Context` that is not an `Activity` throws `ClassCastException` here. This inflater is
        // kept for subclasses, while `prepareDialog` inflates through the system service.
        this.layoutInflater = ((Activity) this.context).getLayoutInflater();
        this.prepareDialog(isCollapsable, isFullBottomHeight);
    }

    private void prepareDialog(boolean isCollapsable, boolean isFullBottomHeight) {
        this.dialog = new Dialog(context, themeResourceId);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with no parent, so the root's own layout params are not applied; size comes
        // from the window attributes set below.
        View layout = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResourceId, null, false);
        // Controls only touches outside the dialog; cancelling with the back key is governed
        // separately by `setCancelable`, which is not called here.
        this.dialog.setCanceledOnTouchOutside(isCancellable);
        this.dialog.setContentView(layout);
        WindowManager.LayoutParams wmlp = this.dialog.getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Height fills the screen when `isFullBottomHeight` is true, otherwise it wraps the
        // content; width is always `MATCH_PARENT`.
        if (isFullBottomHeight) {
            wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        this.dialog.getWindow().setGravity(this.gravity);
    }

    /**
     * Runs on every `showDialog` call, so an override can refresh the content before each display.
     */
    protected void formatDialog() {

    }

    public void showDialog() {
        this.formatDialog();
        this.dialog.show();
    }
}
