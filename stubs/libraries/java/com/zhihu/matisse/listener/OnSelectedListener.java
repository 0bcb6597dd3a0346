package com.zhihu.matisse.listener;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Stand-in for Matisse's OnSelectedListener (com.zhihu.matisse, not served by any registry): told
 * which images were chosen, as content Uris and as file paths, before the result goes back.
 */
public interface OnSelectedListener {

    void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList);
}
