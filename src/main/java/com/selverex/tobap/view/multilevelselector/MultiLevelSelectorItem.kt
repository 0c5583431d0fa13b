/*
 * Multi-level list item that carries a display name, a second text and a selection flag, and can
 * be passed through a Bundle. Only the inherited id, the name and the flag are written to a
 * parcel, so an item rebuilt from a parcel has level 0 and an empty second text.
 */
package com.selverex.tobap.view.multilevelselector

import android.os.Parcel
import android.os.Parcelable

import com.multilevelview.models.RecyclerViewItem

class MultiLevelSelectorItem(lvl: Int = 0, itemId: Long = 0L, var name: String = "", var secondText: String = "", var isSelected: Boolean = false) : RecyclerViewItem(lvl, itemId), Parcelable {
    /**
     * Reads in the same order writeToParcel writes: a long, a string, then one byte where any
     * nonzero value means selected.
     */
    constructor(parcel: Parcel) : this(
            0,
            parcel.readLong(),
            parcel.readString().orEmpty(),
            "",
            parcel.readByte() != 0.toByte()
    ) {
    }

    var lvl :Int = lvl
    var itemId : Long = itemId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiLevelSelectorItem> {
        override fun createFromParcel(parcel: Parcel): MultiLevelSelectorItem {
            return MultiLevelSelectorItem(parcel)
        }

        override fun newArray(size: Int): Array<MultiLevelSelectorItem?> {
            return arrayOfNulls(size)
        }
    }
}
