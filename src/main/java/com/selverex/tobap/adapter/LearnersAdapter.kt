/*
 * Shows learners as data-bound rows in a RecyclerView, with stable ids taken from each learner's
 * id. setLearners either fills or clears the list outright, or diffs the old and new lists when
 * both have items and dispatches only the changes. Two shared ObservableBoolean flags drive
 * animation. editMode makes the learner frame shake and flashMode makes the info text flash, and
 * both are checked on every bind and every reattach. Clicks, deletes and long clicks reach the
 * supplied callback through the binding.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutObservationDetailsBlockLearnersItemBinding
import com.selverex.tobap.db.entity.LearnerEntity

class LearnersAdapter : RecyclerView.Adapter<LearnersAdapter.LearnerViewHolder> {
    private var learners: List<LearnerEntity> = emptyList()

    private val imageSize: Int
    private val observationLearnerClickCallback: IObservationLearnerClickCallback
    /**
     * Both flags are read with get() only when a row binds or attaches, so changing one affects a
     * row only the next time that row is bound or attached.
     */
    var editMode: ObservableBoolean = ObservableBoolean(false)
    var flashMode: ObservableBoolean = ObservableBoolean(false)

    constructor(
        imageSize: Int,
        observationLearnerClickCallback: IObservationLearnerClickCallback,
        editMode: ObservableBoolean = ObservableBoolean(false),
        flashMode: ObservableBoolean = ObservableBoolean(false)
    ) : super() {
        this.imageSize = imageSize
        this.observationLearnerClickCallback = observationLearnerClickCallback
        this.editMode = editMode
        this.flashMode = flashMode
        // RecyclerView then relies on getItemId, which widens learner ids to Long, so each learner
        // id must be unique in the list.
        setHasStableIds(true)
    }

    fun setLearners(learnersList: List<LearnerEntity>) {
        // Moving from or to an empty list skips the diff: an empty new list triggers a full
        // refresh, and otherwise every new item is announced as inserted from position 0.
        if (learners.isEmpty() || learnersList.isEmpty()) {
            learners = learnersList
            if (learnersList.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(0, learnersList.size)
            }
        } else {
            // Rows match by learner id and count as unchanged when equals holds. For example, old
            // ids [1,2,3] and new ids [1,3,4] give a removal of 2 and an insertion of 4.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return learners.size
                }

                override fun getNewListSize(): Int {
                    return learnersList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return learners[oldItemPosition].id == learnersList[newItemPosition].id
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newLearner = learnersList[newItemPosition]
                    val oldLearner = learners[oldItemPosition]
                    return newLearner == oldLearner
                }
            })
            // The list is swapped before dispatching, so rows rebound after the notifications read
            // the new data.
            learners = learnersList
            result.dispatchUpdatesTo(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnerViewHolder {
        val binding = DataBindingUtil
            .inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), R.layout.layout_observation_details_block_learners_item,
                parent, false
            ) as LayoutObservationDetailsBlockLearnersItemBinding
        return LearnerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LearnerViewHolder, position: Int) {
        holder.binding.learner = learners[position]
        holder.binding.imageSize = imageSize
        holder.binding.callback = observationLearnerClickCallback
        animateView(holder.binding.learnerFl)
        animateText(holder.binding.itemInfo)
        holder.binding.editMode = editMode
        holder.binding.executePendingBindings()
    }
    /**
     * A holder can return on screen without being rebound, so the animations are reapplied here to
     * match the current flags.
     */
    override fun onViewAttachedToWindow(holder: LearnerViewHolder) {
        super.onViewAttachedToWindow(holder)
        animateView(holder.binding.learnerFl)
        animateText(holder.binding.itemInfo)
    }
    /**
     * Clearing first restarts the shake from its beginning instead of leaving an older animation
     * running, and with edit mode off the view is left still.
     */
    private fun animateView(view: View) {
        if (editMode.get()) {
            val shakeAnimation = AnimationUtils.loadAnimation(view.context, R.anim.shake)
            view.clearAnimation()
            view.startAnimation(shakeAnimation)
        } else {
            view.clearAnimation()
        }
    }
    private fun animateText(view: TextView) {
        if (flashMode.get()) {
            val flashAnimator = AnimationUtils.loadAnimation(view.context, R.anim.flash_animator)
            view.clearAnimation()
            view.startAnimation(flashAnimator)
        } else {
            view.clearAnimation()
        }
    }

    override fun getItemCount(): Int {
        return learners.size
    }

    override fun getItemId(position: Int): Long {
        return learners[position].id.toLong()
    }

    inner class LearnerViewHolder(val binding: LayoutObservationDetailsBlockLearnersItemBinding) : RecyclerView.ViewHolder(binding.root)
}
