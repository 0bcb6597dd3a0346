package io.quaretro.csiro.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time conversions for what the screens show and send, name helpers, the device details
 * sent as the "analytics" query parameter, and a few screen helpers.
 *
 * Timestamps the server records (createdon, updatedon, sendon, scheduleOn, ...) are UTC in the
 * form "yyyy-MM-dd HH:mm:ss" (an ISO "T" between date and time is accepted too); the methods
 * that show them convert them to the device's time zone. Session start and end times are the
 * event's own clock times and are only reformatted.
 */
public class Utils {

    /** The server's timestamp form. */
    public static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Brings "2024-03-05T14:30:00.000Z", "2024-03-05 14:30:00" and "2024-03-05" to the plain
     * server form (or the bare date).
     */
    private static String normalize(String value) {
        // The indexes below assume a 10-character "yyyy-MM-dd" date at the start, so index 10 is
        // the character between date and time.
        String s = value.trim();
        if (s.length() > 10 && (s.charAt(10) == 'T' || s.charAt(10) == 't')) {
            // With a space in place of the "T", the same patterns read ISO values.
            s = s.substring(0, 10) + " " + s.substring(11);
        }
        // Removing the "Z" leaves the zone unchanged, so the text is read in whatever zone the
        // caller passes; callers that pass UTC are the ones that treat it as UTC.
        if (s.endsWith("Z") || s.endsWith("z")) {
            s = s.substring(0, s.length() - 1);
        }
        // The search starts at index 10 to skip the date's dashes; fractional seconds such as
        // ".000" are cut so "HH:mm:ss" matches. indexOf gives -1 when there is no dot.
        int dot = s.indexOf('.', 10);
        if (dot > 0) {
            s = s.substring(0, dot);
        }
        // The final trim removes a space left in front of a removed "Z".
        return s.trim();
    }

    private static boolean hasTime(String value) {
        // Anything past the 10-character date counts as a time of day. Null gives false, so
        // convertGMTtoLocal falls through to reformat, which throws and is caught.
        return value != null && normalize(value).length() > 10;
    }

