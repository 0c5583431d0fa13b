/*
 * Lists camera mode names from a string array, one row per entry. Every row shares the same click
 * callback and the same ObservableInt rotation. Because rotation is observable, bound rows can
 * follow changes to it through data binding without the adapter being notified.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutCameraModeItemBinding

class CameraModeAdapter(private var resources: Array<String>, private val cameraModeClickCallback: ICameraModeClickCallback, private val rotation: ObservableInt) : RecyclerView.Adapter<CameraModeAdapter.CameraModeViewHolder>() {

    inner class CameraModeViewHolder(val binding: LayoutCameraModeItemBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CameraModeViewHolder {
        val binding = DataBindingUtil.inflate<LayoutCameraModeItemBinding>(LayoutInflater.from(viewGroup.context), R.layout.layout_camera_mode_item, viewGroup, false)
        /**
         * Set once when the view holder is created, because the callback does not differ between
         * rows.
         */
        binding.callback = cameraModeClickCallback
        return CameraModeViewHolder(binding)
    }

    override fun onBindViewHolder(cameraModeViewHolder: CameraModeViewHolder, position: Int) {
        cameraModeViewHolder.binding.resourceName = resources[position]
        cameraModeViewHolder.binding.rotation = rotation
        // Binds at once so that a recycled row does not show the previous name for a frame.
        cameraModeViewHolder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return resources.size
    }
}
