package io.quaretro.csiro.socialpost;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * Resolves the Uri that the gallery or the camera returns for a picked photo or video to the path
 * of the file on the device, so that the file can be read for the upload.
 */
public class FilePath {

    /**
     * Static helpers only.
     */
    private FilePath() {
    }

    /**
     * The file path behind the given Uri: document Uris of the external storage, downloads and
     * media providers, plain content Uris (through their _data column) and file Uris.
     *
     * @param context Context
     * @param uri     Uri of the picked file
     * @return the path, or null if the provider does not know one
     * @throws URISyntaxException if the Uri is neither a content nor a file Uri
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        String selection = null;
        String[] selectionArgs = null;
        // Document Uris are first turned into a plain content Uri plus a selection. Other Uris go
        // straight to the scheme checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Document ids read "type:rest". For example, "image:42" gives split[0] "image" and
            // split[1] "42".
            String[] split = documentId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // The part after the last colon is a path under external storage, so
                // "primary:DCIM/a.jpg" gives <external>/DCIM/a.jpg.
                return Environment.getExternalStorageDirectory() + "/" + split[split.length - 1];
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(split[split.length - 1]));
                } catch (NumberFormatException e) {
                    // A downloads id that is not a number has no row to query.
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                if ("image".equals(split[0])) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Selects the single media row whose _id is the document's number.
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                // An empty result yields null rather than an exception. Query exceptions are only
                // logged, and the cursor is always closed.
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        throw new URISyntaxException(String.valueOf(uri), "not a content or file uri");
    }
}
