/*
 * Shows a list of IObservation items in a RecyclerView, binding each row to a data-bound item
 * layout that shares one click callback and one rotation value. Callers replace the data through
 * setObservationList. When both the old and new lists have entries it diffs them; otherwise it
 * falls back to a full refresh or a bulk insert. Every bind and every attach to the window
 * restarts or clears the shake animation on the row's holder view according to shakeEnable, so
 * changing that flag shows up as rows are rebound or reattached.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutObservationItemBinding
import com.selverex.tobap.model.data.IObservation

class ObservationAdapter(
    private val observationClickCallback: IObservationClickCallback,
    var shakeEnable: Boolean = false,
    private val rotation: ObservableInt
) : RecyclerView.Adapter<ObservationAdapter.ObservationViewHolder>() {

    private var mObservationList: List<IObservation> = emptyList()

    init {
        // Stable ids come from getItemId, so each observationId in the list needs to be unique for
        // RecyclerView to track rows across updates.
        setHasStableIds(true)
    }

    fun setObservationList(observationList: List<IObservation>) {
        // Diffing only runs when both lists have entries, because an empty side leaves nothing to
        // match; that case goes through the else branch.
        if (mObservationList.isNotEmpty() && observationList.isNotEmpty()) {
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = mObservationList.size

                override fun getNewListSize(): Int = observationList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Rows match only when they are the very same object instance, so an equal but
                    // freshly created observation counts as a removal plus an insertion.
                    return mObservationList[oldItemPosition] === observationList[newItemPosition]
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val id = observationList[newItemPosition].id
                    val id1 = mObservationList[oldItemPosition].id
                    // Contents count as unchanged whenever the id values are equal, whatever the
                    // other fields hold.
                    return id == id1
                }
            })
            // The field is swapped before dispatching so that rebinds triggered by
            // dispatchUpdatesTo read the new list.
            mObservationList = observationList
            diffResult.dispatchUpdatesTo(this)
        } else {
            mObservationList = observationList
            // An empty new list clears every row at once. A non-empty list replacing an empty one
            // is announced as one insert of all its rows: going from 0 to 5 items becomes an
            // insert at position 0 with count 5.
            if (observationList.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(
                    0,
                    observationList.size
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ObservationViewHolder {
        val view: LayoutObservationItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_observation_item, parent, false
        )
        view.callback = observationClickCallback
        return ObservationViewHolder(view)
    }

    override fun onBindViewHolder(holder: ObservationViewHolder, position: Int) {
        holder.binding.observation = mObservationList[position]
        holder.binding.rotation = rotation
        holder.binding.isVideo = mObservationList[position].isVideo
        holder.binding.isSynchronized = mObservationList[position].isSynchronized
        val holderFl = holder.binding.holderFl
        animateView(holderFl)
        holder.binding.executePendingBindings()
    }

    override fun onViewAttachedToWindow(holder: ObservationViewHolder) {
        super.onViewAttachedToWindow(holder)
        val holderFl = holder.binding.holderFl
        // A reattached row may not be rebound, so the animation state is refreshed here too.
        animateView(holderFl)
    }

    private fun animateView(view: View) {
        // The running animation is cleared first so the shake restarts from its beginning instead
        // of continuing the old one.
        if (shakeEnable) {
            val shakingAnim = AnimationUtils.loadAnimation(view.context, R.anim.shake)
            view.clearAnimation()
            view.startAnimation(shakingAnim)
        } else {
            view.clearAnimation()
        }
    }

    inner class ObservationViewHolder(val binding: LayoutObservationItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return mObservationList.size
    }

    override fun getItemId(position: Int): Long {
        return mObservationList[position].observationId
    }
}
