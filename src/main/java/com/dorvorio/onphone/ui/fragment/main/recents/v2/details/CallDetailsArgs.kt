/*
 * Carries the selected call id, the number, name, photo, contact and blocked flags, and the call
 * history, and writes them to and reads them from a Parcel by hand. writeToParcel and CREATOR must
 * keep the same field order. Booleans are stored as 1 or 0, and the history as a count followed by
 * each entry's own fields.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.details

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class CallDetailsArgs(
    val selectedCallId: String,
    val number: String,
    val name: String?,
    val photoUri: Uri?,
    val isInContacts: Boolean,
    val isBlocked: Boolean,
    val history: List<CallHistoryEntry>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedCallId)
        parcel.writeString(number)
        parcel.writeString(name)
        parcel.writeParcelable(photoUri, flags)
        parcel.writeInt(if (isInContacts) 1 else 0)
        parcel.writeInt(if (isBlocked) 1 else 0)
        parcel.writeInt(history.size)
        history.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallDetailsArgs> = object : Parcelable.Creator<CallDetailsArgs> {
            // A null selectedCallId or number read back throws through !!, while name and photoUri
            // may come back null.
            override fun createFromParcel(parcel: Parcel) = CallDetailsArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(Uri::class.java.classLoader),
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                List(parcel.readInt()) { CallHistoryEntry.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int) = arrayOfNulls<CallDetailsArgs>(size)
        }
    }
}
