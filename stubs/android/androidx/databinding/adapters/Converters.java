// Stand-in for the unserved androidx.databinding runtime: only the members this app calls.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/** Conversions the generated bindings apply to expression values. */
public class Converters {
    private Converters() {
    }

    /** A colour int used where a Drawable is expected (e.g. a background). */
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
