/*
 * Parcelable arguments for forwarding messages. They can carry any mix of AI message ids, message
 * ids and an audio clip, and any of these may be null.
 */
package com.dorvorio.onphone.ui.model.args.message

import android.os.Parcel
import android.os.Parcelable

data class ForwardMessageParams(
    val aiMessageIds: List<Long>? = null,
    val messageIds: List<String>? = null,
    val audio: ForwardAudioData? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable part has its own encoding, and createFromParcel reads them in exactly this
        // order. For example, [5, 7] writes 1, 2, 5L, 7L, while null writes a single 0.
        aiMessageIds?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { id -> parcel.writeLong(id) }
        } ?: parcel.writeInt(0)

        parcel.writeStringList(messageIds)

        audio?.let {
            parcel.writeInt(1)
            // The nested audio is written without a creator tag, so reading calls
            // ForwardAudioData.CREATOR directly after the flag.
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForwardMessageParams> = object : Parcelable.Creator<ForwardMessageParams> {
            override fun createFromParcel(parcel: Parcel) = ForwardMessageParams(
                aiMessageIds = if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readLong() } else null,
                messageIds = parcel.createStringArrayList(),
                audio = if (parcel.readInt() != 0) ForwardAudioData.CREATOR.createFromParcel(parcel) else null,
            )

            override fun newArray(size: Int) = arrayOfNulls<ForwardMessageParams>(size)
        }
    }
}
