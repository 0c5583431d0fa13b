/*
 * Callback that receives the gallery album a user clicked.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.model.data.GalleryAlbum

interface IAlbumClickCallback {
    fun onClick(album: GalleryAlbum)
}
