/*
 * Empty fragment with no behavior or view of its own.
 */
package io.quaretro.csiro.bookmark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BookmarkExhibitorsFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defers to Fragment's default, which returns null when no layout id was given, so this
        // fragment shows nothing.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
