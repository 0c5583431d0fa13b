/*
 * Shows a list of IGenericItem objects, each bound to a row that shares one selection callback.
 * setObjects replaces the list, diffing with DiffUtil only when both the old and the new list are
 * non-empty. Otherwise it either refreshes everything or inserts the whole new range. Row ids come
 * from each item's id widened to Long.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutGenericObjectItemBinding
import com.selverex.tobap.model.domain.IGenericItem

class FilterGenericAdapter(private val callback: ISelectGenericObjectClickCallback) : RecyclerView.Adapter<FilterGenericAdapter.ViewHolder>() {

    private var mGenericObjects = emptyList<IGenericItem>()

    init {
        setHasStableIds(true)
    }

    inner class ViewHolder(val binding: LayoutGenericObjectItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setObjects(genericObject: List<IGenericItem>) {
        if (mGenericObjects.isNotEmpty() && genericObject.isNotEmpty()) {
            val difResult = DiffUtil.calculateDiff(object: DiffUtil.Callback(){
                override fun getOldListSize(): Int {
                    return mGenericObjects.size
                }

                override fun getNewListSize(): Int {
                    return genericObject.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Items match only when they are the same instance.
                    return mGenericObjects[oldItemPosition] === genericObject[newItemPosition]
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newGenericObject = genericObject[newItemPosition]
                    val oldGenericObject = mGenericObjects[oldItemPosition]
                    // This is only reached for identical instances, so id and isSelected are both
                    // read from one object; a changed isSelected counts as a change only when the
                    // new list holds a different instance, and that shows up as a removal plus an
                    // insertion.
                    return newGenericObject.id == oldGenericObject.id && newGenericObject.isSelected == oldGenericObject.isSelected
                }
            })
            // The list is swapped before dispatch so the notify calls it triggers read the new
            // list.
            mGenericObjects = genericObject
            difResult.dispatchUpdatesTo(this)
        } else {
            mGenericObjects = genericObject
            if (genericObject.isEmpty())
                // Covers a list becoming empty, and both lists being empty.
                notifyDataSetChanged()
            else notifyItemRangeInserted(0, genericObject.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<LayoutGenericObjectItemBinding>(LayoutInflater.from(parent.context), R.layout.layout_generic_object_item, parent, false)
        // Set at creation because the callback is the same for every row.
        binding.callback = callback
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.genericObject = mGenericObjects[position]
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = mGenericObjects.size

    override fun getItemId(position: Int): Long {
        // With stable ids on, each item's id must be unique within the list.
        return mGenericObjects[position].id.toLong()
    }
}
