/*
 * Reads the category screen's single required argument from a Bundle. It throws
 * IllegalArgumentException when "category" is absent or stored as null.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import androidx.navigation.NavArgs

data class SocialNetworkCategoryArgs(
  val category: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SocialNetworkCategoryArgs {
      bundle.classLoader = SocialNetworkCategoryArgs::class.java.classLoader
      val category = bundle.getString("category")
          ?: throw IllegalArgumentException("Required argument \"category\" is missing or null")
      return SocialNetworkCategoryArgs(category)
    }
  }
}
