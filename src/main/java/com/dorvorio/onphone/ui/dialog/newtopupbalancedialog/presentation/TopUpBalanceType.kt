/*
 * Lists the top-up kinds, each with a lowercase code, and makes them Parcelable by hand.
 * writeToParcel writes the constant's name, and CREATOR reads that name back and matches it
 * against entries.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import android.os.Parcel
import android.os.Parcelable

internal enum class TopUpBalanceType(val code: String): Parcelable {
    CALL(code = "call"),
    SMS(code = "sms"),
    ESIM(code = "esim");

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpBalanceType> = object : Parcelable.Creator<TopUpBalanceType> {
            override fun createFromParcel(parcel: Parcel): TopUpBalanceType {
                val name = parcel.readString()
                // Matching is by name, not by code. first throws NoSuchElementException when the
                // read string matches no constant, including when it is null.
                return entries.first { e -> e.name == name }
            }

            override fun newArray(size: Int): Array<TopUpBalanceType?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }
}
