/*
 * Rebuilds the voicemail screen's two required string arguments from a Bundle. It throws
 * IllegalArgumentException when either key is absent or holds null.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class VoicemailFragmentArgs(
  val numberId: String,
  val number: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VoicemailFragmentArgs {
      bundle.classLoader = VoicemailFragmentArgs::class.java.classLoader
      // numberId is checked first, so a bundle missing both keys reports numberId.
      val __numberId : String?
      if (bundle.containsKey("numberId")) {
        __numberId = bundle.getString("numberId")
        // A key that is present but null gets its own error message, separate from a missing key,
        // because both fields are non-null.
        if (__numberId == null) {
          throw IllegalArgumentException("Argument \"numberId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"numberId\" is missing and does not have an android:defaultValue")
      }
      val __number : String?
      if (bundle.containsKey("number")) {
        __number = bundle.getString("number")
        if (__number == null) {
          throw IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue")
      }
      return VoicemailFragmentArgs(__numberId, __number)
    }
  }
}
