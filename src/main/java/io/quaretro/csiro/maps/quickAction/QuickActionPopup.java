package io.quaretro.csiro.maps.quickAction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.squareup.picasso.Picasso;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.R;
import io.quaretro.csiro.maps.MarkerItem;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

/**
 * Popup for a booth of an interactive map: the booth's name (in the booth's colour) and number,
 * then one row (image, name, kind) per exhibitor, speaker or sponsor linked to it, laid out
 * vertically or horizontally. Rows come from addActionItem and from the list given to show.
 * A touch outside the popup closes it.
 */
public class QuickActionPopup {

    public static final int HORIZONTAL = 0;
    /**
     * Any orientation value other than HORIZONTAL lays rows out vertically.
     */
    public static final int VERTICAL = 1;

    private final Context context;
    private final PopupWindow window;
    private final LinearLayout track;

    public QuickActionPopup(Context context, int orientation, String color, String locationName, String boothNo) {
        this.context = context;
        // Inflated with no parent; the PopupWindow sizes it with wrap_content.
        View root = LayoutInflater.from(context).inflate(R.layout.quick_action_popup, null);
        MontserratTextView name = root.findViewById(R.id.quick_action_booth_name);
        MontserratTextView number = root.findViewById(R.id.quick_action_booth_number);
        name.setText(locationName);
        number.setText(boothNo);
        try {
            name.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            // A missing or malformed booth colour keeps the layout's text colour.
            e.printStackTrace();
        }
        track = root.findViewById(R.id.quick_action_items);
        track.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // Focusable (true), so the popup takes key events and Back closes it.
        window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for touches outside the window to dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
    }

    /**
     * Adds a row for an entry whose image is given as a full URL.
     */
    public void addActionItem(Context context, MarkerItem item) {
        addRow(item.getImageUrl(), item.getTitle(), item.getType());
    }

    /**
     * Adds a row per item (whose image is a file path on the backend) and shows the popup with its
     * top left corner at (x, y) of the anchor view.
     */
    public void show(ImageView anchor, int x, int y, ArrayList<ItemData> items) {
        // Rows are appended. Calling show again on the same popup adds these items a second time
        // after the existing rows.
        for (ItemData item : items) {
            String imageUrl = TalteTraApplication.INSTANCE_URL + "files/" + item.getImageLink()
                    + "?api_key=" + TalteTraApplication.API_KEY;
            addRow(imageUrl, item.getTitle(), item.getType());
        }
        // getLocationInWindow gives the anchor's window position, and x and y offset from it. An
        // anchor at (40, 300) with x=10 and y=20 puts the popup at (50, 320).
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorLocation[0] + x, anchorLocation[1] + y);
    }

    private void addRow(String imageUrl, String title, String type) {
        // Reuses the tooltip row layout. The three ids below must exist in tool_tip_item.
        View row = LayoutInflater.from(context).inflate(R.layout.tool_tip_item, track, false);
        ImageView image = row.findViewById(R.id.tool_tip_image);
        MontserratTextView titleView = row.findViewById(R.id.tool_tip_title);
        MontserratTextView typeView = row.findViewById(R.id.tool_tip_type);
        titleView.setText(title);
        typeView.setText(type);
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
        // Rows appear in the order they were added.
        track.addView(row);
    }
}
