/*
 * Holds one social network entry read from JSON by Gson and lets it pass between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order. The optional category sits behind
 * an int presence flag and uses SocialNetworkCategoryId's own parcel format.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SocialNetwork(
    @SerializedName("id")
    @Expose val id: String,
    @SerializedName("name")
    @Expose val name: String,
    @SerializedName("categoryId")
    @Expose val categoryId: SocialNetworkCategoryId?,
    @SerializedName("isPopular")
    @Expose val isPopular: Boolean,
    @SerializedName("countries")
    @Expose val countries: List<String> = arrayListOf(),
) : Parcelable {

    /**
     * This field order is the parcel format, so any change must be mirrored in
     * Creator.createFromParcel or later fields are read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // A leading flag marks whether a category follows
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            categoryId.writeToParcel(parcel, flags)
        }
        // The boolean travels as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isPopular) 1 else 0)
        parcel.writeStringList(countries)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SocialNetwork> {
        override fun createFromParcel(parcel: Parcel): SocialNetwork {
            return SocialNetwork(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else SocialNetworkCategoryId.CREATOR.createFromParcel(
                    parcel),
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<SocialNetwork?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialNetwork> = Creator()
    }
}
