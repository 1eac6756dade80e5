/*
 * Rebuilds the number settings screen's single numberId argument from a navigation Bundle. It
 * follows the same pattern as AutoReplyFragmentArgs, failing with IllegalArgumentException when
 * the key is absent or holds null.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyNumberSettingsFragmentArgs(
  public val numberId: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MyNumberSettingsFragmentArgs {
      bundle.setClassLoader(MyNumberSettingsFragmentArgs::class.java.classLoader)
      val __numberId : String?
      if (bundle.containsKey("numberId")) {
        __numberId = bundle.getString("numberId")
        if (__numberId == null) {
          throw IllegalArgumentException("Argument \"numberId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"numberId\" is missing and does not have an android:defaultValue")
      }
      return MyNumberSettingsFragmentArgs(__numberId)
    }
  }
}
