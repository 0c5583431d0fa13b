// Stand-in for the unserved androidx.recyclerview:recyclerview-selection StorageStrategy:
// only the factory this app calls (ObservationsFragment). The app never saves or restores a
// selection, so the strategy only fixes the tracker's key type.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

public final class StorageStrategy<K> {
    private StorageStrategy() {
    }

    /** Strategy for Long keys (stable item ids). */
    @NonNull
    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>();
    }
}
