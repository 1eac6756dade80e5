package com.dorvorio.onphone.service

import android.os.Parcel
import android.os.Parcelable

data class CurrentCallData(val from: String, val to: String, val isOutgoing: Boolean) : Parcelable {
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
                return CurrentCallData(from, to, isOutgoing)
            }

            override fun newArray(size: Int): Array<CurrentCallData?> {
                return arrayOfNulls<CurrentCallData>(size)
            }
        }
    }
}
