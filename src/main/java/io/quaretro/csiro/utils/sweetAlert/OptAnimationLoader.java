package io.quaretro.csiro.utils.sweetAlert;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads an animation resource for the app's pop-up dialogs. A resource whose root is a
 * &lt;set&gt; (such as R.anim.modal_in) gives an AnimationSet, which the callers cast to.
 */
public class OptAnimationLoader {

    public static Animation loadAnimation(Context context, int id) {
        // An id that is not an animation resource throws Resources.NotFoundException.
        return AnimationUtils.loadAnimation(context, id);
    }
}
