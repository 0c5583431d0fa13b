/*
 * Callback that receives the media entity clicked in an image slider.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.db.entity.MediaEntity

interface IImageSliderClickCallback {
    fun onClick(media: MediaEntity)
}
