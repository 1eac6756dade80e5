/*
 * Holds the social network screen's single query string and rebuilds it from a navigation bundle.
 * A missing query key or a null value throws IllegalArgumentException.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import androidx.navigation.NavArgs

class SelectSocialNetworkFragmentArgs(
  val query: String
) : NavArgs {

  override fun toString(): String {
    return "SelectSocialNetworkFragmentArgs(query=" + query + ")"
  }

  @Suppress("NAME_SHADOWING")
  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectSocialNetworkFragmentArgs {
      bundle.classLoader = SelectSocialNetworkFragmentArgs::class.java.classLoader
      val query : String?
      if (bundle.containsKey("query")) {
        // Any non-null string is accepted as it is; no trimming or length check is applied.
        query = bundle.getString("query")
        if (query == null) {
          throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      return SelectSocialNetworkFragmentArgs(query)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectSocialNetworkFragmentArgs) return false
    if (query != other.query) return false
    return true
  }

  override fun hashCode(): Int {
    // Hash and equality both depend only on query.
    var result = query.hashCode()
    return result
  }
}
