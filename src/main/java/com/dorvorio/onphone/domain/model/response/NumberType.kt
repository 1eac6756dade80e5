/*
 * Lists the kinds of phone number, mapping each to its JSON text for Gson and passing through a
 * Parcel by constant name.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class NumberType(val value: String) : Parcelable {
    @SerializedName(value = "Local")
    @Expose
    LOCAL(value = "Local"),

    @SerializedName(value = "Mobile")
    @Expose
    MOBILE(value = "Mobile"),

    @SerializedName(value = "National")
    @Expose
    NATIONAL(value = "National"),

    @SerializedName(value = "Toll Free")
    @Expose
    TOLL_FREE(value = "Toll Free");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the name, such as TOLL_FREE, not value, so createFromParcel reads it back with
        // valueOf.
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<NumberType> {
        override fun createFromParcel(parcel: Parcel): NumberType {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NumberType?> {
            return arrayOfNulls(size)
        }
    }

}
