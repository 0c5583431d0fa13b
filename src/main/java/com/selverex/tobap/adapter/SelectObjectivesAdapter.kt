/*
 * Binds ObjectiveEntity rows from the database layer into a RecyclerView so the user can pick
 * objectives. setObjectives takes over a new list and reports it either as a DiffUtil result or as
 * a full refresh or whole-range insert when one side is empty. Every row binding receives the
 * shared click callback when it is inflated and the objective itself on each bind.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutSelectObjectiveItemBinding
import com.selverex.tobap.db.entity.ObjectiveEntity

/**
 * Adapter to bind objectives to select
 */
class SelectObjectivesAdapter(
    private val selectObjectiveClickCallback: ISelectObjectiveClickCallback,
) : RecyclerView.Adapter<SelectObjectivesAdapter.ObservationObjectiveViewHolder>() {

    /**
     * Starts empty, so the first non-empty list is reported as a range insert from position 0.
     */
    private var objectives: List<ObjectiveEntity> = emptyList()

    fun setObjectives(objectivesList: List<ObjectiveEntity>) {
        if (objectives.isNotEmpty() && objectivesList.isNotEmpty()) {
            // The diff is computed against the old objectives before the field is replaced.
            // Entries count as the same item only when they are the same instance, and their
            // contents are equal when the id and isSelected both agree.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return objectives.size
                }

                override fun getNewListSize(): Int {
                    return objectivesList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return objectives[oldItemPosition] === objectivesList[newItemPosition]
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean {
                    val newTime = objectivesList[newItemPosition]
                    val oldTime = objectives[oldItemPosition]
                    return newTime.id == oldTime.id && newTime.isSelected == oldTime.isSelected
                }
            })
            objectives = objectivesList
            // objectives already points at the new list, so any onBindViewHolder calls caused by
            // the dispatch read current data.
            result.dispatchUpdatesTo(this)
        } else {
            objectives = objectivesList
            // For example, an old list of 4 and a new empty list calls notifyDataSetChanged, while
            // an old empty list and a new list of 3 calls notifyItemRangeInserted(0, 3).
            if (objectivesList.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(0, objectivesList.size)
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): ObservationObjectiveViewHolder {
        // The callback is set once per inflated row, so binding only has to swap the objective.
        return ObservationObjectiveViewHolder(
                DataBindingUtil.inflate<LayoutSelectObjectiveItemBinding>(
                    LayoutInflater.from(viewGroup.context),
                    R.layout.layout_select_objective_item,
                    viewGroup,
                    false
        ).apply {
            this.callback = selectObjectiveClickCallback
        })
    }

    override fun onBindViewHolder(objectiveViewHolder: ObservationObjectiveViewHolder, position: Int) {
        val objective = objectives[position]
        objectiveViewHolder.binding.objectiveItem = objective
        // Forces the binding to apply immediately, so the row shows this objective before layout.
        objectiveViewHolder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return objectives.size
    }

    override fun getItemId(position: Int): Long {
        // Returns the objective id widened to Long.
        return objectives[position].id.toLong()
    }

    /**
     * View holder to bind the objective data
     */
    inner class ObservationObjectiveViewHolder(val binding: LayoutSelectObjectiveItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
