/*
 * A named phone number with a string id, made Parcelable by writing and reading its three strings
 * in the same order.
 */
package com.dorvorio.onphone.domain.model.item

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * Omitting the id makes a fresh random UUID, so two numbers built with equal name and number are
 * still unequal.
 */
data class PhoneNumber(
    val name: String,
    val number: String,
    val id: String = UUID.randomUUID().toString()
) : Parcelable {

    /**
     * Any null string read here throws, because of the non-null assertions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            writeString(number)
            writeString(id)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PhoneNumber> {
        override fun createFromParcel(parcel: Parcel): PhoneNumber = PhoneNumber(parcel)

        override fun newArray(size: Int): Array<PhoneNumber?> = arrayOfNulls(size)
    }
}
