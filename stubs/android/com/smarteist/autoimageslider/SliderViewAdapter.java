// Stand-in for the unserved autoimageslider SliderViewAdapter: only the members ImageSliderAdapter
// uses. It makes and binds one page view per item; notifyDataSetChanged tells the SliderView.
package com.smarteist.autoimageslider;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public final void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    final void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    final void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    /** Holds one page's view. */
    public abstract static class ViewHolder {
        // Package-private so a subclass may declare its own itemView property.
        final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
