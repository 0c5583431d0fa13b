/*
 * Lists an observation's objectives. Each row is bound to the shared click callback and to a flag
 * that marks them as next-step objectives. setObjectives swaps in a new list. When both the old
 * and new lists are non-empty it uses DiffUtil, so RecyclerView updates only the rows that
 * changed; otherwise it sends plain notifications.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutObservationObjectiveItemBinding
import com.selverex.tobap.db.entity.ObjectiveEntity

class ObservationObjectivesAdapter(private val observationObjectiveCallback: IObservationObjectiveClickCallback)
    : RecyclerView.Adapter<ObservationObjectivesAdapter.ObservationObjectiveViewHolder>() {

    private var objectives: List<ObjectiveEntity> = emptyList()
    private var isNextStepObjectives: Boolean = false

    /**
     * The flag is stored before diffing but only reaches rows in onCreateViewHolder. View holders
     * that already exist keep the value they were created with.
     */
    fun setObjectives(objectivesList: List<ObjectiveEntity>, isNextStepObjectives: Boolean) {
        this.isNextStepObjectives = isNextStepObjectives

        if (objectives.isNotEmpty() && objectivesList.isNotEmpty()) {
            val diffCallback = object : DiffUtil.Callback() {
                override fun getOldListSize() = objectives.size

                override fun getNewListSize() = objectivesList.size

                // Rows match only when the entities are equal, and matched rows count as unchanged
                // when their ids agree.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    objectives[oldItemPosition] == objectivesList[newItemPosition]

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return objectivesList[newItemPosition].id == objectives[oldItemPosition].id
                }
            }

            // calculateDiff reads the old list, so objectives must be replaced after it runs and
            // before dispatchUpdatesTo, because the rebinding that follows reads the new list.
            val diffResult1 = DiffUtil.calculateDiff(diffCallback)

            objectives = objectivesList
            diffResult1.dispatchUpdatesTo(this)
        } else {
            objectives = objectivesList
            // With an empty new list the whole set is refreshed. With an empty old list, all new
            // rows are inserted starting at position 0.
            if (objectivesList.isEmpty())
                notifyDataSetChanged()
            else
                notifyItemRangeInserted(0, objectivesList.size)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ObservationObjectiveViewHolder {
        val binding: LayoutObservationObjectiveItemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.layout_observation_objective_item, viewGroup, false)
        // The callback and flag are set once per view holder, not on each bind.
        binding.callback = observationObjectiveCallback
        binding.isNextStepObjectives = isNextStepObjectives
        return ObservationObjectiveViewHolder(binding)
    }

    override fun onBindViewHolder(objectiveViewHolder: ObservationObjectiveViewHolder, position: Int) {
        objectiveViewHolder.binding.objectiveItem = objectives[position]
        objectiveViewHolder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = objectives.size

    override fun getItemId(position: Int): Long = objectives[position].id.toLong()

    inner class ObservationObjectiveViewHolder(val binding: LayoutObservationObjectiveItemBinding) : RecyclerView.ViewHolder(binding.root)
}
