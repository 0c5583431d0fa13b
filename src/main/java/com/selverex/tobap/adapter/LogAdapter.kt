/*
 * Lists log events in a RecyclerView with stable ids. A date header appears only where the date
 * changes, and rows expand or collapse when clicked. The adapter is its own click callback: each
 * binding receives it at creation, and onClick toggles the clicked event's line limit and then
 * refreshes that row. setLogs skips diffing when moving from or to an empty list, and otherwise
 * dispatches a DiffUtil result.
 */
package com.selverex.tobap.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutLogItemBinding
import com.selverex.tobap.db.entity.LogEventEntity

class LogAdapter : RecyclerView.Adapter<LogAdapter.LogViewHolder>(),
    ILogClickCallback {

    private var mLogEvents: List<LogEventEntity> = emptyList();

    init {
        setHasStableIds(true)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setLogs(logs: List<LogEventEntity>) {
        if (mLogEvents.isEmpty() || logs.isEmpty()) {
            mLogEvents = logs
            if (logs.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(0, logs.size)
            }
        } else {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mLogEvents.size
                }

                override fun getNewListSize(): Int {
                    return logs.size
                }

                // Rows match only when the same object instance is in both lists, and matched rows
                // then count as unchanged when their ids are equal.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mLogEvents[oldItemPosition] === logs[newItemPosition]
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newMessage = logs[newItemPosition]
                    val oldMessage = mLogEvents[oldItemPosition]
                    return newMessage.id == oldMessage.id
                }
            })
            mLogEvents = logs
            result.dispatchUpdatesTo(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        val binding = DataBindingUtil
            .inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), R.layout.layout_log_item,
                parent, false
            ) as LayoutLogItemBinding
        binding.callback = this
        return LogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        // The header shows on the first row and wherever textDate differs from the row above, so
        // dates A, A, B show it at rows 0 and 2.
        holder.binding.isDateVisible = position == 0 || mLogEvents[position - 1].textDate != mLogEvents[position].textDate
        holder.binding.logEvent = mLogEvents[position]
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return mLogEvents.size
    }

    override fun getItemId(position: Int): Long {
        return mLogEvents[position].id
    }
    inner class LogViewHolder(val binding: LayoutLogItemBinding) : RecyclerView.ViewHolder(binding.root)

    // click listeners

    override fun onClick(logEvent: LogEventEntity) {
        if (logEvent.maxLines == 2) {
            logEvent.maxLines = 200
        } else {
            logEvent.maxLines = 2
        }
        val index = mLogEvents.indexOf(logEvent)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }


}
