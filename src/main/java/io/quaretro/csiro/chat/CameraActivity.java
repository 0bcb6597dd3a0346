/*
 * Picks the source in onCreate. The camera route needs the CAMERA permission, asked for first if
 * it is missing, then openCamera creates the target file and records it in photoPath. photoPath
 * survives recreation through the saved state. onActivityResult turns the camera or picker answer
 * into a path, copying a picked picture into the cache first. finishWith sets the result and
 * closes the activity.
 */
package io.quaretro.csiro.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture for a chat message, from the camera (extra "checkRuntimePermission" = "0") or
 * from the device's pictures (any other value), and returns the path of the picture file as the
 * result's "path" extra. It has no screen of its own.
 */
public class CameraActivity extends AppCompatActivity {

    /**
     * The three request codes differ, so the permission answer and the two activity results can be
     * told apart.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int PERMISSION_CAMERA = 3;
    private static final String STATE_PATH = "path";

    /** The file the camera writes the photo to. */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning keeps a recreated activity from launching the camera or picker a second time.
        if (savedInstanceState != null) {
            // Recreated while the camera or the picker was open: its result is still to come.
            photoPath = savedInstanceState.getString(STATE_PATH);
            return;
        }
        // Only the exact string "0" chooses the camera. A missing extra is null and goes to the
        // picker.
        if ("0".equals(getIntent().getStringExtra("checkRuntimePermission"))) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, photoPath would be null after recreation, and a taken photo would come
        // back as cancelled.
        outState.putString(STATE_PATH, photoPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA) {
            // An empty grantResults, as when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "Camera permission is needed to take a photo", Toast.LENGTH_SHORT).show();
                finishWith(null);
            }
        }
    }

    private void openCamera() {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // cache is used instead.
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = getCacheDir();
            }
            dir.mkdirs();
            // The millisecond timestamp gives each capture its own file name.
            File file = new File(dir, "chat_" + System.currentTimeMillis() + ".jpg");
            photoPath = file.getAbsolutePath();
            // The authority is the package name plus ".provider". getUriForFile throws if no such
            // provider covers this directory, which ends in the catch below.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write the photo through the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "The camera could not be opened", Toast.LENGTH_SHORT).show();
            finishWith(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, from either request, ends as cancelled without looking at the data.
        if (resultCode != RESULT_OK) {
            finishWith(null);
        } else if (requestCode == REQUEST_CAMERA) {
            // RESULT_OK alone does not prove a photo was written, so a missing or zero-length file
            // is reported as cancelled.
            finishWith(photoPath != null && new File(photoPath).length() > 0 ? photoPath : null);
        } else if (requestCode == REQUEST_GALLERY) {
            finishWith(data == null || data.getData() == null ? null : copyToFile(data.getData()));
        }
    }

    /** Copies a picked picture into the app's cache, keeping its kind as the file extension. */
    private String copyToFile(Uri uri) {
        String type = getContentResolver().getType(uri);
        // Only a MIME type ending in "png" keeps .png; an unknown or any other type gets .jpg.
        String extension = type != null && type.endsWith("png") ? ".png" : ".jpg";
        File file = new File(getCacheDir(), "chat_" + System.currentTimeMillis() + extension);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null for some URIs; the pick is then reported as
            // cancelled.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies up to 8192 bytes per pass until read returns -1 at end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each outcome above ends here. Null becomes RESULT_CANCELED with no data; any path becomes
     * RESULT_OK with the "path" extra.
     */
    private void finishWith(String path) {
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        }
        finish();
    }
}
