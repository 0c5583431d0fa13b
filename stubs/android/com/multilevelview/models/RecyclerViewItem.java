// Stand-in for the unserved multilevelview RecyclerViewItem: one node of a multi-level list, with
// its level, id, children and expanded flag. Only the members the app's items and adapters use
// (MultiLevelSelectorItem, FilterMultiLevelSelectorItem, SelectObjectivesViewModel,
// FilterCategoriesRepository, the two MultiLevel*SelectorAdapters).
package com.multilevelview.models;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewItem {
    private final int mLevel;
    private final long mId;
    private int mPosition;
    private boolean mExpanded;
    private final List<RecyclerViewItem> mChildren = new ArrayList<>();

    public RecyclerViewItem(int level, long id) {
        mLevel = level;
        mId = id;
    }

    /** Nesting depth; the adapter uses it as the row's view type. */
    public int getLevel() {
        return mLevel;
    }

    public long getId() {
        return mId;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /** Set by MultiLevelAdapter as it shows or hides the children. */
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean hasChildren() {
        return !mChildren.isEmpty();
    }

    public List<RecyclerViewItem> getChildren() {
        return mChildren;
    }

    public void addChildren(List<? extends RecyclerViewItem> children) {
        mChildren.addAll(children);
    }
}
