/*
 * Holds the single required argument of the audio call screen and rebuilds it from a navigation
 * Bundle. fromBundle looks up the "params" key and reads it only if AudioCallFragmentParams is
 * Parcelable or Serializable. It throws for a missing key, a null value or an unsupported type.
 * equals, hashCode and toString then compare and print that one value.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import java.io.Serializable

class AudioCallFragmentArgs(
        val params: AudioCallFragmentParams
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AudioCallFragmentArgs {
            // Setting the class loader before any read lets the Bundle unparcel the custom params
            // class; without it the lookup below could fail to resolve that class.
            bundle.classLoader = AudioCallFragmentArgs::class.java.classLoader
            val __params : AudioCallFragmentParams?
            if (bundle.containsKey("params")) {
                // The check is made on the class, not on the stored value, so every call takes the
                // same branch. A stored null passes the cast and is rejected just below.
                if (Parcelable::class.java.isAssignableFrom(AudioCallFragmentParams::class.java) ||
                    Serializable::class.java.isAssignableFrom(AudioCallFragmentParams::class.java)) {
                    __params = bundle.get("params") as AudioCallFragmentParams?
                } else {
                    throw UnsupportedOperationException(AudioCallFragmentParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return AudioCallFragmentArgs(__params)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioCallFragmentArgs

        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        return params.hashCode()
    }

    override fun toString(): String {
        return "AudioCallFragmentArgs(params=$params)"
    }
}
