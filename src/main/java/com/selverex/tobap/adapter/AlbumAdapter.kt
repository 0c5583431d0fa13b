/*
 * Shows gallery albums in a RecyclerView, binding each row to an album and to the number of its
 * selected items. setList replaces the backing list. It animates with DiffUtil when both the old
 * and the new list have items, and otherwise falls back to a full refresh or a range insert.
 * Stable ids come from the album id.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.ViewAlbumItemBinding
import com.selverex.tobap.model.data.GalleryAlbum

class AlbumAdapter(private val albumClickCallback: IAlbumClickCallback? = null) :
    RecyclerView.Adapter<AlbumAdapter.PickerViewHolder>() {
    /**
     * Replaced as a whole by setList and never changed in place here.
     */
    private var mItemList: List<GalleryAlbum>

    init {
        mItemList = emptyList()
        setHasStableIds(true)
    }

    fun setList(itemList: List<GalleryAlbum>) {
        // Diffing needs items on both sides; going from 0 to 5 albums takes the else branch and
        // inserts positions 0 to 4.
        if (mItemList.isNotEmpty() && itemList.isNotEmpty()) {
            val difResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mItemList.size
                }

                override fun getNewListSize(): Int {
                    return itemList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Items match only when they are the same instance, so a rebuilt list of equal
                    // albums shows up as all removals plus insertions.
                    return mItemList[oldItemPosition] === itemList[newItemPosition]
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newAlbum = itemList[newItemPosition]
                    val oldAlbum = mItemList[oldItemPosition]
                    // This is only reached for pairs that areItemsTheSame matched, which are the
                    // same instance, so both ids come from one object.
                    return newAlbum.id == oldAlbum.id
                }
            })
            // The list is swapped before dispatch because the notify calls it triggers make
            // RecyclerView read getItemCount and bind against the new list.
            mItemList = itemList
            difResult.dispatchUpdatesTo(this)
        } else {
            mItemList = itemList
            if (itemList.isEmpty()) {
                // Also covers the case where both lists are empty.
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(0, itemList.size)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
        val binding = DataBindingUtil.inflate<ViewAlbumItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.view_album_item,
            parent,
            false
        )
        binding.setCallback(albumClickCallback)
        return PickerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
        holder.binding.item = mItemList[position]
        // Recounted on every bind, so a change in selection shows only after this row is bound
        // again.
        holder.binding.selectedCount = mItemList[position].albumData.filter { it.isSelected.get() }.size
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    /**
     * With stable ids on, each album needs a unique id.
     */
    override fun getItemId(position: Int): Long {
        return mItemList[position].id
    }

    inner class PickerViewHolder(val binding: ViewAlbumItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
