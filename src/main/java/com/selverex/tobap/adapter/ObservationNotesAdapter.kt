/*
 * Shows one row per school note in orgNotes and pairs each with the observation note that has the
 * same key, so a row can show the school note next to any recorded observation. setNotes replaces
 * both lists and the editable flag together. onBindViewHolder then looks up the matching
 * observation note each time a row is bound.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutObservationNotesItemBinding
import com.selverex.tobap.db.entity.ObservationNoteEntity
import com.selverex.tobap.db.entity.SchoolNoteEntity

class ObservationNotesAdapter : RecyclerView.Adapter<ObservationNotesAdapter.ObservationNoteViewHolder>() {

    private var orgNotes: List<SchoolNoteEntity> = emptyList()
    private var observationNotes: List<ObservationNoteEntity> = emptyList()
    private var editable = true

    /**
     * Replaces both lists and the editable flag. An empty orgNotes triggers a full refresh;
     * otherwise rows 0 to orgNotes.size - 1 are reported as inserted.
     */
    fun setNotes(orgNotes: List<SchoolNoteEntity>, observationNotes: List<ObservationNoteEntity>, editable: Boolean = true) {
        this.observationNotes = observationNotes
        this.orgNotes = orgNotes
        this.editable = editable

        if (orgNotes.isEmpty())
            notifyDataSetChanged()
        else
            notifyItemRangeInserted(0, orgNotes.size)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ObservationNoteViewHolder {
        val binding: LayoutObservationNotesItemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.layout_observation_notes_item, viewGroup, false)
        return ObservationNoteViewHolder(binding)
    }

    override fun onBindViewHolder(noteViewHolder: ObservationNoteViewHolder, position: Int) {
        val neededItem = orgNotes[position]
        // Each bind first sets a blank note with observationId 0, so a recycled row does not keep
        // the previous row's observation note when no match is found.
        noteViewHolder.binding.observationNote = ObservationNoteEntity(observationId = 0L)
        val filteredObservationNotes = observationNotes.filter {
            it.key == neededItem.key
        }
        // Only the first note with a matching key is used. Its position is overwritten with the
        // school note's position before it is bound, and editable is only set when a match exists.
        if (filteredObservationNotes.isNotEmpty()) {
            filteredObservationNotes[0].position = neededItem.position
            noteViewHolder.binding.observationNote = filteredObservationNotes[0]
            noteViewHolder.binding.editable = editable
        }
        noteViewHolder.binding.noteItem = neededItem
        noteViewHolder.binding.executePendingBindings()
    }

    /**
     * The row count follows orgNotes, not observationNotes, so school notes without an observation
     * still get a row.
     */
    override fun getItemCount(): Int = orgNotes.size

    override fun getItemId(position: Int): Long = orgNotes[position].id.toLong()

    inner class ObservationNoteViewHolder(val binding: LayoutObservationNotesItemBinding) : RecyclerView.ViewHolder(binding.root)
}
