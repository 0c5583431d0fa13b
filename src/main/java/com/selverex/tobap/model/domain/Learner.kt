/*
 * Holds a learner's data for the UI and lets it pass between Android components as a Parcelable.
 * The secondary constructor reads fields back in exactly the order that writeToParcel writes them.
 */
package com.selverex.tobap.model.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean

data class Learner(
    var id: Int,
    var name: String,
    var portraitUrl: String,
    var schoolId: Int,
    var isSelected: ObservableBoolean,
    var isDeleted: Boolean = false
) : Parcelable {
    /**
     * A null string is read back as an empty one, and each boolean comes from a byte in which any
     * non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        ObservableBoolean(parcel.readByte() != 0.toByte()),
        parcel.readByte() != 0.toByte()
    )

    /**
     * The field order here must match the parcel constructor, because reordering either side
     * shifts every later read onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(portraitUrl)
        parcel.writeInt(schoolId)
        parcel.writeByte(if (isSelected.get()) 1 else 0)
        parcel.writeByte(if (isDeleted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it rebuilds a Learner from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Learner> {
        override fun createFromParcel(parcel: Parcel): Learner {
            return Learner(parcel)
        }

        override fun newArray(size: Int): Array<Learner?> {
            return arrayOfNulls(size)
        }
    }
}
