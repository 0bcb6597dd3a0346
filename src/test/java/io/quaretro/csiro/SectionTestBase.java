package io.quaretro.csiro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the event content tests share: the event home's drawer menu, through which a user opens
 * a section, the section then on screen, and the rows of its lists.
 */
public abstract class SectionTestBase extends AppTestBase {

    /** Opens the drawer and taps the entry with the section's name. */
    protected static void openSection(QuaretroActivity shell, String name) {
        RecyclerView menu = shell.findViewById(R.id.menu_list);
        await("the event's tabs in the menu", () -> menu.getAdapter().getItemCount() > 1);
        click(shell.findViewById(R.id.base_navigation_icon));
        for (int row = 0; row < menu.getAdapter().getItemCount(); row++) {
            // row scrolls and idles so the holder at each position is bound.
            RecyclerView.ViewHolder holder = row(menu, row);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.nav_menu_title)).getText().toString())) {
                click(holder.itemView);
                return;
            }
        }
        fail("no menu entry " + name);
    }

    /** Waits for the condition while the app's clock runs on, for what the app does after a delay. */
    protected static void awaitInTime(String what, BooleanSupplier condition) {
        await(what, () -> {
            // Each check first runs the main looper 100 ms on, so posts delayed by the app get to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The section fragment on screen. */
    protected static Fragment section(QuaretroActivity shell) {
        return shell.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    /** The first row of the list that shows the text. */
    protected static RecyclerView.ViewHolder rowWith(RecyclerView list, String text) {
        // No waiting: throws at once when no row shows the text.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            RecyclerView.ViewHolder holder = row(list, position);
            List<String> texts = new ArrayList<>();
            collectTexts(holder.itemView, texts);
            if (texts.contains(text)) {
                return holder;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The row the list shows at the position. */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // Can still be null when the position is not laid out after the scroll.
        return list.findViewHolderForAdapterPosition(position);
    }
}
