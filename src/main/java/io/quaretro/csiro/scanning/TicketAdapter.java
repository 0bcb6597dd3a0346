/*
 * Builds each ticket page in code, with no layout file: a vertical LinearLayout holding the
 * ticket's bitmap, then its booth name and its description as centred text. The page view is also
 * the key object the pager tracks. isViewFromObject therefore compares by identity, and
 * destroyItem removes that same view from the container.
 */
package io.quaretro.csiro.scanning;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import io.quaretro.csiro.scanning.DataModel.MainDataModel;

/**
 * Pages of the ticket tab: one bought ticket per page, its QR image above its name and
 * description.
 */
public class TicketAdapter extends PagerAdapter {

    private final FragmentActivity context;
    private final ArrayList<MainDataModel> tickets;

    public TicketAdapter(FragmentActivity context, ArrayList<MainDataModel> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing on
        // tickets.size().
        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MainDataModel ticket = tickets.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        image.setImageBitmap(ticket.getImage());
        image.setAdjustViewBounds(true);
        // Height 0 with weight 1 gives the image all the vertical space the two text views leave.
        // adjustViewBounds keeps the bitmap's aspect ratio inside that space.
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView name = new TextView(context);
        name.setText(ticket.getBoothName());
        name.setGravity(Gravity.CENTER);
        page.addView(name);
        TextView description = new TextView(context);
        description.setText(ticket.getDescription());
        description.setGravity(Gravity.CENTER);
        page.addView(description);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
