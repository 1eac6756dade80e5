/*
 * Holds the two required string arguments of the dialogue screen: numberId and withNumber.
 * fromBundle reads numberId first, then withNumber, and throws IllegalArgumentException for
 * whichever is first absent or null. An args object is therefore never built with a missing value.
 * Equality and hashing cover both strings.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class DialogueFragmentArgs(
        val numberId: String,
        val withNumber: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DialogueFragmentArgs {
            bundle.classLoader = DialogueFragmentArgs::class.java.classLoader
            val __numberId : String?
            if (bundle.containsKey("numberId")) {
                // A missing key and a stored null are told apart: containsKey selects the
                // "missing" message, and the null check below selects the "non-null" one.
                __numberId = bundle.getString("numberId")
                if (__numberId == null) {
                    throw IllegalArgumentException("Argument \"numberId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"numberId\" is missing and does not have an android:defaultValue")
            }
            val __withNumber : String?
            if (bundle.containsKey("withNumber")) {
                __withNumber = bundle.getString("withNumber")
                if (__withNumber == null) {
                    throw IllegalArgumentException("Argument \"withNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"withNumber\" is missing and does not have an android:defaultValue")
            }
            return DialogueFragmentArgs(__numberId, __withNumber)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DialogueFragmentArgs

        if (numberId != other.numberId) return false
        if (withNumber != other.withNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: numberId "a" and withNumber "b" give 31 * 97 + 98 = 3105. Equal strings give
        // equal hashes, as equals requires.
        var result = numberId.hashCode()
        result = 31 * result + withNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "DialogueFragmentArgs(numberId=$numberId, withNumber=$withNumber)"
    }
}
