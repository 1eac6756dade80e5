/*
 * Reads the single isAuth flag for OtherFragment out of a navigation argument Bundle.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import androidx.navigation.NavArgs

public data class OtherFragmentArgs(
  public val isAuth: Boolean,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OtherFragmentArgs {
      bundle.setClassLoader(OtherFragmentArgs::class.java.classLoader)
      val __isAuth : Boolean
      // containsKey separates a missing flag, which throws, from a stored false, since getBoolean
      // alone returns false in both cases.
      if (bundle.containsKey("isAuth")) {
        __isAuth = bundle.getBoolean("isAuth")
      } else {
        throw IllegalArgumentException("Required argument \"isAuth\" is missing and does not have an android:defaultValue")
      }
      return OtherFragmentArgs(__isAuth)
    }
  }
}
