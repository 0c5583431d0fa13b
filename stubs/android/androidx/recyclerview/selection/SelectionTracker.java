// Stand-in for the unserved androidx.recyclerview:recyclerview-selection SelectionTracker:
// only the members this app calls (ObservationsFragment, ObservationListAdapter). It keeps the
// selected keys, asks the predicate before every change, toggles an item on a single tap inside
// the item's selection hotspot, and has the adapter rebind each item whose state changed.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SelectionTracker<K> {
    private final RecyclerView mRecyclerView;
    private final ItemKeyProvider<K> mKeyProvider;
    private final SelectionPredicate<K> mPredicate;
    private final Selection<K> mSelection = new Selection<>();

    private SelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
            final ItemDetailsLookup<K> detailsLookup, SelectionPredicate<K> predicate) {
        mRecyclerView = recyclerView;
        mKeyProvider = keyProvider;
        mPredicate = predicate;
        final GestureDetector taps = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(@NonNull MotionEvent e) {
                        ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                        if (details == null || details.getSelectionKey() == null
                                || !details.inSelectionHotspot(e)) {
                            return false;
                        }
                        K key = details.getSelectionKey();
                        return isSelected(key) ? deselect(key) : select(key);
                    }
                });
        // Watches touches without taking them: the rows keep their own click listeners.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                taps.onTouchEvent(e);
                return false;
            }
        });
    }

    public boolean isSelected(@Nullable K key) {
        return key != null && mSelection.mKeys.contains(key);
    }

    /** The live selection; it changes as the tracker changes. */
    @NonNull
    public Selection<K> getSelection() {
        return mSelection;
    }

    /** Selects the key if the predicate allows it; true when the selection changed. */
    private boolean select(@NonNull K key) {
        if (isSelected(key) || !mPredicate.canSetStateForKey(key, true)
                || !mPredicate.canSetStateAtPosition(mKeyProvider.getPosition(key), true)) return false;
        if (!mPredicate.canSelectMultiple()) clearSelection();
        mSelection.mKeys.add(key);
        rebind(key);
        return true;
    }

    /** Deselects the key if the predicate allows it; true when the selection changed. */
    private boolean deselect(@NonNull K key) {
        if (!isSelected(key) || !mPredicate.canSetStateForKey(key, false)
                || !mPredicate.canSetStateAtPosition(mKeyProvider.getPosition(key), false)) return false;
        mSelection.mKeys.remove(key);
        rebind(key);
        return true;
    }

    /** Deselects every key (each one through the predicate); true when anything was selected. */
    public boolean clearSelection() {
        if (mSelection.mKeys.isEmpty()) return false;
        for (K key : new ArrayList<>(mSelection.mKeys)) {
            deselect(key);
        }
        return true;
    }

    private void rebind(K key) {
        int position = mKeyProvider.getPosition(key);
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }

    /** Decides whether a key may change to the next state. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final RecyclerView mRecyclerView;
        private final ItemKeyProvider<K> mKeyProvider;
        private final ItemDetailsLookup<K> mDetailsLookup;
        private SelectionPredicate<K> mPredicate;

        /** The id names the selection; this stand-in keeps no saved state, so it is not used. */
        public Builder(@NonNull String selectionId, @NonNull RecyclerView recyclerView,
                @NonNull ItemKeyProvider<K> keyProvider, @NonNull ItemDetailsLookup<K> detailsLookup,
                @NonNull StorageStrategy<K> storage) {
            mRecyclerView = recyclerView;
            mKeyProvider = keyProvider;
            mDetailsLookup = detailsLookup;
        }

        @NonNull
        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            mPredicate = predicate;
            return this;
        }

        @NonNull
        public SelectionTracker<K> build() {
            return new SelectionTracker<>(mRecyclerView, mKeyProvider, mDetailsLookup, mPredicate);
        }
    }
}
