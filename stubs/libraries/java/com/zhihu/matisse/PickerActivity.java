package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Part of the Matisse stand-in (com.zhihu.matisse, not served by any registry): the picker that
 * {@link SelectionCreator#forResult(int)} opens. It shows no screen of its own: it lets the user
 * pick images of the given types with the system's document picker, or take a photo with the
 * camera when capture is on and the app declares the FileProvider of the capture authority, and
 * returns the chosen images to the caller (extras described at forResult).
 */
public class PickerActivity extends Activity {

    static final String EXTRA_MIME_TYPES = "com.zhihu.matisse.extra.MIME_TYPES";
    static final String EXTRA_MAX_SELECTABLE = "com.zhihu.matisse.extra.MAX_SELECTABLE";
    static final String EXTRA_CAPTURE = "com.zhihu.matisse.extra.CAPTURE";
    static final String EXTRA_CAPTURE_AUTHORITY = "com.zhihu.matisse.extra.CAPTURE_AUTHORITY";
    static final String EXTRA_CAPTURE_PUBLIC = "com.zhihu.matisse.extra.CAPTURE_PUBLIC";

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_TYPE = "type";

    /** The listener of the last forResult call; it cannot travel in the Intent. */
    static OnSelectedListener onSelectedListener;

    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAPTURE_PATH = "capture_path";

    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAPTURE_PATH);
            captureFile = path == null ? null : new File(path);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1) > 1);
        ArrayList<String> mimeTypes = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        Intent chooser = Intent.createChooser(pick, null);
        Intent camera = captureIntent();
        if (camera != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        try {
            startActivityForResult(chooser, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString(STATE_CAPTURE_PATH, captureFile.getAbsolutePath());
        }
    }

    /** The camera intent that writes into a new file of the capture authority, or null. */
    private Intent captureIntent() {
        String authority = getIntent().getStringExtra(EXTRA_CAPTURE_AUTHORITY);
        if (!getIntent().getBooleanExtra(EXTRA_CAPTURE, false) || authority == null
                || getPackageManager().resolveContentProvider(authority, 0) == null) {
            return null;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(this, authority, file);
        } catch (IllegalArgumentException e) {
            // The provider's paths do not cover the pictures directory.
            return null;
        }
        captureFile = file;
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        camera.setClipData(ClipData.newRawUri("", uri));
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return camera;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        String type;
        if (resultCode == RESULT_OK && captureFile != null && captureFile.length() > 0) {
            type = "cap";
            uris.add(FileProvider.getUriForFile(this, getIntent().getStringExtra(EXTRA_CAPTURE_AUTHORITY), captureFile));
            paths.add(captureFile.getAbsolutePath());
            if (getIntent().getBooleanExtra(EXTRA_CAPTURE_PUBLIC, false)) {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{captureFile.getAbsolutePath()}, null, null);
            }
        } else {
            if (captureFile != null) {
                captureFile.delete();
            }
            type = "gal";
            if (resultCode == RESULT_OK && data != null) {
                int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
                ClipData clip = data.getClipData();
                if (clip != null) {
                    // Picks beyond the maximum are dropped silently, because the system picker
                    // cannot cap how many are chosen.
                    for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                        if (clip.getItemAt(i).getUri() != null) {
                            uris.add(clip.getItemAt(i).getUri());
                        }
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            for (Uri uri : uris) {
                paths.add(PathUtils.getPath(this, uri));
            }
        }
        OnSelectedListener listener = onSelectedListener;
        onSelectedListener = null;
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (listener != null) {
            // Called once with the final choice. Matisse calls it on each change of the selection
            // in its own grid.
            listener.onSelected(uris, paths);
        }
        Intent result = new Intent()
                .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths)
                .putExtra(EXTRA_RESULT_TYPE, type);
        ClipData grants = ClipData.newRawUri("", uris.get(0));
        for (int i = 1; i < uris.size(); i++) {
            grants.addItem(new ClipData.Item(uris.get(i)));
        }
        result.setClipData(grants);
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        setResult(RESULT_OK, result);
        finish();
    }
}
