// Stand-in for the unserved androidx.recyclerview:recyclerview-selection Selection:
// the selected keys that SelectionTracker.getSelection() hands out (ObservationsFragment iterates them).
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** Selected keys in the order they were selected; changed only by SelectionTracker. */
public final class Selection<K> implements Iterable<K> {
    final Set<K> mKeys = new LinkedHashSet<>();

    @NonNull
    @Override
    public Iterator<K> iterator() {
        return Collections.unmodifiableSet(mKeys).iterator();
    }
}
