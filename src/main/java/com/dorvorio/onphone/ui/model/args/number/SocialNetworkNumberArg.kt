/*
 * Sealed parcelable argument that holds a list of social networks along with either a selected
 * country code and number or auth info. Each variant writes its own fields by hand and reads them
 * back through its own creator class.
 */
package com.dorvorio.onphone.ui.model.args.number

import android.os.Parcel
import android.os.Parcelable
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.SocialNetwork

sealed interface SocialNetworkNumberArg : Parcelable {

    val socialNetworks: List<SocialNetwork>

    data class NumberInfo(
        val selectedCountryCode: String,
        val selectedNumber: NumberResponse,
        override val socialNetworks: List<SocialNetwork>
    ) : SocialNetworkNumberArg {

        // The order is the country code, then the number's own parcel data, then the network count
        // followed by each network. NumberInfoCreator has to read the fields in the same order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(selectedCountryCode)
            selectedNumber.writeToParcel(parcel, flags)
            parcel.writeInt(socialNetworks.size)
            socialNetworks.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NumberInfo> = NumberInfoCreator()
        }
    }

    data class AuthNumberInfo(
        val authInfo: AuthInfo,
        override val socialNetworks: List<SocialNetwork>
    ) : SocialNetworkNumberArg {

        /**
         * Writes the same count-prefixed network list as NumberInfo, after the auth info. An empty
         * list writes just 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            authInfo.writeToParcel(parcel, flags)
            parcel.writeInt(socialNetworks.size)
            socialNetworks.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AuthNumberInfo> = AuthNumberInfoCreator()
        }
    }
}
