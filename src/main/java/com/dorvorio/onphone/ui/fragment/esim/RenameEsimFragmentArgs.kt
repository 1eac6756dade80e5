/*
 * Holds the two navigation arguments of the rename screen, the current eSIM name and the plan id,
 * and rebuilds them from a Bundle.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import androidx.navigation.NavArgs

data class RenameEsimFragmentArgs(
  val oldEsimName: String,
  val planId: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RenameEsimFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(RenameEsimFragmentArgs::class.java.classLoader)
      val __oldEsimName : String?
      if (bundle.containsKey("oldEsimName")) {
        __oldEsimName = bundle.getString("oldEsimName")
        // A key that is present with a null value is rejected just like a missing key.
        if (__oldEsimName == null) {
          throw IllegalArgumentException("Argument \"oldEsimName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"oldEsimName\" is missing and does not have an android:defaultValue")
      }
      val __planId : Int
      // The key is checked first because getInt returns 0 for an absent key, which would hide a
      // missing plan id.
      if (bundle.containsKey("planId")) {
        __planId = bundle.getInt("planId")
      } else {
        throw IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue")
      }
      return RenameEsimFragmentArgs(__oldEsimName, __planId)
    }
  }
}
