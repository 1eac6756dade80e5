/*
 * Carries optional ids for an address, an end user and its documents, plus an end-user type, and
 * packs them into an Android Parcel by hand so they can pass between components.
 */
package com.dorvorio.onphone.domain.model

import android.os.Parcel
import android.os.Parcelable

data class RegulationParams(
    val addressId: String? = null,
    val endUserId: String? = null,
    val documentsIds: List<String>? = null,
    val endUserType: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel; a null list written here is
     * read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.also { dest ->
            dest.writeString(addressId)
            dest.writeString(endUserId)
            dest.writeStringList(documentsIds)
            dest.writeString(endUserType)

        }
    }


    companion object CREATOR : Parcelable.Creator<RegulationParams> {
        override fun createFromParcel(parcel: Parcel): RegulationParams {
            return RegulationParams(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RegulationParams?> {

            return arrayOfNulls(size)
        }
    }

}
