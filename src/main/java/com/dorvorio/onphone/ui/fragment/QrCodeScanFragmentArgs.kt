/*
 * Rebuilds the QR scan screen's single navigation argument, a ResultReceiver, from a Bundle. A
 * missing key throws IllegalArgumentException, but a key that is present with a null value is
 * accepted.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.navigation.NavArgs
import java.io.Serializable

data class QrCodeScanFragmentArgs(
  val resultReceiver: ResultReceiver?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QrCodeScanFragmentArgs {
      // Setting the class loader lets the Bundle unparcel the ResultReceiver with this app's
      // classes.
      bundle.classLoader = QrCodeScanFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("resultReceiver")) {
        throw IllegalArgumentException("Required argument \"resultReceiver\" is missing and does not have an android:defaultValue")
      }
      // ResultReceiver implements Parcelable, so this check always passes.
      if (!Parcelable::class.java.isAssignableFrom(ResultReceiver::class.java) &&
          !Serializable::class.java.isAssignableFrom(ResultReceiver::class.java)) {
        throw UnsupportedOperationException(ResultReceiver::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      val resultReceiver = bundle.get("resultReceiver") as ResultReceiver?
      return QrCodeScanFragmentArgs(resultReceiver)
    }
  }
}
