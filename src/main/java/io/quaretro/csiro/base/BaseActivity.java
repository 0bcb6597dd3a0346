package io.quaretro.csiro.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Bus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;

import javax.inject.Inject;

/**
 * Base of the screens that show the app's header above a content container: a navigation icon,
 * the title, and the global search, bookmark, save/share icons and the save text on the right.
 * A subclass puts its content into base_container (inflateBaseView, or fragment transactions on
 * R.id.base_container) and shows or hides the header's parts. The event bus is injected here.
 */
public class BaseActivity extends AppCompatActivity {

    @Inject
    public Bus mBus;

    @BindView(R.id.base_header_container)
    public LinearLayout mBaseHeaderContainer;
    @BindView(R.id.base_toolbar_container)
    public RelativeLayout mToolbarContainer;
    @BindView(R.id.base_navigation_icon)
    public ImageView mNavigationIcon;
    @BindView(R.id.base_header_title)
    public TextView mHeaderTitle;
    @BindView(R.id.base_global_search_icon)
    public ImageView mGlobalSearchIcon;
    @BindView(R.id.base_bookmark_icon)
    public ImageView mBookMarkIcon;
    @BindView(R.id.base_save_share_icon)
    public ImageView mSaveShareIcone;
    @BindView(R.id.base_save_tv)
    public TextView mSaveTv;
    @BindView(R.id.base_container)
    public FrameLayout mBaseContainer;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected before the layout is set, so mBus is ready by the time a subclass's onCreate
        // continues after super.onCreate.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        setContentView(getLayoutResId());
        // Bound after setContentView because ButterKnife looks the views up in the content just
        // set. Every @BindView above is required, so a layout without one of those ids fails here.
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * The screen's layout. It must include @layout/layout_base_header and hold a base_container;
     * a subclass whose screen has more views returns a layout of its own.
     */
    protected int getLayoutResId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that ended before binding, and the reset stops a
        // second unbind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Views are unbound before the framework tears the activity down.
        super.onDestroy();
    }

    /**
     * Shows the view as the screen's content, in place of what base_container held.
     */
    public void inflateBaseView(View view) {
        // Cleared first so the container holds only the new view, filling it in both directions.
        mBaseContainer.removeAllViews();
        mBaseContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderTitle(String title) {
        mHeaderTitle.setText(title);
    }

    /**
     * Sets the navigation icon's picture, and shows it when visible is true or hides it.
     */
    public void changeNavigationIcon(int iconResId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the header.
        mNavigationIcon.setImageResource(iconResId);
        mNavigationIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToolbarContainerBackgroundColor(int color) {
        mToolbarContainer.setBackgroundColor(color);
    }

    public void showBaseHeaderContainer() {
        mBaseHeaderContainer.setVisibility(View.VISIBLE);
    }

    public void showToolbarContainer() {
        mToolbarContainer.setVisibility(View.VISIBLE);
    }

    public void hideGlobalSearchIcon() {
        mGlobalSearchIcon.setVisibility(View.GONE);
    }

    public void hideBookMarkIcon() {
        mBookMarkIcon.setVisibility(View.GONE);
    }

    public void hideSaveShareIcone() {
        mSaveShareIcone.setVisibility(View.GONE);
    }

    public void hideSaveTv() {
        mSaveTv.setVisibility(View.GONE);
    }
}
