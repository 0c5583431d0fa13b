// Stand-in for the unserved androidx.recyclerview:recyclerview-selection ItemKeyProvider:
// only the members this app calls (MyItemKeyProvider).
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Maps adapter positions to selection keys and back. */
public abstract class ItemKeyProvider<K> {
    /** Every position can be mapped to a key, laid out or not. */
    public static final int SCOPE_MAPPED = 0;

    /** Only SCOPE_MAPPED is used here, so the scope is not kept. */
    protected ItemKeyProvider(int scope) {
    }

    @Nullable
    public abstract K getKey(int position);

    /** Returns RecyclerView.NO_POSITION when the key has no known position. */
    public abstract int getPosition(@NonNull K key);
}
