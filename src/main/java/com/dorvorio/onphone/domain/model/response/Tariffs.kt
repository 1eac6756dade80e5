/*
 * Describes a tariff's id, days and price parsed from JSON. It implements Parcelable so it can be
 * written to and rebuilt from an Android Parcel, which means writeToParcel and Creator must keep
 * the same field order.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Tariffs(
    @SerializedName("id")
    @Expose
    val id: Int,

    @SerializedName("days")
    @Expose
    val days: Int,

    @SerializedName("price")
    @Expose
    val price: Int
): Parcelable {
    /**
     * Writes id, days and price in that order. createFromParcel reads three ints back into the
     * constructor by position, so the two orders must match.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(days)
        out.writeInt(price)
    }

    /**
     * Returns zero because the parcel holds only ints and no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Tariffs> {
        override fun createFromParcel(source: Parcel) = Tariffs(
            source.readInt(),
            source.readInt(),
            source.readInt()
        )

        /**
         * Returns an array of the requested length filled with nulls.
         */
        override fun newArray(length: Int) = arrayOfNulls<Tariffs>(length)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tariffs> = Creator()
    }
}
