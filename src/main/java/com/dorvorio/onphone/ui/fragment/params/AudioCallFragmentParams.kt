/*
 * Defines the closed set of parameter shapes for the audio call screen: one per call source, plus
 * a field-less marker for a call already under way. Each variant is Parcelable by hand. Its
 * writeToParcel writes its fields in a fixed order, and its CREATOR reads them back in exactly
 * that order, so the two must change together. The reads use !!, so a parcel holding null where a
 * String or CallInvite is expected throws rather than producing a variant with a null field.
 */
package com.dorvorio.onphone.ui.fragment.params

import android.os.Parcel
import android.os.Parcelable
import com.twilio.voice.CallInvite

sealed interface AudioCallFragmentParams : Parcelable {

    /**
     * The only variant with four strings; they are written and read as from, to, token, provider,
     * and swapping any two would silently mix the values.
     */
    data class OutgoingParams(val from: String, val to: String, val token: String, val provider: String) : AudioCallFragmentParams, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from)
            parcel.writeString(to)
            parcel.writeString(token)
            parcel.writeString(provider)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static field of that name on the class,
         * which is where Android's Parcelable lookup finds the creator.
         */
        companion object CREATOR : Parcelable.Creator<OutgoingParams> {
            override fun createFromParcel(parcel: Parcel): OutgoingParams {
                return OutgoingParams(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<OutgoingParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps a CallInvite, which is itself Parcelable, so the parcel holds the nested object rather
     * than separate strings.
     */
    data class TwilioParams(val callInvite: CallInvite) : AudioCallFragmentParams, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeParcelable also records the object's class name, which is why the read side
            // needs a class loader that can see CallInvite.
            parcel.writeParcelable(callInvite, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TwilioParams> {
            override fun createFromParcel(parcel: Parcel): TwilioParams {
                return TwilioParams(
                    parcel.readParcelable<CallInvite>(TwilioParams::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<TwilioParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The Plivo, Telnyx, Vox and Solvidor variants share the same two-string layout, from then
     * callSid. They differ only in type, so a when over AudioCallFragmentParams can tell them
     * apart even when their strings are equal.
     */
    data class PlivoParams(val from: String, val callSid: String) : AudioCallFragmentParams, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from)
            parcel.writeString(callSid)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PlivoParams> {
            override fun createFromParcel(parcel: Parcel): PlivoParams {
                return PlivoParams(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PlivoParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class TelnyxParams(val from: String, val callSid: String) : AudioCallFragmentParams, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from)
            parcel.writeString(callSid)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TelnyxParams> {
            override fun createFromParcel(parcel: Parcel): TelnyxParams {
                return TelnyxParams(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TelnyxParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class VoxParams(val from: String, val callSid: String) : AudioCallFragmentParams, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from)
            parcel.writeString(callSid)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VoxParams> {
            override fun createFromParcel(parcel: Parcel): VoxParams {
                return VoxParams(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VoxParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SolvidorParams(val from: String, val callSid: String) : AudioCallFragmentParams, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from)
            parcel.writeString(callSid)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SolvidorParams> {
            override fun createFromParcel(parcel: Parcel): SolvidorParams {
                return SolvidorParams(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SolvidorParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has no fields, so equality is identity with the single instance.
     */
    object CallInProgressParams : AudioCallFragmentParams, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1) // marker value, read back and discarded by CREATOR
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CallInProgressParams> = object: Parcelable.Creator<CallInProgressParams> {
            override fun createFromParcel(parcel: Parcel): CallInProgressParams {
                // Consuming the Int keeps the parcel position in step with writeToParcel.
                // Returning the object itself means an unparcelled value is the same instance.
                parcel.readInt()
                return CallInProgressParams
            }

            override fun newArray(size: Int): Array<CallInProgressParams?> {
                return arrayOfNulls(size)
            }
        }

    }
}
