package com.dorvorio.onphone.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An eSIM plan kept to buy later. The eSIM card paywall's form also names the eSIM, the store purchase that
 * pays for it, what is to be done and, for an existing eSIM, its id.
 */
class AuthEsimInfo(
    val amount: Int,
    val price: Int,
    val countries: List<String>,
    val name: String? = null,
    val purchase: AuthInfo.Purchase? = null,
    val pendingAction: PendingAction? = null,
    val esimId: Int? = null
) : Parcelable {

    enum class PendingAction { PURCHASE_NEW_ESIM, ACTIVATE_EXISTING_ESIM, PURCHASE_EXISTING_ESIM_DATA_PLAN }

    override fun describeContents() = 0

    /**
     * Field order is the parcel format: createFromParcel reads amount, price, countries, name, purchase,
     * pendingAction, esimId in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(amount)
        out.writeInt(price)
        out.writeStringList(countries)
        out.writeString(name)
        out.writeParcelable(purchase, flags)
        out.writeString(pendingAction?.name)
        out.writeValue(esimId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthEsimInfo> {
            // The !! throws on a missing list; countries is never null when written.
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel) =
                AuthEsimInfo(
                    parcel.readInt(), parcel.readInt(), parcel.createStringArrayList()!!, parcel.readString(),
                    parcel.readParcelable(AuthInfo.Purchase::class.java.classLoader),
                    parcel.readString()?.let { PendingAction.valueOf(it) },
                    parcel.readValue(Int::class.java.classLoader) as Int?
                )

            override fun newArray(size: Int) = arrayOfNulls<AuthEsimInfo>(size)
        }
    }
}
