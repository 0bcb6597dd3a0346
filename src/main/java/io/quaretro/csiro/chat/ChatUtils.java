package io.quaretro.csiro.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.apache.commons.lang3.StringEscapeUtils;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for chat messages and for images sent to the file service: tells image messages from
 * text, decodes escaped message text, and turns an image file into base64 JPEG text.
 */
public class ChatUtils {

    /** Longest side of an uploaded picture (chat photos, profile pictures, gallery originals). */
    private static final int MAX_SIDE = 1024;
    /** Longest side of a gallery thumbnail. */
    private static final int THUMB_SIDE = 300;
    /**
     * Quality on Bitmap.compress's 0–100 scale, used for every upload.
     */
    private static final int JPEG_QUALITY = 85;

    public ChatUtils() {
    }

    /**
     * True when the message is an image, i.e. a file name or path ending in .jpg, .jpeg or .png
     * (in any case); false for text and for null.
     */
    public static boolean chkImageOrText(String message) {
        // Without a dot there is no extension to test.
        if (message == null || !message.contains(".")) {
            return false;
        }
        // Takes the text from the last dot, so "a.b.PNG " gives ".PNG" after trim (true), and
        // "a.png/x" gives ".png/x" (false).
        String extension = message.substring(message.lastIndexOf(".")).trim();
        return extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg")
                || extension.equalsIgnoreCase(".png");
    }

    /** The message as typed: chat text is stored Java-escaped. Text that cannot be decoded is returned as it is. */
    public static String getDecodedMsg(String message) {
        if (message == null) {
            return null;
        }
        try {
            return StringEscapeUtils.unescapeJava(message);
        } catch (RuntimeException e) {
            return message;
        }
    }

    /**
     * A thumbnail of the image file as base64 JPEG; height and width are the picture's own size,
     * the thumbnail keeps its proportions with its longer side at most 300 px. Null if the file
     * cannot be read.
     */
    public static String getbitmapinString(String path, int height, int width) {
        // The scaled size comes from the height and width arguments, not from the decoded bitmap.
        // A 4000x3000 file decodes at sample 16 to 250x187, then is scaled to 300x225.
        Bitmap bitmap = decode(path, THUMB_SIDE);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(height, width);
        if (longer > THUMB_SIDE) {
            // max(1, ..) stops a very thin picture from getting a zero side, which
            // createScaledBitmap rejects. For 3000x5, the height 5*300/3000 would be 0 and becomes
            // 1.
            int w = Math.max(1, width * THUMB_SIDE / longer);
            int h = Math.max(1, height * THUMB_SIDE / longer);
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        return toBase64(bitmap);
    }

    /** The image file as base64 JPEG, scaled down to at most 1024 px; null if it cannot be read. */
    public String encodeImage1(Context context, String path) {
        Bitmap bitmap = decode(path, MAX_SIDE);
        return bitmap == null ? null : toBase64(bitmap);
    }

    /** The picture to upload as a gallery original: base64 JPEG of at most 1024 px; null if unreadable. */
    public String thumbNailImage(Context context, String path) {
        // Same result as encodeImage1.
        return encodeImage1(context, path);
    }

    /** Decodes the file, sampling it down by powers of two until its longer side fits maxSide. */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are allocated. An unreadable or
        // non-image file leaves the size at zero or below.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // For example, a 5000 px side with maxSide 1024 tries 2500, then 1250, then 625, so it
        // stops at sample 8.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // NO_WRAP leaves out the line breaks Base64 would otherwise insert, so the result is a
        // single line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
