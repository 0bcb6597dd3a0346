/*
 * A checkable text chip that holds an icon in the left compound-drawable slot and an optional
 * close icon in the right slot, resetting the horizontal padding to match which slots are filled.
 * setDrawable turns the icon into a bitmap scaled to the _32sdp dimension and wraps it in a
 * circular RoundedBitmapDrawable, while setDrawableNoResize uses the icon at its intrinsic size.
 * Each icon setter keeps whatever sits in the other slot, so showClose and the left-icon setters
 * can be called in either order.
 */
package io.quaretro.csiro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

@SuppressLint("AppCompatCustomView")
public class ToggleChip extends CheckedTextView {


    public ToggleChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ToggleChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleChip(Context context) {
        super(context);
    }

    /**
     * Slot 0 is the left drawable. When one is present it is kept and only right padding of _8sdp
     * is applied. Otherwise the left padding of _12sdp takes the place of the missing icon. Top
     * and bottom padding become 0 in both cases.
     */
    public void showClose(Drawable closIcon){

    if(getCompoundDrawables()[0]!=null) {
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null,
                closIcon, null);
        setPadding(0,0,getResources().getDimensionPixelOffset(R.dimen._8sdp),0);
    }else {
        setCompoundDrawablesWithIntrinsicBounds(null, null,
                closIcon, null);
        setPadding(getResources().getDimensionPixelOffset(R.dimen._12sdp),0,getResources().getDimensionPixelOffset(R.dimen._8sdp),0);
    }

    }


    /**
     * The right padding is _8sdp when a close icon is on the right and _12sdp when it is not. The
     * left padding is 0 either way.
     */
    public void setDrawableNoResize(Context ctx, Drawable icon){

        // Slot 2 is the right compound drawable. When it is set, this branch carries it over
        // next to the new left icon.
        if(getCompoundDrawables()[2]!=null) {
            setCompoundDrawablesWithIntrinsicBounds(icon, null,
                    getCompoundDrawables()[2], null);
            setPadding(0,0,getResources().getDimensionPixelOffset(R.dimen._8sdp),0);
        }else {
            setCompoundDrawablesWithIntrinsicBounds(icon, null,
                    getCompoundDrawables()[2], null);
            setPadding(0,0,getResources().getDimensionPixelOffset(R.dimen._12sdp),0);
        }

    }





    /**
     * The corner radius is half the larger intrinsic side of the original icon, so a 48x40 icon
     * gives 24, even though the bitmap itself is rescaled to _32sdp square. A null icon fails when
     * drawableToBitmap and getIntrinsicWidth are called.
     */
    public void setDrawable(Context ctx, Drawable icon){



        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.
                create(ctx.getResources(), drawableToBitmap(icon));
        dr.setCircular(true);
        dr.setCornerRadius(Math.max(icon.getIntrinsicWidth(),
                icon.getIntrinsicHeight()) / 2.0f);




        // Same slot rule as setDrawableNoResize: a non-null right drawable is kept here.
        if(getCompoundDrawables()[2]!=null) {
            setCompoundDrawablesWithIntrinsicBounds(dr, null,
                    getCompoundDrawables()[2], null);
            setPadding(0,0,getResources().getDimensionPixelOffset(R.dimen._8sdp),0);
        }else {
            setCompoundDrawablesWithIntrinsicBounds(dr, null,
                    getCompoundDrawables()[2], null);
            setPadding(0,0,getResources().getDimensionPixelOffset(R.dimen._12sdp),0);
        }

    }


    /**
     * A BitmapDrawable's bitmap is scaled directly. Any other drawable is first drawn at its
     * intrinsic size into an ARGB_8888 bitmap. Both paths scale with filtering off. A drawable
     * with no intrinsic size reports -1, and createBitmap rejects that.
     */
    private Bitmap drawableToBitmap (Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {

            return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(),
                    getResources().getDimensionPixelOffset(R.dimen._32sdp),
                    getResources().getDimensionPixelOffset(R.dimen._32sdp),false);
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so they are set to the whole canvas before
        // draw.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);


        return Bitmap.createScaledBitmap(bitmap,
                getResources().getDimensionPixelOffset(R.dimen._32sdp),
                getResources().getDimensionPixelOffset(R.dimen._32sdp),false);
    }


    public void setLabel(String label){
        setText(label);
    }


}
