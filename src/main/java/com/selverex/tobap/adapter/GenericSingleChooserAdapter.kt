/*
 * Shows a flat list of chooser items through data-bound rows, with stable ids taken from each
 * item's id. setList is the only way to replace the data: it either notifies a full change or an
 * insertion, or computes a diff so only changed rows rebind. Each binding receives both optional
 * callbacks when it is created, and its item and position each time it is bound.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.databinding.ViewGenericSingleChooserBinding
import com.selverex.tobap.view.chooser.IGenericChooserClickCallback
import com.selverex.tobap.view.chooser.IGenericChooserItem
import com.selverex.tobap.view.chooser.IGenericChooserLongClickCallback

class GenericSingleChooserAdapter(private val clickCallback: IGenericChooserClickCallback? = null, private val longClickCallback: IGenericChooserLongClickCallback? = null): RecyclerView.Adapter<GenericSingleChooserAdapter.GenericChooserViewHolder>() {
    private var mItemList: List<IGenericChooserItem> = emptyList()

    init {
        // Called in init so stable ids are turned on before any observer can attach.
        this.setHasStableIds(true)
    }

    fun setList(itemList: List<IGenericChooserItem>) {
        // Skips the diff when either list is empty: clearing notifies a full change, and filling
        // an empty adapter inserts rows 0 to size-1.
        if (mItemList.isEmpty() || itemList.isEmpty()) {
            mItemList = itemList
            if (mItemList.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(0, mItemList.size)
            }
        } else {
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mItemList.size
                }
                override fun getNewListSize(): Int {
                    return itemList.size
                }
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Rows match by id, and contents also compare name and selection; for example,
                    // old ids [1,2] to new [2,3] removes 1, inserts 3, and rebinds 2 only if its
                    // name or selection changed.
                    return mItemList[oldItemPosition].id == itemList[newItemPosition].id
                }
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return itemList[newItemPosition].id == mItemList[oldItemPosition].id && itemList[newItemPosition].name == mItemList[oldItemPosition].name && itemList[newItemPosition].isSelected == mItemList[oldItemPosition].isSelected
                }
            })
            // Assigned after the diff, which reads mItemList as the old list, and before dispatch,
            // so item counts match the new list.
            mItemList = itemList
            diffResult.dispatchUpdatesTo(this)
        }
    }

    inner class GenericChooserViewHolder(val binding: ViewGenericSingleChooserBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericChooserViewHolder {
        val binding = DataBindingUtil.inflate<ViewGenericSingleChooserBinding>(
            LayoutInflater.from(parent.context), com.selverex.tobap.R.layout.view_generic_single_chooser,
            parent, false)
        binding.clickCallback = clickCallback
        binding.longClickCallback = longClickCallback
        return GenericChooserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GenericChooserViewHolder, position: Int) {
        holder.binding.item = mItemList[position]
        holder.binding.position = position
        // Applies the new item and position immediately instead of on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = mItemList.size

    override fun getItemId(position: Int) = mItemList[position].id
}
