/*
 * Rebuilds the change-email screen's navigation arguments from a Bundle, throwing when either key
 * is absent, so ChangeEmailFragment can read the result receiver and the email to prefill.
 */
package com.dorvorio.onphone.ui.fragment.profile

import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.navigation.NavArgs
import java.io.Serializable

data class ChangeEmailFragmentArgs(
    val resultReceiver: ResultReceiver?,
    val email: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeEmailFragmentArgs {
            // The class loader is set before reading so that the parcelled ResultReceiver can be
            // unmarshalled by bundle.get.
            bundle.classLoader = ChangeEmailFragmentArgs::class.java.classLoader
            val __resultReceiver: ResultReceiver?
            if (bundle.containsKey("resultReceiver")) {
                // Only Parcelable or Serializable types can be read back with bundle.get, and
                // ResultReceiver is Parcelable.
                if (Parcelable::class.java.isAssignableFrom(ResultReceiver::class.java) || Serializable::class.java.isAssignableFrom(
                        ResultReceiver::class.java
                    )
                ) {
                    __resultReceiver = bundle.get("resultReceiver") as ResultReceiver?
                } else {
                    throw UnsupportedOperationException(ResultReceiver::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A key that is present but holds null is accepted; only a missing key throws.
                throw IllegalArgumentException("Required argument \"resultReceiver\" is missing and does not have an android:defaultValue")
            }
            val __email: String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            return ChangeEmailFragmentArgs(__resultReceiver, __email)
        }
    }
}