    /** Parses a date-time or date string read in the given zone; throws if it is neither. */
    private static Date parse(String value, TimeZone zone) throws ParseException {
        if (value == null) {
            throw new ParseException("null date", 0);
        }
        String s = normalize(value);
        // DateFormat.parse(String) ignores trailing text, so a shorter pattern would accept a
        // longer value and silently drop its time. The longest pattern must stay first.
        String[] patterns = {SERVER_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        ParseException last = null;
        for (String pattern : patterns) {
            // A new formatter per call, because SimpleDateFormat is not thread-safe. Locale.US
            // keeps parsing independent of the device language.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            format.setTimeZone(zone);
            try {
                return format.parse(s);
            } catch (ParseException e) {
                last = e;
            }
        }
        // last is set by every failed pattern and the array is never empty, so a ParseException is
        // always thrown here.
        throw last;
    }

    private static String format(Date date, String pattern, TimeZone zone) {
        // The server form is read back by code, so it keeps ASCII digits whatever the locale.
        Locale locale = SERVER_FORMAT.equals(pattern) ? Locale.US : Locale.getDefault();
        // Display patterns use the device locale, so "MMM", "EEE" and "a" come out in the app's
        // language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(zone);
        return format.format(date);
    }

    /** A server (UTC) timestamp shown in the device's zone in the given pattern. */
    private static String utcToLocal(String value, String pattern) throws ParseException {
        // Read as UTC, written in the device's zone: with the device at UTC+2, a server time of
        // 12:30:00 shows as 14:30.
        return format(parse(value, UTC), pattern, TimeZone.getDefault());
    }

    /** An event clock time (no zone conversion) in the given pattern. */
    private static String reformat(String value, String pattern) throws ParseException {
        // Both sides use the same zone, so the clock time is kept and only the pattern changes.
        return format(parse(value, TimeZone.getDefault()), pattern, TimeZone.getDefault());
    }

    /** Now, in the server's form and zone (UTC), for the timestamps the app writes. */
    public static String getCurrentTimeStamp() {
        // UTC with Locale.US, so parse(value, UTC) reads the result back to the same instant.
        return format(new Date(), SERVER_FORMAT, UTC);
    }

    /** Now, converted from the device's zone to GMT, in the server's form. */
    public static String getLocalDateToGMT() {
        return format(new Date(), SERVER_FORMAT, UTC);
    }

    /**
     * A server timestamp in the device's zone, still in the server's form
     * ("2024-03-05 14:30:00"); a value that cannot be read is returned as is.
     */
    public static String getDate(String value) {
        try {
            return utcToLocal(value, SERVER_FORMAT);
        } catch (ParseException e) {
            // Unreadable input, null included, is returned unchanged, so this can return null.
            return value;
        }
    }

    /**
     * A server timestamp (news, feed, chat) as shown to the user in the device's zone:
     * "05 Mar 2024, 02:30 PM"; "" for a value that cannot be read.
     */
    public static String getLocalDate(String value) {
        try {
            return utcToLocal(value, "dd MMM yyyy, hh:mm a");
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * An event's start or end date for display, "05 Mar 2024". A value with a time of day is taken
     * as GMT and converted to the device's zone; a bare date is shown as it is. Unreadable values
     * are returned as is.
     */
    public static String convertGMTtoLocal(String value) {
        try {
            if (hasTime(value)) {
                return utcToLocal(value, "dd MMM yyyy");
            }
            return reformat(value, "dd MMM yyyy");
        } catch (ParseException e) {
            // Unlike getDate, null becomes "" here.
            return value == null ? "" : value;
        }
    }

    /** A news date for the news list: "05 Mar 2024" in the device's zone; "" if unreadable. */
    public String convertDateToSpecificFormat(String value) {
        try {
            return utcToLocal(value, "dd MMM yyyy");
        } catch (ParseException e) {
            return "";
        }
    }

    /** A notification's time: "05 Mar 2024, 02:30 PM" in the device's zone; "" if unreadable. */
    public String convertDateToSpecificFormatNotification(String value) {
        try {
            return utcToLocal(value, "dd MMM yyyy, hh:mm a");
        } catch (ParseException e) {
            return "";
        }
    }

    /** A post's or comment's time: "05 Mar 2024 at 02:30 PM" in the device's zone; "" if unreadable. */
    public String convertDateToSpecificFormatPost(String value) {
        try {
            return utcToLocal(value, "dd MMM yyyy 'at' hh:mm a");
        } catch (ParseException e) {
            return "";
        }
    }

    /** A bookmarked news item's date: "05 Mar 2024" in the device's zone. */
    public String convertDateTobookmarkFormat(String value) throws ParseException {
        // Unlike the methods around it, this throws ParseException, so the caller handles
        // unreadable values.
        return utcToLocal(value, "dd MMM yyyy");
    }

    /**
     * A meeting's scheduled time in the device's zone, in the server's form
     * ("2024-03-05 14:30:00", date in characters 0-9 and time in 11-18); "" if unreadable.
     */
    public String getLocalDateForSchedule(String value) {
        try {
            return utcToLocal(value, SERVER_FORMAT);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The same local time as {@link #getLocalDateForSchedule(String)}, read back by the caller in
     * the device's zone to compare with the current time; "" if unreadable.
     */
    public String getLocalDateForSchedule1(String value) {
        return getLocalDateForSchedule(value);
    }

    /** A session time of day: "02:30 PM"; "" if unreadable. */
    public static String getTimeFromString(String value) {
        try {
            return reformat(value, "hh:mm a");
        } catch (ParseException e) {
            return "";
        }
    }

    /** A session time of day on the 24-hour clock: "14:30"; "" if unreadable. */
    public static String get24TimeFromString(String value) {
        try {
            return reformat(value, "HH:mm");
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A time in a speaker's session list, with its day since a speaker's sessions may span the
     * event's days: "05 Mar, 02:30 PM"; "" if unreadable.
     */
    public static String getSpeakersScheduleTimeFromString(String value) {
        try {
            return reformat(value, "dd MMM, hh:mm a");
        } catch (ParseException e) {
            return "";
        }
    }

    /** Reads a session time ("yyyy-MM-dd HH:mm:ss"). */
    public static Date getDateFromString(String value) throws ParseException {
        return parse(value, TimeZone.getDefault());
    }

    /** The day (at 00:00) of a date-time or date string; null if unreadable. */
    public static Date getDateFromStringDate(String value) {
        try {
            String s = normalize(value);
            // Only the first 10 characters are parsed, so the time is dropped and the result is
            // midnight in the device's zone. normalize(null) throws NullPointerException; the
            // RuntimeException catch turns that into null.
            return parse(s.length() > 10 ? s.substring(0, 10) : s, TimeZone.getDefault());
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /** A date in the session time form "yyyy-MM-dd HH:mm:ss"; "" for null. */
    public static String getDateStringFromDate(Date date) {
        if (date == null) {
            return "";
        }
        // This uses the device's zone, as getDateFromString does, so a Date read by that method
        // formats back to the same text.
        return format(date, SERVER_FORMAT, TimeZone.getDefault());
    }

    /** The hour of day (0-23) of a session time. */
    public int getHourFromDate(String value) throws ParseException {
        // Calendar.getInstance() uses the default zone, the same zone the value was parsed in, so
        // the hour matches the written clock time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(value, TimeZone.getDefault()));
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** The minutes (0-59) of a session time. */
    public int getMinutesFromDate(String value) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(value, TimeZone.getDefault()));
        return calendar.get(Calendar.MINUTE);
    }

    /** The short day name of a schedule date: "Tue". */
    public String getDayNameFromDate(String value) throws ParseException {
        // The day name follows the device locale, for example "Wed" in English.
        return reformat(value, "EEE");
    }

    /** The day of month of a schedule date: "05". */
    public String getDayNumFromDate(String value) throws ParseException {
        return reformat(value, "dd");
    }

    /** The short month name of a schedule date: "Mar". */
    public String getMonthNameFromDate(String value) throws ParseException {
        return reformat(value, "MMM");
    }

    /**
     * Initials for an avatar without a picture: the first letters of the first and last words
     * ("John Smith" gives "JS"), or the first two letters of a single word ("Anonymous" gives "AN").
     */
    public String getInitialsFromFullname(String fullName) {
        if (fullName == null) {
            return "";
        }
        // A blank name splits into one empty word, which the isEmpty check turns into "".
        String[] words = fullName.trim().split("\\s+");
        if (words.length == 0 || words[0].isEmpty()) {
            return "";
        }
        if (words.length == 1) {
            String word = words[0];
            // A one-letter word gives a single initial.
            return word.substring(0, Math.min(2, word.length())).toUpperCase(Locale.getDefault());
        }
        String first = words[0].substring(0, 1);
        // Middle words are skipped: "ab cd ef" gives "AE".
        String last = words[words.length - 1].substring(0, 1);
        return (first + last).toUpperCase(Locale.getDefault());
    }

    /** A name with each word capitalised: "john SMITH" gives "John Smith". */
    public String getNameConventionStyle(String name) {
        if (name == null) {
            return "";
        }
        // A blank name yields "" because empty words are skipped below.
        String[] words = name.trim().split("\\s+");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(word.substring(0, 1).toUpperCase(Locale.getDefault()));
            // substring(1) of a one-letter word is "", so single letters are simply upper-cased.
            builder.append(word.substring(1).toLowerCase(Locale.getDefault()));
        }
        return builder.toString();
    }

    /**
     * The device details sent as the "analytics" query parameter:
     * {"build","device","devicename","eventid","model","platform":"android","systemversion","version"}.
     */
    public static String getAlDeviceDetails(Context context) {
        return deviceDetails(context).toString();
    }

    /** The device details of {@link #getAlDeviceDetails(Context)} plus the signed-in user's "appuserid". */
    public static String getAlDeviceDetailsForNotification(Context context) {
        JSONObject details = deviceDetails(context);
        try {
            // This key is the only difference from the plain device details.
            details.put("appuserid", PrefUtil.getString(context, TalteTraApplication.KEYUSERID));
        } catch (JSONException e) {
            // If the put fails, the details are still returned, just without appuserid.
            e.printStackTrace();
        }
        return details.toString();
    }

    private static JSONObject deviceDetails(Context context) {
        JSONObject analytics = new JSONObject();
        try {
            // "build" is sent as a string and "version" as a number, each fixed as written here.
            analytics.put("build", "1.1");
            analytics.put("device", CommonHelperClass.getDeviceId(context));
            analytics.put("devicename", CommonHelperClass.getDeviceName(context));
            analytics.put("eventid", PrefUtil.getString(context, TalteTraApplication.KEYEVENTID));
            analytics.put("model", CommonHelperClass.getDeviceModel(context));
            analytics.put("platform", "android");
            analytics.put("systemversion", CommonHelperClass.getDeviceVersion(context));
            analytics.put("version", 3);
        } catch (JSONException e) {
            // A failed put leaves the keys added before it in place, so a partial object is sent.
            e.printStackTrace();
        }
        return analytics;
    }

    /** True when the device has a network connection (see {@link Internet_Conectivity}). */
    public static boolean isConnected() {
        return Internet_Conectivity.isConnected();
    }

    /**
     * Downloads the image at imageUrl and opens the system share sheet with it (the picture is
     * saved to the device's pictures so that other apps can read it).
     */
    public static void shareImage(String imageUrl, final Context context) {
        // The download finishes after this call returns. With the application context the request
        // is not tied to the calling screen's lifecycle, so leaving the screen does not cancel it.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Glide.with(appContext).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // insertImage returns null when the picture cannot be saved; then no share sheet
                // opens.
                String path = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), bitmap,
                        "Image_" + System.currentTimeMillis(), null);
                if (path == null) {
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                // Lets the chosen app read the saved picture through the stream URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(share, "Share Image");
                // Required because the activity is started from the application context, not from
                // an Activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(chooser);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Makes a touch anywhere in view, outside a text field, hide the soft keyboard; applies to view
     * and everything inside it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void hideCheck(View view, final Activity activity) {
        if (view == null) {
            return;
        }
        // Text fields get no listener, so touching one does not hide the keyboard it needs.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    CommonHelperClass.hideSoftKeyboard(activity);
                    // Returning false leaves the touch to the view's own handling, so clicks and
                    // scrolling still work.
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children added after this call get no listener; call again for them.
                hideCheck(group.getChildAt(i), activity);
            }
        }
    }
}
