package io.quaretro.csiro;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the bookmark, search and settings tests share: the event home's drawer menu, through
 * which a user opens a section, and the texts and rows the screens then show.
 */
public abstract class SectionScreensTestBase extends AppTestBase {

    /** Opens the drawer and taps the entry with the section's name; returns the section shown. */
    protected static Fragment openSection(QuaretroActivity shell, String name) {
        RecyclerView menu = shell.findViewById(R.id.menu_list);
        // Waits until the menu holds more than one row before counting its rows.
        await("the event's tabs in the menu", () -> menu.getAdapter().getItemCount() > 1);
        click(shell.findViewById(R.id.base_navigation_icon));
        for (int row = 0; row < menu.getAdapter().getItemCount(); row++) {
            // Each row is scrolled to and awaited, since only rows near the visible area are
            // bound.
            menu.scrollToPosition(row);
            int position = row;
            await("the menu's row", () -> menu.findViewHolderForAdapterPosition(position) != null);
            View item = menu.findViewHolderForAdapterPosition(row).itemView;
            if (name.equals(((TextView) item.findViewById(R.id.nav_menu_title)).getText().toString())) {
                click(item);
                return shell.getSupportFragmentManager().findFragmentById(R.id.base_container);
            }
        }
        // fail throws, so the return below is never reached; Java still requires one.
        fail("no menu entry " + name);
        return null;
    }

    /**
     * The nearest view around the shown text that holds a view with the id (with id 0: the text's
     * clickable row), once the screen shows the text.
     */
    protected static View shownRowWith(Activity activity, String text, int id) {
        View root = activity.getWindow().getDecorView();
        await("\"" + text + "\" on screen", () -> textView(root, text) != null);
        View view = textView(root, text);
        // Walks up from the text view itself: with id 0 until a view with a click listener,
        // otherwise until a view containing the id.
        while (id == 0 ? !view.hasOnClickListeners() : view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts the view shows, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /** The shown text view with the text, or null. */
    protected static TextView textView(View root, String text) {
        // Hidden subtrees are skipped, so only text on screen is found.
        if (!root.isShown()) {
            return null;
        }
        // The text must match exactly once trimmed of surrounding whitespace.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
