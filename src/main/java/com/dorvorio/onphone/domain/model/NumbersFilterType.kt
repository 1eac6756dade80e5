/*
 * Defines three filters for a list of numbers and makes them Parcelable. Each value is written to
 * a parcel as its constant name and read back with valueOf.
 */
package com.dorvorio.onphone.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class NumbersFilterType: Parcelable {
    ALL_NUMBERS,
    WITH_SMS,
    WITH_CALLS;

    class Creator : Parcelable.Creator<NumbersFilterType> {
        override fun createFromParcel(parcel: Parcel): NumbersFilterType {
            // Renaming a constant breaks reading parcels written under the old name. A null string
            // throws.
            return NumbersFilterType.valueOf(parcel.readString()!!)
        }
        override fun newArray(i: Int): Array<NumbersFilterType?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NumbersFilterType> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
}
