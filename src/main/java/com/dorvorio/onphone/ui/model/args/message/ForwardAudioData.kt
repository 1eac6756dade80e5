/*
 * Parcelable holder for a forwarded audio clip's URI and optional duration, written and read by
 * hand.
 */
package com.dorvorio.onphone.ui.model.args.message

import android.os.Parcel
import android.os.Parcelable

data class ForwardAudioData(
    val uri: String,
    val audioDurationMs: Long?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        // An int flag comes before the nullable duration: 1 and then the long when it is present,
        // or 0 alone when it is null. createFromParcel reads the flag before the long, so both
        // orders must stay in step.
        if (audioDurationMs != null) {
            parcel.writeInt(1)
            parcel.writeLong(audioDurationMs)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForwardAudioData> = object : Parcelable.Creator<ForwardAudioData> {
            override fun createFromParcel(parcel: Parcel) =
                ForwardAudioData(parcel.readString()!!, if (parcel.readInt() != 0) parcel.readLong() else null)

            override fun newArray(size: Int) = arrayOfNulls<ForwardAudioData>(size)
        }
    }
}
