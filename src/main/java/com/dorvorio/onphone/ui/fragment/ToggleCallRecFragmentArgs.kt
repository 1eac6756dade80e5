/*
 * Rebuilds the call-recording toggle screen's arguments from a navigation Bundle. Both "numberId"
 * and "number" are required non-null strings read in that order, and the first one found missing
 * or null stops parsing with an IllegalArgumentException that names the key.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

public data class ToggleCallRecFragmentArgs(
  public val numberId: String,
  public val number: String
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ToggleCallRecFragmentArgs {
      // The class loader is set before any read so unparcelling can resolve the app's classes.
      bundle.setClassLoader(ToggleCallRecFragmentArgs::class.java.classLoader)
      val __numberId : String?
      if (bundle.containsKey("numberId")) {
        __numberId = bundle.getString("numberId")
        // A key that is present with a null value gets a different message from a missing key, so
        // the two cases can be told apart.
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
      return ToggleCallRecFragmentArgs(__numberId, __number)
    }
  }
}
