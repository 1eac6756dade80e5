/*
 * Rebuilds the US area screen's single required Int argument from the Bundle passed to that
 * screen.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import androidx.navigation.NavArgs

public data class SelectUSAreaFragmentArgs(
  public val selectedAreaCode: Int,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SelectUSAreaFragmentArgs {
      bundle.setClassLoader(SelectUSAreaFragmentArgs::class.java.getClassLoader())
      val __selectedAreaCode : Int
      if (bundle.containsKey("selectedAreaCode")) {
        __selectedAreaCode = bundle.getInt("selectedAreaCode")
      } else {
        // There is no default, so a Bundle without selectedAreaCode fails here instead of quietly
        // yielding 0 from getInt.
        throw IllegalArgumentException("Required argument \"selectedAreaCode\" is missing and does not have an android:defaultValue")
      }
      return SelectUSAreaFragmentArgs(__selectedAreaCode)
    }
  }
}
