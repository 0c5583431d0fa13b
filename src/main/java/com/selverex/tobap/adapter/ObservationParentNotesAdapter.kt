/*
 * Lists the parent notes attached to an observation and titles each one with the school note whose
 * key matches. Users who are not parents also see which parent wrote the note and, through the
 * parent-to-learner links, which of the observation's learners belong to that parent.
 * setParentNotes stores all four lists before notifying, because onBindViewHolder reads every one
 * of them.
 */
package com.selverex.tobap.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.databinding.LayoutObservationParentNotesItemBinding
import com.selverex.tobap.db.entity.LearnerEntity
import com.selverex.tobap.db.entity.ObservationParentNoteEntity
import com.selverex.tobap.db.entity.ParentNoteLearnerEntity
import com.selverex.tobap.db.entity.SchoolNoteEntity

class ObservationParentNotesAdapter() : RecyclerView.Adapter<ObservationParentNotesAdapter.ObservationParentNoteViewHolder>() {

    private var orgNotes: List<SchoolNoteEntity> = emptyList()
    private var observationParentNotes: List<ObservationParentNoteEntity> = emptyList()
    private var parentNoteLearners: List<ParentNoteLearnerEntity> = emptyList()
    private var observationLearners: List<LearnerEntity> = emptyList()

    /**
     * An empty observationParentNotes triggers a full refresh; otherwise all rows are reported as
     * inserted from position 0.
     */
    fun setParentNotes(orgNotes: List<SchoolNoteEntity>, observationParentNotes: List<ObservationParentNoteEntity>, learners: List<LearnerEntity>, parentNoteLearners: List<ParentNoteLearnerEntity>) {
        this.observationParentNotes = observationParentNotes
        this.orgNotes = orgNotes
        this.observationLearners = learners
        this.parentNoteLearners = parentNoteLearners

        if (observationParentNotes.isEmpty())
            notifyDataSetChanged()
        else
            notifyItemRangeInserted(0, observationParentNotes.size)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ObservationParentNoteViewHolder {
        val binding: LayoutObservationParentNotesItemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.layout_observation_parent_notes_item, viewGroup, false)
        return ObservationParentNoteViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(noteViewHolder: ObservationParentNoteViewHolder, position: Int) {
        val observationParentNote = observationParentNotes[position]
        noteViewHolder.binding.observationParentNote = observationParentNote
        // If no school note has the key, neededItem is null, and in the non-parent branch the
        // string template prints the text null as the title.
        val neededItem = orgNotes.firstOrNull {
            it.key == observationParentNote.key
        }
        // Parent users see only the school note title.
        if (AuthUtils.isParent) {
            noteViewHolder.binding.noteItemTitle = neededItem?.title
        } else {
            val parentLearnerDisplayName = getParentLearnerString(observationParentNote.parentId)
            // With title T, parent P and learners A and B linked to P, the title is "T from P
            // (Parent of A and B)", with two spaces because the suffix starts with its own space.
            noteViewHolder.binding.noteItemTitle = "${neededItem?.title} from ${observationParentNote.parentName} $parentLearnerDisplayName"
        }
        noteViewHolder.binding.executePendingBindings()
    }

    /**
     * Collects this parent's links, then keeps the observation learners whose id appears in those
     * links, in observationLearners order, and joins their display names with " and ". If none of
     * the observation's learners are linked, the result is empty and the title ends in a trailing
     * space.
     */
    private fun getParentLearnerString(parentId: Int): String {
        val parentLearners = parentNoteLearners.filter {
            it.parentId == parentId
        }
        val selectedLearners = observationLearners.filter { l ->
            parentLearners.any {
                it.learnerId == l.id
            }
        }
        return if (selectedLearners.isEmpty()) "" else " (Parent of ${
            selectedLearners.joinToString(" and ") {
                it.displayName
            }
        })"
    }

    /**
     * Rows follow observationParentNotes; orgNotes is only used for titles.
     */
    override fun getItemCount(): Int = observationParentNotes.size

    override fun getItemId(position: Int): Long = observationParentNotes[position].id.toLong()

    inner class ObservationParentNoteViewHolder(val binding: LayoutObservationParentNotesItemBinding) : RecyclerView.ViewHolder(binding.root)
}
