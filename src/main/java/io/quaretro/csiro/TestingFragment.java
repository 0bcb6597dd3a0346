/*
 * Builds the fragment's view from the overview layout and places a separately inflated header into
 * the ParallaxScrollView found under R.id.view.
 */
package io.quaretro.csiro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.poliveira.apps.parallaxlistview.ParallaxScrollView;

/**
 * Overview layout with a parallax header. The menu icon opens the navigation menu of
 * QuaretroActivity.
 */
public class TestingFragment extends Fragment {
    LayoutInflater inflater;
     ImageView menu_icon;
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_overview, container, false);
        this.inflater = inflater;
        ParallaxScrollView scrollView = (ParallaxScrollView) view.findViewById(R.id.view);

        // The header is inflated with the scroll view only to get layout parameters, not attached
        // to it, and setParallaxView takes it from there. getActivity() is non-null here because
        // onCreateView runs while the fragment is attached.
        final View parallaxView = getActivity().getLayoutInflater().inflate(R.layout.home_parallaxx, scrollView, false);

        scrollView.setParallaxView(parallaxView);
        menu_icon = (ImageView) view.findViewById(R.id.menu_icon);

        // Layouts without a menu icon skip the listener instead of failing.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }


        return view;
    }
}
