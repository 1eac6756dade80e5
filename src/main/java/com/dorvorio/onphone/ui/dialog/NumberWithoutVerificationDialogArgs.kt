/*
 * Takes the required, non-null number string for the number-without-verification dialog out of its
 * Bundle and fails loudly when it is missing.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class NumberWithoutVerificationDialogArgs(
  val number: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NumberWithoutVerificationDialogArgs {
      bundle.classLoader = NumberWithoutVerificationDialogArgs::class.java.classLoader
      val __number : String?
      if (bundle.containsKey("number")) {
        __number = bundle.getString("number")
        // A key that is present but holds null is rejected separately from a missing key, so the
        // two cases give different messages.
        if (__number == null) {
          throw IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.")
        }
      } else {
        // This argument has no default, so a missing key is an error.
        throw IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue")
      }
      return NumberWithoutVerificationDialogArgs(__number)
    }
  }
}
