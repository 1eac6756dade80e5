/*
 * Lists the category codes a social network can carry, which Gson matches against JSON strings
 * such as "dating". Each constant is parcelled as a single string so SocialNetwork can embed it.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class SocialNetworkCategoryId(val value: String) : Parcelable {
    @SerializedName("dating")
    @Expose
    DATING("dating"),

    @SerializedName("gaming")
    @Expose
    GAMING("gaming"),

    @SerializedName("payments")
    @Expose
    PAYMENTS("payments"),

    @SerializedName("shopping")
    @Expose
    SHOPPING("shopping"),

    @SerializedName("none")
    @Expose
    NONE("none");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the constant name, such as "DATING", rather than the lowercase value, because the
        // reader restores it with valueOf, which matches constant names.
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<SocialNetworkCategoryId> {
        override fun createFromParcel(source: Parcel): SocialNetworkCategoryId {
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<SocialNetworkCategoryId?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialNetworkCategoryId> = Creator()
    }
}
