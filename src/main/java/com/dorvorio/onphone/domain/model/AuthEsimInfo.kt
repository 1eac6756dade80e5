package com.dorvorio.onphone.domain.model

import android.os.Parcel
import android.os.Parcelable

class AuthEsimInfo(
    val amount: Int,
    val price: Int,
    val countries: List<String>
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Field order is the parcel format: createFromParcel reads amount, price, countries in this
     * same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(amount)
        out.writeInt(price)
        out.writeStringList(countries)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthEsimInfo> {
            // The !! throws on a missing list; countries is never null when written.
            override fun createFromParcel(parcel: Parcel) =
                AuthEsimInfo(parcel.readInt(), parcel.readInt(), parcel.createStringArrayList()!!)

            override fun newArray(size: Int) = arrayOfNulls<AuthEsimInfo>(size)
        }
    }
}
