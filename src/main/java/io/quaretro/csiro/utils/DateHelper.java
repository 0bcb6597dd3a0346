package io.quaretro.csiro.utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.Locale;

/**
 * Says how long ago a moment was, for the time labels of questions, replies and connections.
 */
public class DateHelper {

    /**
     * Durations in milliseconds; for example, WEEK is 604,800,000.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;

    /**
     * "Just now", "5 mins ago", "3 hours ago", "2 days ago"; a week or more back, the date
     * ("12 Mar 2024"). A moment in the future counts as just now.
     */
    public static String getDurationMessage(DateTime dateTime) {
        if (dateTime == null) {
            return "";
        }
        // A future moment gives a negative difference, which falls into the first branch.
        long diff = System.currentTimeMillis() - dateTime.getMillis();
        if (diff < MINUTE) {
            return "Just now";
        } else if (diff < HOUR) {
            // Counts whole units rounded down: 119 seconds gives "1 min ago" and 25 hours gives "1
            // day ago".
            long n = diff / MINUTE;
            return n + (n == 1 ? " min ago" : " mins ago");
        } else if (diff < DAY) {
            long n = diff / HOUR;
            return n + (n == 1 ? " hour ago" : " hours ago");
        } else if (diff < WEEK) {
            long n = diff / DAY;
            return n + (n == 1 ? " day ago" : " days ago");
        }
        // Printed in dateTime's own time zone, with month names in the device locale.
        return DateTimeFormat.forPattern("dd MMM yyyy").withLocale(Locale.getDefault()).print(dateTime);
    }

    /**
     * The short form used for replies: "now", "5m", "3h", "2d"; a week or more back, the day and
     * month ("12 Mar").
     */
    public static String getDurationMessage1(DateTime dateTime) {
        if (dateTime == null) {
            return "";
        }
        // A future moment gives a negative difference and therefore "now".
        long diff = System.currentTimeMillis() - dateTime.getMillis();
        if (diff < MINUTE) {
            return "now";
        } else if (diff < HOUR) {
            return (diff / MINUTE) + "m";
        } else if (diff < DAY) {
            return (diff / HOUR) + "h";
        } else if (diff < WEEK) {
            return (diff / DAY) + "d";
        }
        return DateTimeFormat.forPattern("dd MMM").withLocale(Locale.getDefault()).print(dateTime);
    }
}
