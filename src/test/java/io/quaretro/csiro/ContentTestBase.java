package io.quaretro.csiro;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What the tests of the home banners, the schedule and the speakers share: opening a section from
 * the event's menu and finding what the user sees by its text.
 */
public abstract class ContentTestBase extends AppTestBase {

    /** Opens the section from the drawer menu, as a user does. */
    protected static void openSection(QuaretroActivity shell, String title) {
        RecyclerView menu = shell.findViewById(R.id.menu_list);
        // Waits for more than one entry, so a menu holding a single entry does not yet count as
        // loaded.
        await("the event's menu", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 1);
        // The drawer is opened through its icon before an entry is chosen, as a user does.
        click(shell.findViewById(R.id.base_navigation_icon));
        for (int row = 0; row < menu.getAdapter().getItemCount(); row++) {
            // A holder exists only for laid-out positions, so each row is scrolled into view
            // before it is looked up.
            menu.scrollToPosition(row);
            idle();
            RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(row);
            TextView entry = holder.itemView.findViewById(R.id.nav_menu_title);
            // Exact match against the entry's untrimmed text.
            if (title.equals(entry.getText().toString())) {
                click(holder.itemView);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** The first view on the screen that shows the text. */
    protected static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The first view under the root that shows the text. */
    protected static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull(text + " on the screen", found);
        return found;
    }

    /**
     * Depth-first in layout order, skipping hidden views; the TextView's trimmed text must equal
     * the given text.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
