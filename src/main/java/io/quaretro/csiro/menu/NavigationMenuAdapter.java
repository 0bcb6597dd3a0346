/*
 * Drives the drawer menu from three pieces of state: the item list set by setItems, titles and
 * counts keyed by MenuType, and previousMenuData, which marks one row selected by comparing
 * section types. Titles and counts are looked up by section at bind time, so they can arrive
 * before or after the items. setItems, setCount and setSelectedColor refresh the list, but
 * setTitle does not, so a title set after the rows are drawn appears on the next refresh.
 */
package io.quaretro.csiro.menu;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

/**
 * The rows of the main screen's drawer menu: one per section, with its icon, its title and, for
 * the messages entry, the unread count. previousMenuData is the entry shown as selected (the
 * section on screen); a tap reports the entry to the listener.
 */
public class NavigationMenuAdapter extends RecyclerView.Adapter<NavigationMenuAdapter.ViewHolder> {

    /**
     * Told which entry of the menu was tapped.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuData menuData);
    }

    /**
     * Read only at bind time; after changing it a notify call is needed for the rows to redraw.
     */
    public MenuData previousMenuData;

    /**
     * A private copy of the list passed to setItems, so later changes to that list do not reach
     * the adapter.
     */
    private final List<MenuData> mItems = new ArrayList<>();
    private final Map<MenuType, String> mTitles = new HashMap<>();
    private final Map<MenuType, String> mCounts = new HashMap<>();
    private final OnMenuItemClickListener mListener;
    /**
     * Default selected-row background until setSelectedColor replaces it.
     */
    private int mSelectedColor = Color.parseColor("#1A4F8B");

    public NavigationMenuAdapter(OnMenuItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null list empties the menu instead of throwing.
     */
    public void setItems(List<MenuData> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; edits made through it need a notify call to show.
     */
    public List<MenuData> getItems() {
        return mItems;
    }

    /**
     * Does not call notifyDataSetChanged, so the new title shows only when the row is next bound.
     */
    public void setTitle(MenuType menuType, String title) {
        mTitles.put(menuType, title);
    }

    /**
     * The count shown beside the entry of that section; an empty count shows none.
     */
    public void setCount(MenuType menuType, String count) {
        mCounts.put(menuType, count);
        notifyDataSetChanged();
    }

    /**
     * Background colour of the selected row.
     */
    public void setSelectedColor(int color) {
        mSelectedColor = color;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MenuData menuData = mItems.get(position);
        // Selection goes by section type, not object identity, so any MenuData with the same
        // MenuType counts as selected.
        boolean selected = previousMenuData != null
                && previousMenuData.getMenuType() == menuData.getMenuType();
        String title = mTitles.get(menuData.getMenuType());
        // A section with no title shows an empty label rather than keeping a recycled row's old
        // text.
        holder.title.setText(title != null ? title : "");
        if (selected) {
            holder.itemView.setBackgroundColor(mSelectedColor);
            holder.title.setTextColor(Color.WHITE);
            // A selectedIcon of 0 is the int default and means none was set, so the normal icon is
            // used.
            holder.icon.setImageResource(menuData.getSelectedIcon() != 0
                    ? menuData.getSelectedIcon() : menuData.getIcon());
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.txt_color));
            holder.icon.setImageResource(menuData.getIcon());
        }
        holder.icon.setSelected(selected);
        String count = mCounts.get(menuData.getMenuType());
        // TextUtils.isEmpty covers both a missing count (null from the map) and an empty string,
        // and hides the badge in both cases.
        if (TextUtils.isEmpty(count)) {
            holder.count.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(count);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMenuItemClick(menuData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * One menu row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final MontserratTextView title;
        final MontserratTextView count;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.nav_menu_icon);
            title = itemView.findViewById(R.id.nav_menu_title);
            count = itemView.findViewById(R.id.nav_menu_count);
        }
    }
}
