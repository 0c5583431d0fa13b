/*
 * Shows gallery items in a media picker. Each row is bound to an optional click callback and to a
 * selection-enabled flag shared by all rows. Item ids serve as stable ids, and setList diffs the
 * old list against the new one so that changes such as selection update only the affected rows.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.ViewPickerItemBinding
import com.selverex.tobap.model.data.GalleryData

class PickerAdapter(private val mediaClickCallback: IMediaClickCallback? = null,
                    private val selectionEnabled: ObservableBoolean)
    : RecyclerView.Adapter<PickerAdapter.PickerViewHolder>() {

    private var mItemList: List<GalleryData> = emptyList()

    /**
     * Stable ids make RecyclerView tie views to getItemId across updates, so each GalleryData id
     * should be unique within the list.
     */
    init {
        setHasStableIds(true)
    }

    fun setList(itemList: List<GalleryData>) {
        if (mItemList.isNotEmpty() && itemList.isNotEmpty()) {
            val diffCallback = object : DiffUtil.Callback() {
                override fun getOldListSize() = mItemList.size

                override fun getNewListSize() = itemList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    mItemList[oldItemPosition] == itemList[newItemPosition]

                // Matched items count as unchanged only when id, media type, content URI and
                // selection state all agree, so a change in isSelected alone rebinds that row.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return itemList[newItemPosition].id == mItemList[oldItemPosition].id
                            && itemList[newItemPosition].mediaType == mItemList[oldItemPosition].mediaType
                            && itemList[newItemPosition].contentUri == mItemList[oldItemPosition].contentUri
                            && itemList[newItemPosition].isSelected == mItemList[oldItemPosition].isSelected
                }
            }

            val diffResult1 = DiffUtil.calculateDiff(diffCallback)

            // mItemList is swapped after calculateDiff, which reads the old list, and before
            // dispatchUpdatesTo, whose rebinding reads the new list.
            mItemList = itemList
            diffResult1.dispatchUpdatesTo(this)
        } else {
            mItemList = itemList
            if (itemList.isEmpty())
                notifyDataSetChanged()
            else
                notifyItemRangeInserted(0, itemList.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
        val binding: ViewPickerItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.view_picker_item, parent, false)
        // mediaClickCallback may be null and is passed to the binding as it is.
        binding.callback = mediaClickCallback
        return PickerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
        holder.binding.item = mItemList[position]
        // Every row gets the same ObservableBoolean, so toggling it updates all bound rows through
        // data binding without calling setList again.
        holder.binding.enabled = selectionEnabled
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = mItemList.size

    override fun getItemId(position: Int): Long = mItemList[position].id

    inner class PickerViewHolder(val binding: ViewPickerItemBinding) : RecyclerView.ViewHolder(binding.root)
}
