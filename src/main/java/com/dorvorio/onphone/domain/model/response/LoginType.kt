/*
 * Lists the login methods, each bound through @SerializedName to a lowercase JSON string for Gson,
 * and makes them Parcelable. writeToParcel stores the constant's name, and the Creator reads that
 * name back with valueOf.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class LoginType(val value: String) : Parcelable {
    @Expose
    @SerializedName("phone")
    PHONE("phone"),

    @Expose
    @SerializedName("google")
    GOOGLE("google"),

    @Expose
    @SerializedName("apple")
    APPLE("apple"),

    @Expose
    @SerializedName("password")
    PASSWORD("password");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(this.name)
    }

    class Creator : Parcelable.Creator<LoginType> {
        override fun createFromParcel(parcel: Parcel): LoginType {
            // valueOf throws if the parcel holds null or a name with no matching constant.
            return LoginType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LoginType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginType> = Creator()
    }
}
