/*
 * Finds the item under a touch by locating the child view at the event's coordinates and asking
 * its holder for details, or returns null when no child is there. Every holder must be an
 * ObservationListViewHolder, or the cast throws.
 */
package com.selverex.tobap.adapter

import android.view.MotionEvent

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class MyItemDetailsLookup(private val recyclerView: RecyclerView): ItemDetailsLookup<Long>() {
    override fun getItemDetails(event: MotionEvent): ItemDetails<Long>? {
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        if (view != null) {
            return (recyclerView.getChildViewHolder(view) as ObservationListAdapter.ObservationListViewHolder).getItemDetails()
        }
        return null
    }
}
