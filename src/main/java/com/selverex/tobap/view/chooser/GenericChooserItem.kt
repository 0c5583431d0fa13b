/*
 * Chooser entry with an id, display name and selection flag, made Parcelable so lists of entries
 * can be stored in a Bundle.
 */
package com.selverex.tobap.view.chooser

import android.os.Parcel
import android.os.Parcelable

data class GenericChooserItem(
    override var id: Long,
    override var name: String,
    override var isSelected: Boolean = false) : IGenericChooserItem, Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them (long id, string name, one byte flag); a
     * null name becomes empty and any non-zero byte means selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GenericChooserItem> {
        override fun createFromParcel(parcel: Parcel): GenericChooserItem = GenericChooserItem(parcel)

        override fun newArray(size: Int): Array<GenericChooserItem?> = arrayOfNulls(size)
    }
}
