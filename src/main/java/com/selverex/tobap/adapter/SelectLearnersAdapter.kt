/*
 * Lists Learner objects in a RecyclerView, each row bound to a learner plus a shared textSize.
 * setLearners replaces the held list: a DiffUtil pass reports moves, inserts and removals when
 * both lists have items, and a full refresh or a single range insert covers the empty cases. The
 * click callback is wired once when each row binding is inflated, and the learner id doubles as
 * the stable item id.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutLearnerItemBinding
import com.selverex.tobap.model.domain.Learner

/**
 * Adapter to display learners
 */
class SelectLearnersAdapter(
    private val textSize: Float,
    private val selectLearnerClickCallback: ISelectLearnerClickCallback,
) : RecyclerView.Adapter<SelectLearnersAdapter.SelectLearnerViewHolder>() {

    /**
     * Empty until the first setLearners call, which then reports an insert of every learner.
     */
    private var mLearners: List<Learner> = emptyList()

    init {
        // Stable ids must be enabled before any RecyclerView observes the adapter, so this is done
        // in init.
        setHasStableIds(true)
    }

    fun setLearners(learners: List<Learner>) {
        if (!mLearners.isNullOrEmpty() && !learners.isNullOrEmpty()) {
            // The callbacks read mLearners as the old list, so the diff must be computed before
            // the reassignment below. Items match only by object identity; contents match when
            // both the id and the isSelected flag are equal.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mLearners.size
                }

                override fun getNewListSize(): Int {
                    return learners.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mLearners[oldItemPosition] === learners[newItemPosition]
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean {
                    val newTime = learners[newItemPosition]
                    val oldTime = mLearners[oldItemPosition]
                    return newTime.id == oldTime.id && newTime.isSelected == oldTime.isSelected
                }
            })
            mLearners = learners
            // The new list is stored before dispatching, so rows rebound during the dispatch see
            // the new learners.
            result.dispatchUpdatesTo(this)
        } else {
            mLearners = learners
            // For example, 5 learners replaced by an empty list gives notifyDataSetChanged, and an
            // empty list replaced by 2 learners gives notifyItemRangeInserted(0, 2).
            if (learners.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(0, mLearners.size)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SelectLearnerViewHolder {
        val binding = DataBindingUtil.inflate<LayoutLearnerItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_learner_item,
            parent,
            false
        ).apply {
            callback = selectLearnerClickCallback
        }
        return SelectLearnerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectLearnerViewHolder, position: Int) {
        holder.binding.learner = mLearners[position]
        holder.binding.textSize = textSize
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return mLearners.size
    }

    override fun getItemId(position: Int): Long {
        // Converts the learner id to Long; with stable ids, this keeps one learner tied to one row
        // across updates.
        return mLearners[position].id.toLong()
    }

    /**
     * View holder to display a learner object
     */
    inner class SelectLearnerViewHolder(val binding: LayoutLearnerItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
