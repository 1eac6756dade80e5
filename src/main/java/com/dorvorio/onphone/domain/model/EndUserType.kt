/*
 * Two end-user kinds, each carrying a lowercase typeName, parcelled by constant name.
 */
package com.dorvorio.onphone.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class EndUserType(
    val typeName: String
) : Parcelable {
    INDIVIDUAL("individual"),
    BUSINESS("business");

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the constant name, not typeName, so CREATOR's valueOf restores the same constant;
        // an unknown name would throw.
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EndUserType> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<EndUserType>(size)
        }
    }
}
