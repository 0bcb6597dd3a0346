/*
 * Shows two sign-in choices: a magic-link screen and manual email entry. Each is opened with a
 * slide animation, and a close control leaves through the same back path. ButterKnife injects the
 * views, and a stored theme colour, when set, tints the icon and the manual button.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.utils.MontserratTextView;

public class SignInOptionActivity extends AppCompatActivity {

    @BindView(R.id.cross_rela1)
    RelativeLayout cross_rela1;

    @BindView(R.id.email_me_magic_link)
    MontserratTextView email_me_magic_link;

    @BindView(R.id.sign_in_manually)
    MontserratTextView sign_in_manually;

    @BindView(R.id.magic_icon)
    ImageView magic_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_option);

        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; before this call the fields are null.
        ButterKnife.bind(this);

        cross_rela1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed so that it uses the same finish and exit
                // animation as the back key.
                onBackPressed();
            }
        });


        email_me_magic_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent signInwithMagicLink = new Intent(SignInOptionActivity.this, EnterMagicLinkActivity.class);
                startActivity(signInwithMagicLink);
                // Calling this right after startActivity applies these animations to that
                // transition instead of the default one.
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);


            }
        });

        sign_in_manually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent signInwithManually = new Intent(SignInOptionActivity.this, EnterEmailActivity.class);
                startActivity(signInwithManually);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);


            }
        });

        // An empty stored theme keeps the layout's default colours. Color.parseColor accepts
        // strings such as "#FF5722" and throws IllegalArgumentException for anything it cannot
        // parse.
        if (!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getApplicationContext(),"eventtheme");
            magic_icon.setBackgroundColor(Color.parseColor(color));
            // SRC_IN replaces the background's colour with the theme colour but keeps its shape
            // and transparency.
            sign_in_manually.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Because this is called after finish, the closing transition uses these animations.
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
    }

}
