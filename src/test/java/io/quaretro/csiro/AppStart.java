package io.quaretro.csiro;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, as README "Run the app" describes: with the backend stand-in running on its
 * seed data, Robolectric (the app's host here) launches the app's launcher activity from the
 * manifest and follows the screens it opens, printing each screen's visible texts and saving a
 * picture of it under target/screens/. First without a stored event (the event picker), then
 * choosing the first event listed, which opens its home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    /**
     * Numbers the saved pictures in the order shown, so the files sort as the screens were
     * visited.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Activity splash = start(SplashOneActivity.class, launcherIntent());
        show(splash);
        FirstActivity picker = follow(splash, FirstActivity.class);
        RecyclerView events = picker.findViewById(R.id.group_event_recyclerView);
        // The list is filled from a network answer, so the looper runs until it holds at least one
        // event.
        await("the event list", () -> events.getAdapter() != null && events.getAdapter().getItemCount() > 0);
        show(picker);

        // Tapping goes through pause(), so the app's three-second tap guard has passed before the
        // touch arrives.
        tap(events.getChildAt(firstEventRow(events)));
        // The tap on a card opens the event's sheet as a dialog, so the latest dialog is that
        // sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        show(sheet.getWindow().getDecorView(), "event sheet");
        click(sheet.findViewById(R.id.view_more_btn));

        QuaretroLauncherActivity launcher = follow(picker, QuaretroLauncherActivity.class);
        show(launcher);
        QuaretroActivity home = follow(launcher, QuaretroActivity.class);
        // Real time passes so that answers finished on other threads are queued before the looper
        // runs them.
        Thread.sleep(1000);
        idle();
        show(home);
    }

    /**
     * Index of the first laid-out row that carries an event title, skipping rows without one; 0 if
     * none has it.
     */
    private static int firstEventRow(RecyclerView events) {
        for (int i = 0; i < events.getChildCount(); i++) {
            if (events.getChildAt(i).findViewById(R.id.tv_content_title) != null) {
                return i;
            }
        }
        return 0;
    }

    private void show(Activity activity) throws IOException {
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    /**
     * Runs the main looper first so pending layout and callbacks show, then prints the visible
     * texts and saves a PNG of the view.
     */
    private void show(View root, String name) throws IOException {
        idle();
        System.out.println("=== " + name + " ===");
        java.util.List<String> texts = new java.util.ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // createBitmap rejects a width or height of zero, so an unmeasured view still gets a 1x1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third screen, "event sheet", becomes 03-event-sheet.png; two digits
        // keep up to 99 screens in order.
        File file = new File(dir, String.format("%02d-%s.png", ++screens, name.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: " + file.getPath() + ")");
    }
}
