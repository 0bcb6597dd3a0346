/*
 * Lets the user narrow the attendee suggestions either by typed text or by checking interests from
 * the local database, then hands the choice back to the activity that opened this screen. onCreate
 * adds one CheckBox per interest and records its id, so boxes and interestIds stay matched by
 * index, and apply reads them back by that shared index. The close button only finishes, so no
 * result is set and the caller gets RESULT_CANCELED. Every way out goes through the overridden
 * finish, which slides the screen away.
 */
package io.quaretro.csiro.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.PrefUtil;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;

import java.util.ArrayList;

import io.quaretro.csiro.R;

/**
 * Filter of the attendee suggestions: either a text to look for, or a choice among the event's
 * interests. The result (RESULT_OK) has "filter_type" ("text" or "tag"), "filter_val_email" (the
 * text) and "filter_val_email_list" (the chosen interest ids).
 */
public class InterestFilterActivity extends AppCompatActivity {

    EditText filterText;
    LinearLayout interestList;
    /**
     * Parallel to interestIds: index i of one belongs with index i of the other, since onCreate
     * appends to both lists in the same step.
     */
    final ArrayList<CheckBox> boxes = new ArrayList<>();
    final ArrayList<String> interestIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_filter);
        filterText = findViewById(R.id.filter_text);
        interestList = findViewById(R.id.interest_list);

        // The theme colour is applied only when one is stored; Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        if (!PrefUtil.getString(this, "eventtheme").isEmpty()) {
            int theme = Color.parseColor(PrefUtil.getString(this, "eventtheme"));
            findViewById(R.id.filter_header).setBackgroundColor(theme);
            findViewById(R.id.apply_filter).setBackgroundColor(theme);
        }

        Interests interests = DBAccessHelper.instance(this).getInterests();
        // With no interests there are no boxes, and only the text filter can be used.
        if (interests != null) {
            for (Interest interest : interests) {
                CheckBox box = new CheckBox(this);
                box.setText(interest.getInterest());
                interestList.addView(box);
                boxes.add(box);
                interestIds.add(interest.getInterestid());
            }
        }

        findViewById(R.id.close_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.apply_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    /** Chosen interests win over the text; with neither, nothing is filtered. */
    private void apply() {
        ArrayList<String> chosen = new ArrayList<>();
        // Walks the boxes by index to pick the matching ids; with three boxes and boxes 0 and 2
        // checked, chosen holds the ids at positions 0 and 2.
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                chosen.add(interestIds.get(i));
            }
        }
        String text = filterText.getText().toString().trim();
        // With neither interests nor text, the screen stays open and no result is set.
        if (chosen.isEmpty() && text.isEmpty()) {
            Toast.makeText(this, "Type a name or choose interests", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        // Any checked box makes the type "tag", even when text was also typed; the text is still
        // sent in both cases.
        result.putExtra("filter_type", chosen.isEmpty() ? "text" : "tag");
        result.putExtra("filter_val_email", text);
        // An ArrayList<String> matches the putExtra(String, Serializable) overload; in text mode
        // it is sent as an empty list.
        result.putExtra("filter_val_email_list", chosen);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.top_to_bottom);
    }
}
