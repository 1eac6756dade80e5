/*
 * Holds the single required number id argument of the language screen. fromBundle accepts it only
 * when the "numberId" key exists and holds a non-null String, otherwise it throws
 * IllegalArgumentException. Equality, hash and text form depend on that one string.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class LanguageFragmentArgs(
        val numberId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguageFragmentArgs {
            bundle.classLoader = LanguageFragmentArgs::class.java.classLoader
            val __numberId : String?
            if (bundle.containsKey("numberId")) {
                // A value stored under this key with a type other than String also reads as null
                // and is reported as a null argument.
                __numberId = bundle.getString("numberId")
                if (__numberId == null) {
                    throw IllegalArgumentException("Argument \"numberId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"numberId\" is missing and does not have an android:defaultValue")
            }
            return LanguageFragmentArgs(__numberId)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LanguageFragmentArgs

        if (numberId != other.numberId) return false

        return true
    }

    override fun hashCode(): Int {
        return numberId.hashCode()
    }

    override fun toString(): String {
        return "LanguageFragmentArgs(numberId=$numberId)"
    }
}
