/*
 * Reads the SelectContactDialog navigation argument from a Bundle in the Navigation Safe Args
 * style. fromBundle requires the resultReceiver key and wraps its value, which may be null.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.ui.activity.CustomResultReceiver
import java.io.Serializable

data class SelectContactDialogArgs(
    val resultReceiver: CustomResultReceiver?
): NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectContactDialogArgs {
            // The class loader is set first, so a Parcelable value can be unmarshalled with this
            // app's classes.
            bundle.classLoader = SelectContactDialogArgs::class.java.classLoader
            val __resultReceiver : CustomResultReceiver?
            if (bundle.containsKey("resultReceiver")) {
                // Throws UnsupportedOperationException unless CustomResultReceiver is Parcelable
                // or Serializable.
                if (Parcelable::class.java.isAssignableFrom(CustomResultReceiver::class.java) ||
                        Serializable::class.java.isAssignableFrom(CustomResultReceiver::class.java)) {
                    __resultReceiver =
                            bundle.get("resultReceiver") as CustomResultReceiver?
                } else {
                    throw UnsupportedOperationException(CustomResultReceiver::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resultReceiver\" is missing and does not have an android:defaultValue")
            }
            return SelectContactDialogArgs(__resultReceiver)
        }
    }
}
