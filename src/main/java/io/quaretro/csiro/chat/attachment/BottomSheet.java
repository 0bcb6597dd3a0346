/*
 * Builds a bottom sheet dialog entirely in code, with an optional title line and one tappable text
 * row per item of a menu resource. Builder only collects the title, menu resource and listener;
 * show() creates the dialog, inflates the menu to read each item's title and id, builds the rows
 * and displays them. A tap passes the sheet as the dialog and the item id as "which". The sheet
 * stays open unless the listener dismisses it, and with no listener a tap just closes it.
 */
package io.quaretro.csiro.chat.attachment;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A sheet that slides up from the bottom with a title and one row per item of a menu resource;
 * tapping a row reports the item's id to the listener (as "which").
 */
public class BottomSheet extends BottomSheetDialog {

    /**
     * Private, so sheets are created only through Builder.show().
     */
    private BottomSheet(Activity activity) {
        super(activity);
    }

    /** Builds and shows a sheet: new Builder(activity).title(..).sheet(R.menu.x).listener(..).show(). */
    public static class Builder {

        private final Activity activity;
        private String title;
        private int menuRes;
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Must be set before show(), which inflates this resource.
         */
        public Builder sheet(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public Builder listener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet show() {
            final BottomSheet sheet = new BottomSheet(activity);
            // 16 dp converted to pixels for the screen's density; at a density of 2.0 it gives 32
            // px.
            int padding = dp(16);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(0, dp(8), 0, dp(8));
            if (title != null) {
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setPadding(padding, padding, padding, padding);
                content.addView(titleView);
            }
            // MenuBuilder serves only as a Menu that MenuInflater can fill; it is never shown as a
            // menu.
            Menu menu = new MenuBuilder(activity);
            new MenuInflater(activity).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                // Final because the click listener below captures it to report its id.
                final MenuItem item = menu.getItem(i);
                TextView row = new TextView(activity);
                row.setText(item.getTitle());
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The sheet is not dismissed here, so the listener has to dismiss it.
                            listener.onClick(sheet, item.getItemId());
                        } else {
                            sheet.dismiss();
                        }
                    }
                });
                content.addView(row);
            }
            sheet.setContentView(content);
            sheet.show();
            return sheet;
        }

        private int dp(int value) {
            // applyDimension returns a float and the cast drops the fraction; 16 dp at a density
            // of 1.33 is 21.28, which becomes 21 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    activity.getResources().getDisplayMetrics());
        }
    }
}
