// Stand-in for the unserved multilevelview MultiLevelAdapter: the base of the app's
// MultiLevel*SelectorAdapters. Its list is the caller's own list of visible rows: expanding an
// item inserts its children right after it, collapsing removes all rows below it, in place, so
// the caller's list and the adapter agree on every position. The view type is the item's level.
package com.multilevelview;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

public abstract class MultiLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RecyclerViewItem> mItems;

    @SuppressWarnings("unchecked")
    public MultiLevelAdapter(List<? extends RecyclerViewItem> items) {
        // The rows hold one item type per list, so the children added later match the caller's type.
        mItems = (List<RecyclerViewItem>) items;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getLevel();
    }

    final void toggle(int position) {
        if (mItems.get(position).isExpanded()) collapse(position); else expand(position);
    }

    final void expand(int position) {
        RecyclerViewItem item = mItems.get(position);
        if (item.isExpanded() || !item.hasChildren()) return;
        item.setExpanded(true);
        List<RecyclerViewItem> children = item.getChildren();
        mItems.addAll(position + 1, children);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, children.size());
    }

    private void collapse(int position) {
        RecyclerViewItem item = mItems.get(position);
        int shown = collapseAll(item);
        mItems.subList(position + 1, position + 1 + shown).clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, shown);
    }

    /** Collapses the item and its open descendants; returns how many rows they showed. */
    private static int collapseAll(RecyclerViewItem item) {
        if (!item.isExpanded()) return 0;
        item.setExpanded(false);
        int shown = 0;
        for (RecyclerViewItem child : item.getChildren()) {
            shown += 1 + collapseAll(child);
        }
        return shown;
    }
}
