/*
 * Reads the required selectedItem index for the new-number country screen from a navigation
 * Bundle.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import androidx.navigation.NavArgs

public data class SelectNewNumberCountryFragmentArgs(
  public val selectedItem: Int,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SelectNewNumberCountryFragmentArgs {
      bundle.setClassLoader(SelectNewNumberCountryFragmentArgs::class.java.classLoader)
      val __selectedItem : Int
      // getInt returns 0 for an absent key, so containsKey is what makes a missing selectedItem
      // throw instead of quietly selecting index 0.
      if (bundle.containsKey("selectedItem")) {
        __selectedItem = bundle.getInt("selectedItem")
      } else {
        throw IllegalArgumentException("Required argument \"selectedItem\" is missing and does not have an android:defaultValue")
      }
      return SelectNewNumberCountryFragmentArgs(__selectedItem)
    }
  }
}
