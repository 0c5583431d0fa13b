/*
 * Represents one gallery media item and makes it Parcelable so it can be passed through a Parcel.
 * writeToParcel writes the fields in constructor order and Creator reads them back in that same
 * order, so both sides must change together.
 */
package com.selverex.tobap.model.data

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean

data class GalleryData(
    var id: Long = 0,
    var albumName: String = "",
    var contentUri: String = "",
    var albumId: Long = 0,
    var isSelected: ObservableBoolean = ObservableBoolean(false),
    var mediaType: Int = 1,
    var duration: Long = 0
) : Parcelable {
    /**
     * True only when mediaType is 3; the default of 1 counts as not video.
     */
    val isVideo: Boolean
        get() = mediaType == 3 // MEDIA_TYPE_VIDEO

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(albumName)
        parcel.writeString(contentUri)
        parcel.writeLong(albumId)
        // The ObservableBoolean is written as a nested Parcelable, so the selection state travels
        // with the item.
        parcel.writeParcelable(isSelected, flags)
        parcel.writeInt(mediaType)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<GalleryData> {
        /**
         * Reads values in the order writeToParcel wrote them; each !! throws if a string or the
         * flag comes back null.
         */
        override fun createFromParcel(parcel: Parcel): GalleryData = GalleryData(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readParcelable<ObservableBoolean>(GalleryData::class.java.classLoader)!!,
            parcel.readInt(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<GalleryData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryData> = Creator()
    }
}
