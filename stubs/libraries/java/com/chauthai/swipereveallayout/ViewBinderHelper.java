package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Part of the SwipeRevealLayout stand-in (com.chauthai.swipereveallayout, not served by any
 * registry): keeps each list row's open or closed state under the row's id while the RecyclerView
 * reuses the layouts, and with {@link #setOpenOnlyOne(boolean)} closes the other rows when one is
 * opened.
 */
public class ViewBinderHelper {

    /**
     * Held only in memory; the library's saveStates and restoreStates, which carry these through a
     * Bundle, have no counterpart here.
     */
    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    /** Binds the layout to the row id and gives it the state that row had. */
    public void bind(final SwipeRevealLayout layout, final String id) {
        for (Iterator<Map.Entry<String, SwipeRevealLayout>> it = layouts.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == layout) {
                it.remove();
            }
        }
        layouts.put(id, layout);
        layout.setBinderListener(null);
        if (Boolean.TRUE.equals(openStates.get(id))) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setBinderListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout view) {
                openStates.put(id, false);
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                openStates.put(id, true);
                if (openOnlyOne) {
                    closeOthers(id);
                }
            }

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {
            }
        });
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    private void closeOthers(String id) {
        for (Map.Entry<String, Boolean> entry : openStates.entrySet()) {
            if (!entry.getKey().equals(id)) {
                entry.setValue(false);
            }
        }
        for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
            if (!entry.getKey().equals(id) && entry.getValue().isOpened()) {
                entry.getValue().close(true);
            }
        }
    }
}
