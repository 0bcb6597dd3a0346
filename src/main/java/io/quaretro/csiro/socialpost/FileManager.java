package io.quaretro.csiro.socialpost;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.loader.content.CursorLoader;

import java.io.File;
import java.io.IOException;

/**
 * Groups file helpers for post media; all state is the fixed FileProvider authority, so any number
 * of instances behave the same.
 */
public class FileManager {

    /**
     * FileSystemManager that allows us to manipulate files and provides a central access point
     * when saving/retrieving files.
     */
    public static class FileSystemManager {
        /**
         * Must match the authority declared for the FileProvider in the manifest, or getUriForFile
         * throws IllegalArgumentException.
         */
        private final static String AUTHORITY = "com.teks.quaretro.provider";

        public FileSystemManager() {
        }

        /**
         * Creates a new temporary image file (IMG_*.jpg) in the app's external Pictures directory.
         *
         * @param context Context
         * @return file or null
         */
        public File createImageFile(Context context) {
            // getExternalFilesDir may return null when external storage is unavailable;
            // createTempFile then uses the default temp directory.
            File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            File image = null;
            try {
                // createTempFile adds a unique random part between prefix and suffix, so repeated
                // calls never overwrite an earlier capture.
                image = File.createTempFile(
                        "IMG_",  /* prefix */
                        ".jpg",         /* suffix */
                        storageDir      /* directory */
                );
            } catch (IOException e) {
                // On failure the error is only logged and null is returned, so callers must check
                // for null before using the file.
                e.printStackTrace();
            }
            return image;
        }

        /**
         * Builds the path Pictures/videos/VID_timestamp.mp4 in the app's external files directory.
         * The file itself is not created.
         *
         * @param context Context
         * @return File mp4
         */
        public File createVideoFile(Context context) {
            // The "videos" subfolder is not created here; whoever writes the file must create the
            // parent directory first.
            File mediaStorageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "videos");
            // Seconds resolution: two calls within the same second give the same name, e.g.
            // 1700000000123 ms and 1700000000999 ms both become VID_1700000000.mp4.
            String timeStamp = (System.currentTimeMillis() / 1000) + "";
            return new File(mediaStorageDir + File.separator
                    + "VID_" + timeStamp + ".mp4");
        }


        /**
         * Gets a content URI for the file through the FileProvider.
         *
         * @param context Context
         * @param file    File
         * @return Uri
         */
        public Uri getUri(Context context, File file) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }


        /**
         * Gets the absolute file path of the file.
         *
         * @param context Context
         * @param uri     URI
         * @return path, or an empty string if it could not be resolved
         */
        public String getPathFromURI(Context context, Uri uri) {
            String returnString = "";
            // Three query strategies by API level: a direct query below 11, a CursorLoader below
            // 19 or for non-document URIs, and the document-ID lookup for document URIs from 19 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                try {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // This branch reads without moveToFirst, so the cursor is still before the
                        // first row when getString is called; the exception is caught and "" is
                        // returned.
                        returnString = cursor.getString(column_index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !DocumentsContract.isDocumentUri(context, uri)) {
                try {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    CursorLoader loader = new CursorLoader(context, uri, proj, null, null, null);
                    // loadInBackground runs synchronously on the calling thread despite its name.
                    Cursor cursor = loader.loadInBackground();
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        returnString = cursor.getString(column_index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String wholeID = DocumentsContract.getDocumentId(uri);
                    // Split at colon, use second item in the array
                    String id = wholeID.split(":")[1];
                    String[] column = {MediaStore.Images.Media.DATA};
                    // where id is equal to
                    String sel = MediaStore.Images.Media._ID + "=?";

                    // The lookup always targets external image media, so a document for a video or
                    // non-media file finds no row and yields "".
                    Cursor cursor = context.getContentResolver().
                            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    column, sel, new String[]{id}, null);

                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(column[0]);
                        if (cursor.moveToFirst()) {
                            returnString = cursor.getString(columnIndex);
                        }
                        // Only this branch closes its cursor; the earlier branches leave theirs
                        // open.
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return returnString;
        }

    }
}
