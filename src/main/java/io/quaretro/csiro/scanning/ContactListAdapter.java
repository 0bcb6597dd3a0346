/*
 * Binds the saved scanned contacts to RecyclerView rows. Each row is built in code as a vertical
 * pair of text views: a name line and a details line. The details line joins the organisation,
 * e-mail, phone and note, skipping any that are empty.
 */
package io.quaretro.csiro.scanning;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.model.ScanResultModel;
import com.taltetra.quaretro.model.ScanResultModels;

/**
 * The contacts saved from scanned vCards (contacts tab): name, then organisation, e-mail, phone
 * and note where known.
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {

    private final FragmentActivity context;
    /**
     * May be null; getItemCount then reports no rows.
     */
    private final ScanResultModels contacts;

    public ContactListAdapter(FragmentActivity context, ScanResultModels contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp is converted to pixels for the current screen density before it is used as
        // padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView details = new TextView(context);
        row.addView(name);
        row.addView(details);
        return new ViewHolder(row, name, details);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScanResultModel contact = contacts.get(position);
        // The first name is shown when it is non-empty, otherwise the full name.
        holder.name.setText(!TextUtils.isEmpty(contact.getFirstName()) ? contact.getFirstName() : contact.getName());
        StringBuilder details = new StringBuilder();
        // Non-empty values are joined with newlines in this fixed order. For example, an
        // organisation "A", an empty e-mail and a phone "123" give "A\n123".
        for (String value : new String[]{contact.getOrganisation(), contact.getEmail(), contact.getPhone(), contact.getNote()}) {
            if (!TextUtils.isEmpty(value)) {
                if (details.length() > 0) {
                    details.append('\n');
                }
                details.append(value);
            }
        }
        holder.details.setText(details);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return contacts == null ? 0 : contacts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;

        ViewHolder(LinearLayout row, TextView name, TextView details) {
            super(row);
            this.name = name;
            this.details = details;
        }
    }
}
