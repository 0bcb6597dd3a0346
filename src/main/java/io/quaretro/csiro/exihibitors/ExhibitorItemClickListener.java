package io.quaretro.csiro.exihibitors;

import android.widget.ImageView;

import com.taltetra.quaretro.event.exhibitor.Exhibitor;

/**
 * Callback for a tap on an exhibitor card of the exhibitor grid: the card's position, its
 * exhibitor and the card's image view.
 */
public interface ExhibitorItemClickListener {
    /**
     * position is the card's place in the grid, and exhibitor is the item shown on that card.
     */
    void onExhibitorItemClick(int position, Exhibitor exhibitor, ImageView exhibitorImage);
}
