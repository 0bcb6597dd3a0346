/*
 * Binds a list of DateModel entries to rows inflated from schedule_header_row, and each row shows
 * its date's upper-cased day name and day number. Tapping a row's day number asks the RecyclerView
 * passed to the constructor to smooth-scroll to that row. setVisible marks one entry as selected
 * and clears all the others, but it changes only the model flags and sends no change notification.
 */
package io.quaretro.csiro.schedules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;

public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.TextVH> {

    private Context context;
    private ArrayList<DateModel> dataList;
    public View view;
    TextVH textVH;

    /**
     * May be null, in which case tapping a day number does nothing.
     */
    private RecyclerView recyclerView;

    public PickerAdapter(Context context, ArrayList<DateModel> dataList,RecyclerView recyclerView) {
        this.context = context;
        this.dataList = dataList;
        this.recyclerView = recyclerView;
    }

    @Override
    public TextVH onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.schedule_header_row, parent, false);

        return new TextVH(view);
    }

    @Override
    public void onBindViewHolder(TextVH holder, final int position) {
       textVH = holder;
        view.setTag(position);
        // Both date helpers can throw ParseException, which is printed. Any text not yet set keeps
        // what the row held before, which for a recycled row is an earlier date's text.
        try {
            textVH.dayName.setText(
                    new Utils().getDayNameFromDate(dataList.get(position).getDate()).toUpperCase() + "");
            textVH.dayNumber.setText(new Utils().getDayNumFromDate(dataList.get(position)
                    .getDate()) + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final View selection_view = textVH.selection_view;
        // The listener captures the position of this binding, so it scrolls to the position the
        // row had when it was last bound.
        textVH.dayNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView!=null) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the list. Otherwise the loop
     * clears every other entry, so exactly this one stays selected.
     */
    public void setVisible(int position) {
        dataList.get(position).setSelected(true);
        for (int i = 0; i < dataList.size(); i++) {
            if (i != position) {
                dataList.get(i).setSelected(false);
            }
        }

    }


    /**
     * Holds the two day text views and the selection marker, looked up once when each row is
     * inflated.
     */
    class TextVH extends RecyclerView.ViewHolder {
        MontserratTextView dayName;
        MontserratTextView dayNumber;
        View selection_view;

        public TextVH(View itemView) {
            super(itemView);
            dayName = (MontserratTextView) itemView.findViewById(R.id.dayName);
            dayNumber = (MontserratTextView) itemView.findViewById(R.id.dayNumber);
            selection_view = itemView.findViewById(R.id.selection_view);

        }
    }
}
