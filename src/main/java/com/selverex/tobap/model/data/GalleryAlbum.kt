/*
 * Holds one gallery album: its id, name, cover URI and media items.
 */
package com.selverex.tobap.model.data

import java.util.ArrayList

data class GalleryAlbum(
    var id: Long = 0,
    var name: String = "",
    var coverUri: String = "",
    var albumData: ArrayList<GalleryData> = ArrayList()
)
