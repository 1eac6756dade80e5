/*
 * Describes one number type a country offers, with flags for address need, VIP, regulation, voice
 * and SMS. Gson fills it from JSON, and as a Parcelable it can be written to and rebuilt from a
 * Parcel.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CountryNumberType(
    @Expose @SerializedName("type") val type: NumberType,
    @Expose @SerializedName("isAddressRequired") val isAddressRequired: Boolean,
    @Expose @SerializedName("isVip") val isVip: Boolean,
    @Expose @SerializedName("isRegulated") val isRegulated: Boolean,
    @Expose @SerializedName("canVoice") val canVoice: Boolean,
    @Expose @SerializedName("canSMS") val canSMS: Boolean
) : Parcelable {

    /**
     * Identity rests on type alone, so entries with equal type but different flags compare equal.
     */
    override fun equals(other: Any?) = other is CountryNumberType && type == other.type

    override fun hashCode(): Int = type.hashCode()

    /**
     * Reads type first, then five ints in writeToParcel's order; any nonzero int becomes true.
     */
    constructor(parcel: Parcel) : this(
        NumberType.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * Field order here must match the parcel constructor exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        type.writeToParcel(parcel, flags)
        parcel.writeInt(if (isAddressRequired) 1 else 0)
        parcel.writeInt(if (isVip) 1 else 0)
        parcel.writeInt(if (isRegulated) 1 else 0)
        parcel.writeInt(if (canVoice) 1 else 0)
        parcel.writeInt(if (canSMS) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountryNumberType> {
        override fun createFromParcel(parcel: Parcel): CountryNumberType {
            return CountryNumberType(parcel)
        }

        override fun newArray(size: Int): Array<CountryNumberType?> {
            return arrayOfNulls(size)
        }
    }
}
