/*
 * Shows the chosen GalleryData media items in a RecyclerView. setMediaList replaces the held list
 * and reports the change, using DiffUtil when both the old and new lists have entries and a full
 * refresh or a range insert otherwise. The media click callback goes onto each row once when the
 * row is inflated, each bind sets only the item, and getItemId uses the media id as the stable id.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutSelectedMediaItemBinding
import com.selverex.tobap.model.data.GalleryData

/**
 * Gallery media list adapter
 */
class SelectedMediaAdapter(private val mediaClickCallback: IMediaClickCallback) :
    RecyclerView.Adapter<SelectedMediaAdapter.SelectedMediaViewHolder>() {

    /**
     * Initially empty, so the first media list set is reported as a range insert.
     */
    private var mMediaList: List<GalleryData> = emptyList()

    init {
        // Stable ids must be enabled before the adapter gains an observer, which is why this
        // happens at construction.
        setHasStableIds(true)
    }

    fun setMediaList(mediaList: List<GalleryData>) {
        if (!mMediaList.isNullOrEmpty() && !mediaList.isNullOrEmpty()) {
            // The diff reads mMediaList as the old list, so it runs before that field changes.
            // Items match only when they are the same instance; contents match when the ids are
            // equal.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mMediaList.size
                }

                override fun getNewListSize(): Int {
                    return mediaList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mMediaList[oldItemPosition] === mediaList[newItemPosition]
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean {
                    val newUser = mediaList[newItemPosition]
                    val oldUser = mMediaList[oldItemPosition]
                    return newUser.id == oldUser.id
                }
            })
            mMediaList = mediaList
            // The new list is stored first, so rows rebound by the dispatched notifications read
            // it.
            result.dispatchUpdatesTo(this)
        } else {
            mMediaList = mediaList
            // For example, clearing 6 items calls notifyDataSetChanged, and setting 2 items on an
            // empty adapter calls notifyItemRangeInserted(0, 2).
            if (mediaList.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(0, mMediaList.size)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SelectedMediaViewHolder {
        val binding = DataBindingUtil.inflate<LayoutSelectedMediaItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_selected_media_item,
            parent,
            false
        ).apply {
            callback = mediaClickCallback
        }
        return SelectedMediaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectedMediaViewHolder, position: Int) {
        holder.binding.item = mMediaList[position]
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    override fun getItemId(position: Int): Long {
        // The id is returned as is, with no conversion, unlike the other adapters, which convert
        // with toLong.
        return mMediaList[position].id
    }

    /**
     * View holder to show media list
     */
    inner class SelectedMediaViewHolder(val binding: LayoutSelectedMediaItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
