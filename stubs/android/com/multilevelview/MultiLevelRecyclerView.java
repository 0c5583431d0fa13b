// Stand-in for the unserved multilevelview MultiLevelRecyclerView: a RecyclerView over a
// MultiLevelAdapter that expands and collapses item groups. Only the members the app calls
// (FilterCategoryFragment, MultiLevelSingleSelectorDialog, the MultiLevel*SelectorAdapters).
package com.multilevelview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MultiLevelRecyclerView extends RecyclerView {

    public MultiLevelRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MultiLevelRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The app always turns toggling on row taps off (its rows have their own expand buttons), and
     * this stand-in only toggles through toggleItemsGroup, so there is nothing to switch.
     */
    public void setToggleItemOnClick(boolean toggleItemOnClick) {
    }

    /** Shows the children of the item at the position if hidden, hides them if shown. */
    public void toggleItemsGroup(int position) {
        MultiLevelAdapter adapter = multiLevelAdapter();
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            adapter.toggle(position);
        }
    }

    /** Expands every row of the top level, so the first level below the roots shows. */
    public void expandRoot() {
        MultiLevelAdapter adapter = multiLevelAdapter();
        if (adapter == null) return;
        int top = Integer.MAX_VALUE;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            top = Math.min(top, adapter.getItemViewType(position));
        }
        // Backwards, so the inserted children do not shift the rows still to do.
        for (int position = adapter.getItemCount() - 1; position >= 0; position--) {
            if (adapter.getItemViewType(position) == top) adapter.expand(position);
        }
    }

    @Nullable
    private MultiLevelAdapter multiLevelAdapter() {
        Adapter<?> adapter = getAdapter();
        return adapter instanceof MultiLevelAdapter ? (MultiLevelAdapter) adapter : null;
    }
}
