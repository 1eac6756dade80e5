/*
 * Records whether individual and business users are regulated, parcels the two flags as ints, and
 * adds three checks over them.
 */
package com.dorvorio.onphone.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Regulations(
    val individualRegulated: Boolean,
    val businessRegulated: Boolean
): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flags are written as 1 or 0, individual first; createFromParcel reads them back in the same
     * order and treats any non-zero value as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.also { dest ->
            dest.writeInt(if(individualRegulated) 1 else 0)
            dest.writeInt(if(businessRegulated) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Regulations> {
        override fun createFromParcel(parcel: Parcel): Regulations {
            return Regulations(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Regulations?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * With individual true and business false, isAny gives true, isBoth false and isNoOne false.
 */
fun Regulations.isAny() = this.individualRegulated || this.businessRegulated
fun Regulations.isBoth() = this.individualRegulated && this.businessRegulated
fun Regulations.isNoOne() = !this.individualRegulated && !this.businessRegulated
