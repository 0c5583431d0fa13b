/*
 * Feeds a list of media entities to an image slider. Each page inflates a layout holding an image
 * view and a video-play overlay, shows the media in the image and reports page taps to the given
 * callback. setMediaList replaces the list without any notify call. Each holder remembers the
 * position it was last bound to, and its click listener looks up the media at that position when
 * tapped.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.selverex.tobap.R
import com.selverex.tobap.db.entity.MediaEntity
import com.smarteist.autoimageslider.SliderViewAdapter

class ImageSliderAdapter(
    private val callback: IImageSliderClickCallback
) : SliderViewAdapter<ImageSliderAdapter.SliderAdapterViewHolder>() {
    private var mediaList: List<MediaEntity> = emptyList()

    fun setMediaList(media: List<MediaEntity>) {
        mediaList = media
    }

    override fun onCreateViewHolder(parent: ViewGroup): SliderAdapterViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.image_slider_layout_item, null)
        return SliderAdapterViewHolder(inflate, callback)
    }

    override fun onBindViewHolder(viewHolder: SliderAdapterViewHolder, position: Int) {
        viewHolder.idx = position
        val media = mediaList[position]
        val imageView : AppCompatImageView? = viewHolder.itemView.findViewById(R.id.iv_auto_image_slider)
        val videoView = viewHolder.itemView.findViewById<FrameLayout>(R.id.fl_play_video)
        imageView?.let {
            it.showMedia(media)
        }
        // The play overlay shows only for video media, and only when the layout contains the image
        // view.
        videoView!!.visibility = if (imageView != null && media.isVideo) View.VISIBLE else View.GONE

    }

    override fun getCount(): Int {
        return mediaList.size
    } //slider view count could be dynamic size

    inner class SliderAdapterViewHolder(var itemView: View, private val listenerRef: IImageSliderClickCallback) : ViewHolder(itemView) {
        internal var idx = 0

        init {
            itemView.setOnClickListener { listenerRef.onClick(mediaList[idx]) }
        }
    }
}
