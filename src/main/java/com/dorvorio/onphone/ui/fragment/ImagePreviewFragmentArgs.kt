/*
 * Wraps the required array of image URL strings passed to the image preview screen. fromBundle
 * rejects a missing or null "urls" entry with IllegalArgumentException, while an empty array is
 * accepted.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class ImagePreviewFragmentArgs(
        val urls: Array<String>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImagePreviewFragmentArgs {
            bundle.classLoader = ImagePreviewFragmentArgs::class.java.classLoader
            val __urls : Array<String>?
            if (bundle.containsKey("urls")) {
                __urls = bundle.getStringArray("urls")
                if (__urls == null) {
                    throw IllegalArgumentException("Argument \"urls\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"urls\" is missing and does not have an android:defaultValue")
            }
            return ImagePreviewFragmentArgs(__urls)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImagePreviewFragmentArgs

        // Arrays are compared by content, so two args with the same URLs in the same order are
        // equal. The hash and toString likewise use the elements, not the array reference.
        if (!urls.contentEquals(other.urls)) return false

        return true
    }

    override fun hashCode(): Int {
        return urls.contentHashCode()
    }

    override fun toString(): String {
        return "ImagePreviewFragmentArgs(urls=${urls.contentToString()})"
    }
}
