package io.quaretro.csiro.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltetra.DUtils;
import com.taltetra.PrefUtil;

import java.util.regex.Pattern;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;

/**
 * Helpers shared by the screens: soft keyboard, screen navigation, screen tracking, e-mail and
 * HTML checks, the device details sent with analytics records, and interest labels.
 */
public class CommonHelperClass {

    /**
     * Matches opening, closing or self-closing tags whose name starts with a letter: <p>, </div>,
     * <br/>, <a href="x">. A lone "<" as in "a < b" does not match.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][a-zA-Z0-9]*(\\s[^>]*)?/?\\s*>");

    /** True when email has the form of an e-mail address. */
    public static boolean emailValidator(String email) {
        // Surrounding spaces are ignored, and null gives false.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** The id this device reports to analytics (Settings.Secure.ANDROID_ID). */
    public static String getDeviceId(Context context) {
        return DUtils.getDeviceId(context);
    }

    /** The device's brand name. */
    public static String getDeviceName(Context context) {
        return DUtils.getDeviceName(context);
    }

    /** The device's model. */
    public static String getDeviceModel(Context context) {
        return DUtils.getDeviceModel(context);
    }

    /** The Android release the device runs. */
    public static String getDeviceVersion(Context context) {
        return DUtils.getDeviceVersion(context);
    }

    /**
     * Wraps an HTML fragment into a page for a WebView, written in the given font (a file under
     * assets/fonts) and text colour (such as "#000000").
     */
    public static String getFormattedHtmlTextWithFont(String text, String fontFileName, String color) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style type=\"text/css\">"
                + "@font-face {font-family: AppFont; src: url(\"file:///android_asset/fonts/" + fontFileName + "\");}"
                + "body {font-family: AppFont; color: " + color + "; margin: 0; padding: 0; word-wrap: break-word;}"
                + "img {max-width: 100%; height: auto;}"
                + "</style></head><body>"
                + (text == null ? "" : text)
                + "</body></html>";
    }

    /** True when text contains at least one HTML tag, such as &lt;p&gt; or &lt;br/&gt;. */
    public static boolean hasHTMLTags(String text) {
        return text != null && HTML_TAG.matcher(text).find();
    }

    /** Hides the soft keyboard from the activity's window. */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view the decor view's window token is used, which still closes a
        // keyboard opened for that window.
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the focused field of the activity; when nothing has focus yet
     * (as in onCreate), the window is asked to show it once a field gets focus.
     */
    public static void showKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            int mode = window.getAttributes().softInputMode;
            // Only the state bits are replaced and the adjust bits are kept; for example,
            // ADJUST_RESIZE | STATE_HIDDEN becomes ADJUST_RESIZE | STATE_VISIBLE.
            mode = (mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE)
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
            window.setSoftInputMode(mode);
        }
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Opens the screen cls as the only one of a new task: every screen behind it is closed, so Back
     * leaves the app.
     */
    public static void navigateWithClearTask(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // NEW_TASK also lets a non-activity context start the screen, and CLEAR_TASK takes effect
        // only together with it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Reports that the screen screenName is shown, through the application's Google Analytics tracker. */
    public static void sendGoogleAnalyticsTracker(Activity activity, String screenName) {
        if (activity == null) {
            return;
        }
        Application application = activity.getApplication();
        // Tracking is best effort: a missing application type or tracker skips the hit without
        // error.
        if (!(application instanceof QuaretroApplication)) {
            return;
        }
        Tracker tracker = ((QuaretroApplication) application).getDefaultTracker();
        if (tracker == null) {
            return;
        }
        // The name is set on the shared tracker, so later hits from it carry this name until it is
        // set again.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** A label for one of the event's interests, shown chosen or not; see showInterestChipState. */
    public static TextView newInterestChip(Context context, String interest, boolean selected) {
        TextView chip = new TextView(context);
        chip.setText(interest);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Converts dp to pixels with truncation: at density 2.0, 10dp by 5dp becomes 20 by 10
        // pixels.
        int padH = (int) (10 * context.getResources().getDisplayMetrics().density);
        int padV = (int) (5 * context.getResources().getDisplayMetrics().density);
        chip.setPadding(padH, padV, padH, padV);
        showInterestChipState(chip, selected);
        return chip;
    }

    /**
     * A chosen interest is filled with the event's colour, the others are plain labels.
     */
    public static void showInterestChipState(TextView chip, boolean selected) {
        Context context = chip.getContext();
        // "eventtheme" must be empty or a colour string that Color.parseColor accepts, such as
        // "#1E88E5"; an empty value falls back to colorPrimary.
        String theme = PrefUtil.getString(context, "eventtheme");
        int color = theme.isEmpty() ? context.getResources().getColor(R.color.colorPrimary) : Color.parseColor(theme);
        if (selected) {
            // A plain colour replaces any background drawable, which is why the unselected branch
            // sets label_bg again.
            chip.setBackgroundColor(color);
            chip.setTextColor(Color.WHITE);
        } else {
            chip.setBackgroundResource(R.drawable.label_bg);
            chip.setTextColor(color);
        }
    }
}
