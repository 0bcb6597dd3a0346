/*
 * Shows a contact passed in from a scan and lets the user add a note and save it. The contact
 * arrives as the Serializable extra "data", and without it the screen closes at once. Save writes
 * the trimmed note into the contact, inserts it through DBAccessHelper and closes; Cancel closes
 * without saving.
 */
package io.quaretro.csiro.scanning;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.model.ScanResultModel;

import io.quaretro.csiro.R;

/**
 * A contact read from a scanned vCard (extra "data"): its details, a note to add, and Save, which
 * keeps it in the contacts list.
 */
public class NewContactActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read by the Save handler.
     */
    ScanResultModel contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_contact);
        // The extra must be a ScanResultModel; a missing extra ends the screen before any view is
        // filled.
        contact = (ScanResultModel) getIntent().getSerializableExtra("data");
        if (contact == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.contact_name)).setText(
                contact.getFirstName() != null ? contact.getFirstName() : contact.getName());
        ((TextView) findViewById(R.id.contact_organisation)).setText(contact.getOrganisation());
        ((TextView) findViewById(R.id.contact_email)).setText(contact.getEmail());
        ((TextView) findViewById(R.id.contact_phone)).setText(contact.getPhone());
        // Starts from the note the scan already holds, so saving without editing keeps it.
        final EditText note = findViewById(R.id.contact_note);
        note.setText(contact.getNote());

        findViewById(R.id.contact_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without writing anything.
                finish();
            }
        });
        findViewById(R.id.contact_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is written into the contact object before the insert, so the stored row
                // carries the edited text.
                contact.setNote(note.getText().toString().trim());
                DBAccessHelper.instance(NewContactActivity.this).insertContact(contact);
                Toast.makeText(NewContactActivity.this, "Contact saved", Toast.LENGTH_SHORT).show();
                // The screen closes right after the insert and the toast.
                finish();
            }
        });
    }
}
