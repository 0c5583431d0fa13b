// Stand-in for the unserved androidx.recyclerview:recyclerview-selection ItemDetailsLookup:
// only the members this app calls (MyItemDetailsLookup, ObservationListAdapter).
package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Tells the selection tracker which item, if any, a touch event hit. */
public abstract class ItemDetailsLookup<K> {

    /** Null when the event hit no item. */
    @Nullable
    public abstract ItemDetails<K> getItemDetails(@NonNull MotionEvent e);

    /** Position and key of one item, and whether a touch at a point changes its selection. */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        @Nullable
        public abstract K getSelectionKey();

        /** True when a single tap at this event toggles the item's selection. */
        public boolean inSelectionHotspot(@NonNull MotionEvent e) {
            return false;
        }
    }
}
