package io.quaretro.csiro.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.Map;

import io.quaretro.csiro.R;

/**
 * A TextView drawn in the app's Montserrat font. The weight comes from the montserratoTypeface
 * attribute, else from android:textStyle (bold or regular), and can be changed later with
 * {@link #setMontserratoTypeface(int)}.
 */
public class MontserratTextView extends AppCompatTextView {

    /** Weights, as numbered by the montserratoTypeface attribute and getMontserrato. */
    public static final int LIGHT = 0;
    public static final int REGULAR = 1;
    public static final int MEDIUM = 2;
    public static final int SEMIBOLD = 3;
    public static final int BOLD = 4;

    /**
     * Keyed by asset file name. Each face is loaded once per process and shared by every view.
     * Access is guarded by synchronizing on the map itself.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    public MontserratTextView(Context context) {
        super(context);
        init(this, context, null);
    }

    public MontserratTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(this, context, attrs);
    }

    public MontserratTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(this, context, attrs);
    }

    /** Switches this view to the given weight (LIGHT .. BOLD). */
    public void setMontserratoTypeface(int style) {
        setTypeface(getMontserrato(getContext(), style));
    }

    /**
     * The Montserrat typeface of the given weight: 0 light, 1 regular, 2 medium, 3 semibold,
     * 4 bold (the semibold face); any other number gives regular.
     */
    public static Typeface getMontserrato(Context context, int style) {
        String file;
        switch (style) {
            case LIGHT:
                file = "fonts/Montserrat-Light.otf";
                break;
            case MEDIUM:
                file = "fonts/Montserrat-Medium.ttf";
                break;
            case SEMIBOLD:
            // BOLD shares the semibold file, and the cache key is the file, so both weights return
            // the very same typeface.
            case BOLD:
                file = "fonts/Montserrat-SemiBold.ttf";
                break;
            default:
                file = "fonts/Montserrat-Regular.otf";
                break;
        }
        synchronized (CACHE) {
            Typeface typeface = CACHE.get(file);
            if (typeface == null) {
                AssetManager assets = context.getApplicationContext() != null
                        ? context.getApplicationContext().getAssets() : context.getAssets();
                try {
                    typeface = Typeface.createFromAsset(assets, file);
                } catch (RuntimeException e) {
                    // A missing font file falls back to the system face rather than failing the
                    // layout.
                    typeface = style == BOLD || style == SEMIBOLD ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
                }
                // The fallback face is cached too, so a missing file is tried only once per
                // process.
                CACHE.put(file, typeface);
            }
            return typeface;
        }
    }

    /** Applies the font chosen by the view's attributes; shared by the Montserrat views. */
    static void init(TextView view, Context context, AttributeSet attrs) {
        // In the layout editor the view keeps whatever typeface the superclass gave it.
        if (view.isInEditMode()) {
            return;
        }
        // -1 means the attribute was not given. Any negative value falls through to the textStyle
        // check below.
        int style = -1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MontserratView);
            try {
                style = a.getInt(R.styleable.MontserratView_montserratoTypeface, -1);
            } finally {
                a.recycle();
            }
        }
        if (style < 0) {
            Typeface current = view.getTypeface();
            // Only the bold flag of the current typeface counts. An italic textStyle maps to
            // regular, and bold maps to the semibold face.
            style = current != null && current.isBold() ? BOLD : REGULAR;
        }
        view.setTypeface(getMontserrato(context, style));
    }
}
