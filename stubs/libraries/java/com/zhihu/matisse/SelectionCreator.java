package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.Set;

/**
 * Stand-in for Matisse's SelectionCreator (com.zhihu.matisse, not served by any registry): collects
 * the picker's settings and opens it with {@link #forResult(int)}. The stand-in picker uses the
 * types, the maximum count, the capture choice and the selection listener; the grid, thumbnail,
 * orientation, engine and original-size settings belong to a picker screen of its own, which the
 * system's document picker replaces, and are only kept.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private boolean countable;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private int maxSelectable = 1;
    private int gridExpectedSize;
    private int orientation;
    private float thumbnailScale;
    private GlideEngine imageEngine;
    private boolean originalEnable;
    private int maxOriginalSize;
    private OnSelectedListener onSelectedListener;
    private OnCheckedListener onCheckedListener;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        this.originalEnable = enable;
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        this.maxOriginalSize = size;
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        this.onCheckedListener = listener;
        return this;
    }

    /**
     * Opens the picker. The result comes back under requestCode to onActivityResult of the activity
     * or fragment given to {@link Matisse#from}: on RESULT_OK the extras "extra_result_selection"
     * (the content Uris), "extra_result_selection_path" (their file paths) and "type" ("gal" for
     * images picked from the device, "cap" for a photo just taken).
     */
    public void forResult(int requestCode) {
        ArrayList<String> types = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            types.add(type.toString());
        }
        Intent intent = new Intent(matisse.activity, PickerActivity.class)
                .putStringArrayListExtra(PickerActivity.EXTRA_MIME_TYPES, types)
                .putExtra(PickerActivity.EXTRA_MAX_SELECTABLE, maxSelectable)
                .putExtra(PickerActivity.EXTRA_CAPTURE, capture && captureStrategy != null);
        if (captureStrategy != null) {
            intent.putExtra(PickerActivity.EXTRA_CAPTURE_AUTHORITY, captureStrategy.authority)
                    .putExtra(PickerActivity.EXTRA_CAPTURE_PUBLIC, captureStrategy.isPublic);
        }
        PickerActivity.onSelectedListener = onSelectedListener;
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
