/*
 * Holds one history entry with its id, creation time, type, direction and duration, and serialises
 * it field by field to a Parcel. The enums are written as their names and read back with valueOf,
 * so the write and read orders must match.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.details

import android.os.Parcel
import android.os.Parcelable
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallDirection
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallType

data class CallHistoryEntry(
    val id: String,
    val createdAt: Long,
    val type: CallType,
    val direction: CallDirection,
    val duration: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(createdAt)
        parcel.writeString(type.name)
        parcel.writeString(direction.name)
        parcel.writeLong(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallHistoryEntry> = object : Parcelable.Creator<CallHistoryEntry> {
            override fun createFromParcel(parcel: Parcel) = CallHistoryEntry(
                parcel.readString()!!,
                parcel.readLong(),
                CallType.valueOf(parcel.readString()!!),
                CallDirection.valueOf(parcel.readString()!!),
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<CallHistoryEntry>(size)
        }
    }
}
