/*
 * Declares the callback invoked with the clicked gallery item.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.model.data.GalleryData

interface IMediaClickCallback {
    fun onClick(item: GalleryData)
}
