/*
 * RecyclerView adapter that edits a caller-owned list of poll option strings in place and adds one
 * extra row after the last option that holds an add button. Each option row binds an edit field
 * whose watcher writes trimmed, lower-cased text back into the list at that row's position, plus a
 * cross that removes the entry. The add row passes its click to AddNewOptionClickListener.onClick,
 * or calls maximumOptionCallback once the list holds four options. When "eventtheme" is set, it
 * tints the add button's border and text.
 */
package io.quaretro.csiro.socialpost;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class CreatePollAdapter extends RecyclerView.Adapter<CreatePollAdapter.CreatePollViewHolder> {

  private Context context;
  /**
   * Shared with the caller, not copied; removals and text edits change the caller's list directly.
   */
  private ArrayList<String> arrayList;
  private CreatePollAdapter.AddNewOptionClickListener listener = null;
  private String color = "";

  public CreatePollAdapter(Context context, ArrayList<String> userPostOptionArrayList, CreatePollAdapter.AddNewOptionClickListener listener) {
    this.context = context;
    this.arrayList = userPostOptionArrayList;
    this.listener = listener;

    if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
      color = PrefUtil.getString(context, "eventtheme");
    }

  }

  @Override
  public int getItemViewType(int position) {
    // The row at index size is the add row; with 3 options, positions 0–2 are options and 3 is the
    // add button. Layout ids double as view types.
    return position == arrayList.size() ? R.layout.poll_option_add_row : R.layout.poll_option_row;
  }

  @NonNull
  @Override
  public CreatePollAdapter.CreatePollViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
    View view;
    if (viewType == R.layout.poll_option_row) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_option_row, parent, false);
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_option_add_row, parent, false);
    }

    return new CreatePollAdapter.CreatePollViewHolder(view);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onBindViewHolder(@NonNull CreatePollAdapter.CreatePollViewHolder holder, int position) {
    if (position == arrayList.size()) {
      //To apply Button Background as per User Event Theme
      StateListDrawable gd = (StateListDrawable) holder.btnAddPoll.getBackground();
      DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) gd.getConstantState();
      Drawable[] children = drawableContainerState.getChildren();
      GradientDrawable notSelectedOption = (GradientDrawable) children[0]; // Normal
      GradientDrawable selectedOption = (GradientDrawable) children[1];
      // An unset "eventtheme" leaves color empty, so the theme colour is applied only when set.
      if (!color.isEmpty()) {
        // Stroke width is 2 pixels, in the theme colour.
        notSelectedOption.setStroke(2, Color.parseColor(color));
        holder.btnAddPoll.setTextColor(Color.parseColor(color));
      }

      holder.btnAddPoll.setOnClickListener(view -> {

        // Four options is the cap; at that size the listener gets maximumOptionCallback instead of
        // onClick, and the rows are not refreshed.
        if (arrayList.size() == 4) {
          listener.maximumOptionCallback();
        } else {
          // Rows are rebound after the listener runs, so any list change it makes shows up.
          listener.onClick(position);
          notifyDataSetChanged();
        }
      });

    } else {

      // Listeners capture the bound position; a rebound holder drops its earlier watcher and
      // keeps only the latest one.
      holder.linear_cross.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Removes by the bound position; the full rebind that follows shifts later options up
          // one row.
          arrayList.remove(position);
          // The watcher ignores empty text, so clearing the field does not write into the
          // shortened list.
          holder.editAddPoll.setText("");
          notifyDataSetChanged();
        }
      });

      // Detaching the previous watcher before setText stops it from copying this row's text into
      // the position it was bound to before.
      if (holder.textWatcher != null) {
        holder.editAddPoll.removeTextChangedListener(holder.textWatcher);
      }
      holder.editAddPoll.setText(arrayList.get(position));
      holder.textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
          // Store the typed option text at this row's position
          String text = holder.editAddPoll.getText().toString().trim().toLowerCase();

          try {
            if (text.isEmpty()){

            }else {
              arrayList.set(position, text);
            }
          }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
          }catch (Exception e){
            e.printStackTrace();
          }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
      };
      holder.editAddPoll.addTextChangedListener(holder.textWatcher);

    }
  }

  @Override
  public int getItemCount() {
    // One more than the option count, for the add row.
    return arrayList.size() + 1;
  }

  public class CreatePollViewHolder extends RecyclerView.ViewHolder {
    MontserratTextView btnAddPoll;
    MontserratEditText editAddPoll;
    LinearLayout linear_cross;
    /**
     * The watcher currently attached to editAddPoll, kept so a later bind can remove it.
     */
    TextWatcher textWatcher;

    public CreatePollViewHolder(@NonNull View itemView) {
      super(itemView);
      btnAddPoll = itemView.findViewById(R.id.btn_add_new_poll);
      editAddPoll = itemView.findViewById(R.id.edit_add_poll);
      linear_cross = itemView.findViewById(R.id.linear_cross);
    }
  }

  /**
   * Implemented by the adapter's owner: onClick receives the add row's position, and
   * maximumOptionCallback signals the four-option cap.
   */
  interface AddNewOptionClickListener {
    void onClick(int position);

    void maximumOptionCallback();
  }
}
