/*
 * Binds the four view fields of SignInOptionActivity and clears them again. The constructor looks
 * up each view by id under a root view, casts it to the field's type and assigns it. unbind nulls
 * those fields, and it can succeed only once per binding.
 */
package io.quaretro.csiro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.quaretro.csiro.utils.MontserratTextView;

public class SignInOptionActivity_ViewBinding implements Unbinder {
    private SignInOptionActivity target;

    @UiThread
    public SignInOptionActivity_ViewBinding(SignInOptionActivity target) {
        // This constructor searches from the window's decor view, so the content view must already
        // be set when it is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInOptionActivity_ViewBinding(SignInOptionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.cross_rela1 = Utils.findRequiredViewAsType(source, R.id.cross_rela1, "field 'cross_rela1'", RelativeLayout.class);
        target.email_me_magic_link = Utils.findRequiredViewAsType(source, R.id.email_me_magic_link, "field 'email_me_magic_link'", MontserratTextView.class);
        target.sign_in_manually = Utils.findRequiredViewAsType(source, R.id.sign_in_manually, "field 'sign_in_manually'", MontserratTextView.class);
        target.magic_icon = Utils.findRequiredViewAsType(source, R.id.magic_icon, "field 'magic_icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInOptionActivity target = this.target;
        // Since target is nulled on the first call, a second unbind fails here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means the binding no longer holds the activity after
        // unbinding.
        this.target = null;

        target.cross_rela1 = null;
        target.email_me_magic_link = null;
        target.sign_in_manually = null;
        target.magic_icon = null;
    }
}
