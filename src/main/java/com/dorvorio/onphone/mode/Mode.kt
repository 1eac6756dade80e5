/*
 * Two modes, each with a numeric code and a base URL, sent through a Parcel by constant name.
 */
package com.dorvorio.onphone.mode

import android.os.Parcel
import android.os.Parcelable

enum class Mode(val code: Int, val url: String) : Parcelable {
    DEV(0, "https://dev.app.example"),
    PROD(1, "https://app.example");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name crosses the Parcel, and code and url come from the constant that valueOf
        // finds.
        dest.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Mode?> = object : Parcelable.Creator<Mode?> {
            override fun createFromParcel(source: Parcel): Mode {
                // A null string fails the !! and an unknown name fails valueOf.
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<Mode?> {
                return arrayOfNulls<Mode>(size)
            }
        }
    }
}
