/*
 * Lists the telephony providers and makes them Parcelable. Each provider carries a lowercase
 * providerName.
 */
package com.dorvorio.onphone.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class Provider(val providerName: String) : Parcelable {
    TWILIO("twilio"),
    MELBEVEX("melbevex"),
    PLIVO("plivo"),
    TELNYX("telnyx"),
    SOLVIDOR("solvidor"),
    SINCH("sinch"),
    JASMIN_RESALA("jasmin_resala"),
    MELBEVEX_AGENTS("melbevex_agents"),
    STERTELL("stertell");

    class Creator : Parcelable.Creator<Provider> {
        override fun createFromParcel(parcel: Parcel): Provider {
            // The parcel holds the constant name, such as JASMIN_RESALA, not the providerName
            // jasmin_resala, so valueOf matches what writeToParcel wrote.
            return Provider.valueOf(parcel.readString()!!)
        }
        override fun newArray(i: Int): Array<Provider?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Provider> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes name rather than providerName, because createFromParcel looks constants up by
        // name.
        out.writeString(name)
    }
}
