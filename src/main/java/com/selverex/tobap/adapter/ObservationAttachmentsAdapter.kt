/*
 * Shows AttachmentEntity rows in a RecyclerView through a data-bound item layout that shares a
 * single selection callback. setList diffs against the current list when both lists have entries.
 * Otherwise it announces a full refresh for an empty list or a bulk insert for a first load. Each
 * bind sets the item on the binding and flushes it at once.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutObservationAttachmentItemBinding
import com.selverex.tobap.db.entity.AttachmentEntity

class ObservationAttachmentsAdapter(
    private val selectAttachmentClickCallback: ISelectAttachmentClickCallback
) :
    RecyclerView.Adapter<ObservationAttachmentsAdapter.ObservationAttachmentViewHolder>() {

    private var attachments: List<AttachmentEntity> = emptyList()

    fun setList(list: List<AttachmentEntity>) {
        // With either list empty there is nothing to diff, so the else branch refreshes everything
        // or inserts every row.
        if (attachments.isNotEmpty() && list.isNotEmpty()) {
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = attachments.size

                override fun getNewListSize(): Int = list.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Only the same instance counts as the same row, so an equal copy is treated
                    // as removed and reinserted.
                    return attachments[oldItemPosition] === list[newItemPosition]
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val id = list[newItemPosition].id
                    val id1 = attachments[oldItemPosition].id
                    // Equal ids mean the row is treated as unchanged and is not rebound.
                    return id == id1
                }
            })
            // Assigned before dispatching so that rebinds triggered by the dispatch read the new
            // list.
            attachments = list
            diffResult.dispatchUpdatesTo(this)
        } else {
            attachments = list
            // Going from 0 to 3 attachments becomes an insert at position 0 with count 3; an empty
            // list clears all rows at once.
            if (list.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(0, list.size)
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ObservationAttachmentViewHolder {
        val view = DataBindingUtil.inflate<LayoutObservationAttachmentItemBinding>(
            LayoutInflater.from(viewGroup.context),
            R.layout.layout_observation_attachment_item,
            viewGroup,
            false
        )
        view.callback = selectAttachmentClickCallback
        return ObservationAttachmentViewHolder(view)
    }

    override fun onBindViewHolder(
        attachmentViewHolder: ObservationAttachmentViewHolder,
        position: Int
    ) {
        attachmentViewHolder.binding.item = attachments[position]
        // Bindings are flushed now so the row shows its item before it is measured, not on a later
        // frame.
        attachmentViewHolder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun getItemId(position: Int): Long {
        // Converts the entity id to the Long type that RecyclerView item ids use.
        return attachments[position].id.toLong()
    }

    inner class ObservationAttachmentViewHolder(val binding: LayoutObservationAttachmentItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )
}
