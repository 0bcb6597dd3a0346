/*
 * Collects an email address and passes it on to the password screen. On the keyboard's next action
 * it shows a top snackbar for an empty field or for an address that
 * CommonHelperClass.emailValidator refuses. Otherwise it starts EnterPasswordActivity with the
 * trimmed address under the "email" extra. Stored event name and theme color from preferences
 * adjust the header text and login label color, and the back control hides the keyboard and closes
 * the screen.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidadvance.topsnackbar.TSnackbar;
import com.taltetra.PrefUtil;

import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

public class EnterEmailActivity extends AppCompatActivity {
    /**
     * These views are filled in by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.et_email1)
    MontserratEditText et_email1;
    @BindView(R.id.txt_one)
    MontserratTextView txt_one;
    @BindView(R.id.login_txt)
    MontserratTextView login_txt;
    @BindView(R.id.back_lin_add_address)
    LinearLayout back_lin_add_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_email);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);


        CommonHelperClass.showKeyBoard(EnterEmailActivity.this);
        et_email1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the next action triggers validation; returning true consumes it so focus
                // does not move on, while other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    validate();
                    return true;
                }
                return false;
            }
        });
        back_lin_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelperClass.hideSoftKeyboard(EnterEmailActivity.this);
                onBackPressed();
            }
        });

        // Each stored value is applied only when non-empty, so the layout's own text and color
        // stay otherwise.
        if (!PrefUtil.getString(getApplicationContext(), "eventname").isEmpty()) {
            txt_one.setText(PrefUtil.getString(getApplicationContext(), "eventname"));
        }
        if (!PrefUtil.getString(EnterEmailActivity.this, "eventtheme").isEmpty()) {
            String event_theme_pref = PrefUtil.getString(EnterEmailActivity.this, "eventtheme");
            // Color.parseColor throws IllegalArgumentException for a string it can't parse, so the
            // stored theme must be a color string in a form such as #RRGGBB.
            login_txt.setTextColor(Color.parseColor(event_theme_pref));
        }
    }

    private void validate() {
        // The emptiness check runs on untrimmed text, so a field holding only spaces is not empty
        // and goes on to the validator.
        if (et_email1.getText().toString().isEmpty()) {
            showSnack();
        } else if (!CommonHelperClass.emailValidator(et_email1.getText().toString())) {
            showSnack1();
        } else {
            Intent intent = new Intent(EnterEmailActivity.this, EnterPasswordActivity.class);
            // Trimming happens here, after validation, so the next screen gets the address without
            // surrounding spaces.
            intent.putExtra("email", et_email1.getText().toString().trim());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
        }
    }


    /**
     * Shown for an empty field; the message and styling match showSnack1.
     */
    private void showSnack() {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Email id is invalid!", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    private void showSnack1() {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Email id is invalid!", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
