package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for SectioningAdapter (org.zakariya.stickyheaders, a RecyclerView adapter of sections;
 * not served by any registry). A subclass tells how many sections there are and, per section, how
 * many items and whether it has a header and a footer; the adapter lays the sections out one after
 * another as [header] items [footer] and hands each row to the matching create/bind method with its
 * section and item index. {@link StickyHeaderLayoutManager} keeps the header of the top section in
 * view. Every row of a kind has the user type 0.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;
    static final int TYPE_FOOTER = 2;

    /** A row of the adapter. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The row of an item of a section. */
    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The header row of a section. */
    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The footer row of a section. */
    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The placeholder of a header that floats above the list. The stand-in draws the kept header
     * itself and lays out no placeholder rows, so it never asks for one.
     */
    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType);

    /** Not asked for by the stand-in (see {@link GhostHeaderViewHolder}). */
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return new GhostHeaderViewHolder(new View(parent.getContext()));
    }

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType);

    public abstract void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType);

    /** Not asked for by the stand-in (see {@link GhostHeaderViewHolder}). */
    public void onBindGhostHeaderViewHolder(GhostHeaderViewHolder viewHolder, int sectionIndex) {
    }

    private int sectionLength(int sectionIndex) {
        return (doesSectionHaveHeader(sectionIndex) ? 1 : 0) + getNumberOfItemsInSection(sectionIndex)
                + (doesSectionHaveFooter(sectionIndex) ? 1 : 0);
    }

    private int sectionStart(int sectionIndex) {
        int start = 0;
        for (int s = 0; s < sectionIndex; s++) {
            start += sectionLength(s);
        }
        return start;
    }

    /** {row type, section, item index} of an adapter position, or null when it is out of range. */
    private int[] locate(int adapterPosition) {
        if (adapterPosition < 0) {
            return null;
        }
        int start = 0;
        for (int s = 0, n = getNumberOfSections(); s < n; s++) {
            int length = sectionLength(s);
            if (adapterPosition < start + length) {
                int offset = adapterPosition - start;
                if (doesSectionHaveHeader(s)) {
                    if (offset == 0) {
                        return new int[]{TYPE_HEADER, s, -1};
                    }
                    offset--;
                }
                if (offset < getNumberOfItemsInSection(s)) {
                    return new int[]{TYPE_ITEM, s, offset};
                }
                return new int[]{TYPE_FOOTER, s, -1};
            }
            start += length;
        }
        return null;
    }

    /** The section the adapter position belongs to, or -1. */
    public int getSectionForAdapterPosition(int adapterPosition) {
        int[] location = locate(adapterPosition);
        return location == null ? -1 : location[1];
    }

    /** The index within its section of the item at the adapter position. */
    public int getPositionOfItemInSection(int sectionIndex, int adapterPosition) {
        return adapterPosition - sectionStart(sectionIndex) - (doesSectionHaveHeader(sectionIndex) ? 1 : 0);
    }

    /** The adapter position of the section's header, or RecyclerView.NO_POSITION when it has none. */
    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        return doesSectionHaveHeader(sectionIndex) ? sectionStart(sectionIndex) : RecyclerView.NO_POSITION;
    }

    /** The adapter position of the section's footer, or RecyclerView.NO_POSITION when it has none. */
    public int getAdapterPositionForSectionFooter(int sectionIndex) {
        return doesSectionHaveFooter(sectionIndex)
                ? sectionStart(sectionIndex) + sectionLength(sectionIndex) - 1 : RecyclerView.NO_POSITION;
    }

    /** Whether the section's footer is selected. The stand-in has no selection, so never. */
    public boolean isSectionFooterSelected(int sectionIndex) {
        return false;
    }

    /**
     * Tells the list that the section's rows changed (items or header and footer came or went). The
     * stand-in keeps no positions of its own, so the whole list is bound again.
     */
    public void notifySectionDataSetChanged(int sectionIndex) {
        notifyDataSetChanged();
    }

    /** Tells the list that the sections changed; the whole list is bound again. */
    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int s = 0, n = getNumberOfSections(); s < n; s++) {
            count += sectionLength(s);
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        int[] location = locate(position);
        return location == null ? TYPE_ITEM : location[0];
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        int[] location = locate(position);
        if (location == null) {
            return;
        }
        switch (location[0]) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, location[1], 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, location[1], 0);
                break;
            default:
                onBindItemViewHolder((ItemViewHolder) holder, location[1], location[2], 0);
                break;
        }
    }
}
