/*
 * Base screen for search results. onCreate inflates the layout returned by getContentViewLayout,
 * which subclasses may override. It then looks up the list and two container views by id, so any
 * replacement layout must define recyclerView, rl_no_data and rl_parent. The list's scroll
 * position is kept across recreation through the activity's saved instance state.
 */
package io.quaretro.csiro.globalsearch;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.R;

public class GlobalSearchBaseActivity extends AppCompatActivity {

  private static final String TAG = "GlobalSearchBaseActivity";

  public static final boolean SHOW_ADAPTER_POSITIONS = true;
  private static final String STATE_SCROLL_POSITION = TAG + ".STATE_SCROLL_POSITION";

  RecyclerView recyclerView;
  RelativeLayout rl_no_data, rl_parent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getContentViewLayout());
    recyclerView = findViewById(R.id.recyclerView);
    rl_no_data = findViewById(R.id.rl_no_data);
    rl_parent = findViewById(R.id.rl_parent);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Needs a layout manager already attached to recyclerView. Its state goes under a key prefixed
    // with the class tag, so it cannot clash with other entries in the same bundle.
    outState.putParcelable(STATE_SCROLL_POSITION, recyclerView.getLayoutManager().onSaveInstanceState());
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      // This runs after onStart, so a layout manager set by a subclass during onCreate is in place
      // to receive the saved position.
      recyclerView.getLayoutManager().onRestoreInstanceState(savedInstanceState.getParcelable(STATE_SCROLL_POSITION));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater();
    // Returning false tells Android not to display an options menu for this screen.
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @LayoutRes
  protected int getContentViewLayout() {
    return R.layout.activity_global_search;
  }
}
