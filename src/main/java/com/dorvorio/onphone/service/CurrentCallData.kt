package com.dorvorio.onphone.service

import android.os.Parcel
import android.os.Parcelable

/**
 * The call AudioCallService holds (CallServiceManager names it CallInfo): who calls whom, and which
 * way. The number shown for it is the other side's: the callee of an outgoing call, the caller of an
 * incoming one.
 */
data class CurrentCallData(
    val from: String = "",
    val to: String = "",
    val isOutgoing: Boolean = false,
    val displayName: String = "",
) : Parcelable {
    val phoneNumber: String get() = if (isOutgoing) to else from
    val hasDisplayName: Boolean get() = displayName.isNotEmpty()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel; isOutgoing is written as
     * 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.from)
        parcel.writeString(this.to)
        parcel.writeInt(if (this.isOutgoing) 1 else 0)
        parcel.writeString(this.displayName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentCallData?> = object : Parcelable.Creator<CurrentCallData?> {
            override fun createFromParcel(`in`: Parcel): CurrentCallData? {
                // A null string throws NullPointerException, and any nonzero int reads as
                // outgoing.
                val from = `in`.readString()!!
                val to = `in`.readString()!!
                val isOutgoing = `in`.readInt() != 0
                val displayName = `in`.readString().orEmpty()
                return CurrentCallData(from, to, isOutgoing, displayName)
            }

            override fun newArray(size: Int): Array<CurrentCallData?> {
                return arrayOfNulls<CurrentCallData>(size)
            }
        }
    }
}
