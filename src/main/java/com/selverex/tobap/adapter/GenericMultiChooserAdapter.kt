/*
 * Backs a multi-choice list of chooser items bound through data binding, with stable ids taken
 * from each item's id. setList swaps in a new list and reports the change through a DiffUtil pass
 * or a plain notify call, and the constructor's callbacks are attached to every row binding.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.ViewGenericMultiChooserBinding
import com.selverex.tobap.view.chooser.IGenericChooserClickCallback
import com.selverex.tobap.view.chooser.IGenericChooserItem
import com.selverex.tobap.view.chooser.IGenericChooserLongClickCallback

class GenericMultiChooserAdapter(
    private val clickCallback: IGenericChooserClickCallback? = null,
    private val longClickCallback: IGenericChooserLongClickCallback? = null
) : RecyclerView.Adapter<GenericMultiChooserAdapter.GenericChooserViewHolder>() {

    private var mItemList: List<IGenericChooserItem> = emptyList()

    init {
        setHasStableIds(true)
    }

    fun setList(itemList: List<IGenericChooserItem>) {
        // A diff runs only when both lists are non-empty; an empty old list and 3 new items report
        // an insert of 3 at 0, and an empty new list triggers a full refresh.
        if (mItemList.isNotEmpty() && itemList.isNotEmpty()) {
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mItemList.size
                }

                override fun getNewListSize(): Int {
                    return itemList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Rows match by id; contents also compare name and isSelected, so a selection
                    // change yields a change event for that row.
                    return mItemList[oldItemPosition].id == itemList[newItemPosition].id
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return itemList[newItemPosition].id == mItemList[oldItemPosition].id &&
                            itemList[newItemPosition].name == mItemList[oldItemPosition].name &&
                            itemList[newItemPosition].isSelected == mItemList[oldItemPosition].isSelected
                }
            })
            // The diff reads mItemList as the old list, so it is replaced only after calculateDiff
            // and before dispatch, when the adapter must report the new size.
            mItemList = itemList
            diffResult.dispatchUpdatesTo(this)
        } else {
            mItemList = itemList
            when (itemList.isEmpty()) {
                true -> notifyDataSetChanged()
                false -> notifyItemRangeInserted(0, itemList.size)
            }
        }
    }

    inner class GenericChooserViewHolder(
        val binding: ViewGenericMultiChooserBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericChooserViewHolder {
        val binding: ViewGenericMultiChooserBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.view_generic_multi_chooser,
                parent,
                false
            )
        binding.clickCallback = clickCallback
        binding.longClickCallback = longClickCallback
        return GenericChooserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GenericChooserViewHolder, position: Int) {
        holder.binding.item = mItemList[position]
        holder.binding.position = position
        // Applies the item and position now, not on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = mItemList.size

    /**
     * Stable ids are on, so each id should be unique within the list.
     */
    override fun getItemId(position: Int) = mItemList[position].id
}
