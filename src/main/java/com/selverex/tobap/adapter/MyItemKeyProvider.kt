/*
 * Maps selection keys to adapter item ids and back: a position's key is its item id, and a key
 * resolves to the layout position of the holder currently showing that id, or NO_POSITION when
 * none does.
 */
package com.selverex.tobap.adapter

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView

class MyItemKeyProvider(private val recyclerView: RecyclerView ): ItemKeyProvider<Long>(SCOPE_MAPPED) {
    override fun getKey(position: Int): Long? {
        return if (recyclerView.adapter != null) {
            recyclerView.adapter!!.getItemId(position)
            } else {
                null
            }
    }

    override fun getPosition(key: Long): Int {
        val viewHolder = recyclerView.findViewHolderForItemId(key)
        return viewHolder?.layoutPosition ?: RecyclerView.NO_POSITION
    }
}
