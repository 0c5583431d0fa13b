/*
 * Displays a paged list of ObservationWithMedia, with each row showing the observation, its sync
 * state, whether the current user is a parent and a one-line note preview. ObservationDiffCallback
 * diffs the pages, matching rows by observation id and comparing contents by equality. When a
 * SelectionTracker is assigned, rows are marked activated by whether their observation id is
 * selected, and getItemDetails gives a lookup the position and key that tie a touch to a
 * selection. The shake animation on the holder view is refreshed on attach from shakeEnable, and
 * orgNotes limits which notes parents see.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.databinding.LayoutObservationListItemBinding
import com.selverex.tobap.db.entity.ObservationWithMedia
import com.selverex.tobap.db.entity.SchoolNoteEntity

class ObservationListAdapter(
    private val observationClickCallback: IObservationListClickCallback,
    var shakeEnable: Boolean = false
) : PagedListAdapter<ObservationWithMedia, ObservationListAdapter.ObservationListViewHolder>(
    ObservationDiffCallback
) {

    /**
     * Stays null until selection is set up; while it is null, rows bind as not activated and no
     * touch falls in the selection hotspot.
     */
    var tracker: SelectionTracker<Long>? = null

    init {
        setHasStableIds(true)
    }

    /**
     * School note definitions checked for parents; while this is empty, parents see any non-empty
     * note.
     */
    var orgNotes = emptyList<SchoolNoteEntity>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ObservationListViewHolder {
        val binding: LayoutObservationListItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_observation_list_item, parent, false
        )
        binding.callback = observationClickCallback
        return ObservationListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ObservationListViewHolder, position: Int) {
        // getItem returns null for a placeholder that paging has not loaded yet; bind then leaves
        // the row's previous content in place.
        val item = getItem(position)
        tracker?.let { selectionTracker ->
            holder.bind(item = getItem(position), isActivated = selectionTracker.isSelected(item?.observationEntity?.id))
        } ?: run {
            holder.bind(getItem(position))
        }
    }

    override fun onViewAttachedToWindow(holder: ObservationListViewHolder) {
        super.onViewAttachedToWindow(holder)
        val holderFl: View = holder.binding.holderFl
        animateView(holderFl)
    }

    private fun animateView(view: View) {
        if (shakeEnable) {
            val shakingAnim = AnimationUtils.loadAnimation(view.context, R.anim.shake)
            view.clearAnimation()
            view.startAnimation(shakingAnim)
        } else {
            view.clearAnimation()
        }
    }

    companion object {

        val ObservationDiffCallback = object : DiffUtil.ItemCallback<ObservationWithMedia>() {
            override fun areItemsTheSame(
                oldItem: ObservationWithMedia,
                newItem: ObservationWithMedia
            ): Boolean {
                return oldItem.observationEntity.id == newItem.observationEntity.id
            }

            override fun areContentsTheSame(
                oldItem: ObservationWithMedia,
                newItem: ObservationWithMedia
            ): Boolean {
                // Relies on the equality of ObservationWithMedia, so any field that differs
                // triggers a rebind.
                return oldItem == newItem
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Placeholders have no observation yet and report 0L.
        return getItem(position)?.observationEntity?.id ?: 0L
    }

    inner class ObservationListViewHolder(val binding: LayoutObservationListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ObservationWithMedia?, isActivated: Boolean = false) {
            item?.let {
                binding.observation = it
                binding.isSynchronized = item.observationEntity.isSynchronized
                binding.isParent = AuthUtils.isParent
                binding.noteText = getNotesText(it)
                // The activated state gives the row its selected look.
                itemView.isActivated = isActivated
            }
        }

        fun getItemDetails(): ItemDetailsLookup.ItemDetails<Long> =
            object : ItemDetailsLookup.ItemDetails<Long>() {
                override fun getPosition(): Int = adapterPosition

                // Uses the stable item id, which is the observation id, so the key matches the
                // value onBindViewHolder checks with isSelected.
                override fun getSelectionKey(): Long? = itemId

                override fun inSelectionHotspot(e: MotionEvent): Boolean {
                    return tracker != null
                }
            }

        /**
         * Returns the first non-empty note by position, prefixed with a space, or an empty string.
         * For parents, a note also needs an orgNotes entry with the same school, the same key and
         * isParentVisible true, unless orgNotes is empty. Example: notes at position 2 with value
         * A and position 1 with an empty value give a non-parent the text " A", because the note
         * at position 1 is skipped.
         */
        private fun getNotesText(observationWithMedia: ObservationWithMedia): String {
            return observationWithMedia.notesList?.let { notesList ->
                if (notesList.isNotEmpty()) {
                    return if (AuthUtils.isParent) {
                        notesList.sortedBy { it.position }.firstOrNull { note ->
                            note.value.isNotEmpty() && (orgNotes.isEmpty() || orgNotes.any {
                                it.schoolId == observationWithMedia.observationEntity.schoolId && it.key == note.key && it.isParentVisible == true
                            })
                        }?.let { " ${it.value}" } ?: ""
                    } else {
                        return notesList.sortedBy { it.position }.firstOrNull { note -> note.value.isNotEmpty() }?.let { " ${it.value}" } ?: ""
                    }
                } else return ""
            } ?: ""
        }
    }
}
