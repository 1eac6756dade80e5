/*
 * Holds two required, non-null strings, a number id and a number, for the call forwarding screen.
 * fromBundle checks numberId before number and throws IllegalArgumentException naming the first
 * key that is absent or holds null. A Bundle missing both keys therefore reports only numberId.
 * equals, hashCode and toString all use both fields.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class CallForwardingFragmentArgs(
        val numberId: String,
        val number: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CallForwardingFragmentArgs {
            bundle.classLoader = CallForwardingFragmentArgs::class.java.classLoader
            val __numberId : String?
            if (bundle.containsKey("numberId")) {
                __numberId = bundle.getString("numberId")
                if (__numberId == null) {
                    throw IllegalArgumentException("Argument \"numberId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"numberId\" is missing and does not have an android:defaultValue")
            }
            val __number : String?
            if (bundle.containsKey("number")) {
                // getString returns null both for a stored null and for a value of another type
                // under this key, and either case ends in the null check below.
                __number = bundle.getString("number")
                if (__number == null) {
                    throw IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue")
            }
            return CallForwardingFragmentArgs(__numberId, __number)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CallForwardingFragmentArgs

        if (numberId != other.numberId) return false
        if (number != other.number) return false

        return true
    }

    override fun hashCode(): Int {
        // Field order in the hash matches equals, so swapping the values of numberId and number
        // changes the hash.
        var result = numberId.hashCode()
        result = 31 * result + number.hashCode()
        return result
    }

    override fun toString(): String {
        return "CallForwardingFragmentArgs(numberId=$numberId, number=$number)"
    }
}
