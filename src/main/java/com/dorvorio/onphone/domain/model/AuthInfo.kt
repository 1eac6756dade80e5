/*
 * Carries the sign-in account and phone-number details and flattens them into an Android Parcel so
 * they can pass between components. writeToParcel and CREATOR.createFromParcel must walk the
 * fields in the same order. Each nullable member gets a 0/1 presence int first, booleans go out as
 * 1 or 0, and each list is preceded by its size. Nested values are written inline by their own
 * writeToParcel and read back through the matching CREATOR, so no class name sits in the stream.
 */
package com.dorvorio.onphone.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.Tariffs

data class AuthInfo(
    val purchase: Purchase?,
    val number: String,
    val numberType: NumberType,
    val countryCode: String,
    val regulations: Regulations,
    val isRegulatedWithDoc: Boolean,
    val addressRequirements: AddressRequirements?,
    val isVip: Boolean,
    val provider: String,
    val countryNumberTypes: List<CountryNumberType>,
    val isRegulated: Boolean,
    val isBundleRequired: Boolean,
    val tariffs: List<Tariffs>
) : Parcelable {

    /**
     * Holds store purchase identifiers, written token first and read back in that order with !!,
     * so reading a null string fails with NullPointerException.
     */
    data class Purchase(
        val purchaseToken: String,
        val productId: String
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(purchaseToken)
            out.writeString(productId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Purchase> {
                override fun createFromParcel(parcel: Parcel) =
                    Purchase(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Purchase>(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A lone 0 stands for no purchase; the reader sees 0 and returns null without consuming
        // any Purchase fields.
        if (purchase == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            purchase.writeToParcel(out, flags)
        }
        out.writeString(number)
        numberType.writeToParcel(out, flags)
        out.writeString(countryCode)
        regulations.writeToParcel(out, flags)
        // Read back with != 0, so any nonzero int decodes as true.
        out.writeInt(if (isRegulatedWithDoc) 1 else 0)
        if (addressRequirements == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            addressRequirements.writeToParcel(out, flags)
        }
        out.writeInt(if (isVip) 1 else 0)
        out.writeString(provider)
        // The size goes first because the reader's loop bound is read once, before any element.
        out.writeInt(countryNumberTypes.size)
        for (c in countryNumberTypes) {
            c.writeToParcel(out, flags)
        }
        out.writeInt(if (isRegulated) 1 else 0)
        out.writeInt(if (isBundleRequired) 1 else 0)
        out.writeInt(tariffs.size)
        for (t in tariffs) {
            t.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthInfo> {
            override fun createFromParcel(parcel: Parcel): AuthInfo {
                return AuthInfo(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Purchase.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString()!!,
                    NumberType.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    Regulations.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        AddressRequirements.valueOf(parcel.readString()!!)
                    },
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    mutableListOf<CountryNumberType>().let {
                        // parcel.readInt() is evaluated once to build the range, taking the count
                        // written before the elements; for example, a count of 2 runs exactly two
                        // CountryNumberType reads.
                        for (i in 0 until parcel.readInt()) {
                            it.add(CountryNumberType.CREATOR.createFromParcel(parcel))
                        }
                        it
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    mutableListOf<Tariffs>().also {
                        // Uses the same count-then-elements layout as above; also returns the list
                        // itself, so no trailing expression is needed.
                        for (i in 0 until parcel.readInt()) {
                            it.add(Tariffs.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AuthInfo>(size)
        }
    }
}
