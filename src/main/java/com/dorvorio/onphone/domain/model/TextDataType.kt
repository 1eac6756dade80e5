/*
 * Enum of text data kinds that Gson reads from personal or address and that parcels itself by
 * constant name through a hand-written CREATOR.
 */
package com.dorvorio.onphone.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class TextDataType : Parcelable {
    @Expose
    @SerializedName("personal")
    PERSONAL,

    @Expose
    @SerializedName("address")
    ADDRESS;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The name is written rather than the ordinal, so createFromParcel can rebuild the
        // constant with valueOf.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<TextDataType> {
        override fun createFromParcel(parcel: Parcel): TextDataType {
            // A null string throws NullPointerException, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TextDataType?> {
            return arrayOfNulls(size)
        }
    }
}
