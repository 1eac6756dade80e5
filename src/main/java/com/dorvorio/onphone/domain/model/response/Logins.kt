/*
 * Pairs an optional login id with its LoginType; Gson reads it from JSON, and it is Parcelable so
 * it can be passed between Android components.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Logins(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("type") val type: LoginType
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(this.id)
        // The id is written before the type, so createFromParcel must read the id first and then
        // delegate the type to LoginType's creator.
        this.type.writeToParcel(out, i)
    }

    class Creator : Parcelable.Creator<Logins> {
        override fun createFromParcel(parcel: Parcel): Logins {
            // A null id comes back as null because writeString and readString both accept null.
            return Logins(
                parcel.readString(),
                LoginType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Logins?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Logins> = Creator()
    }
}
