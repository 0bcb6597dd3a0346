package com.zhihu.matisse;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Set;

/**
 * Stand-in for Matisse (com.zhihu.matisse image picker, not served by any registry): the entry
 * point of the picker. {@code Matisse.from(activity or fragment).choose(types)} starts a
 * {@link SelectionCreator}; its forResult(requestCode) opens the picker, and the chosen images come
 * back to that activity's or fragment's onActivityResult (see {@link PickerActivity}).
 */
public final class Matisse {

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.requireActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }
}
