/*
 * Rebuilds the auto-reply screen's three arguments from a navigation Bundle. It reads numberId,
 * number and autoReplyType in that order and returns them as one immutable value. Each key must be
 * present and non-null. The first key that fails stops parsing with an IllegalArgumentException,
 * so later keys are never examined.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.data.network.AutoReplyType
import java.io.Serializable

data class AutoReplyFragmentArgs(
  public val numberId: String,
  public val number: String,
  public val autoReplyType: AutoReplyType,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AutoReplyFragmentArgs {
      // The bundle's class loader is set first so that an autoReplyType stored as Parcelable or
      // Serializable can be unmarshalled with this class's loader.
      bundle.setClassLoader(AutoReplyFragmentArgs::class.java.classLoader)
      val __numberId : String?
      if (bundle.containsKey("numberId")) {
        __numberId = bundle.getString("numberId")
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
      val __autoReplyType : AutoReplyType?
      if (bundle.containsKey("autoReplyType")) {
        // This check depends only on the AutoReplyType class, not on the bundle's contents. When
        // it passes, the stored value is cast, and a value of some other type would throw
        // ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(AutoReplyType::class.java) ||
            Serializable::class.java.isAssignableFrom(AutoReplyType::class.java)) {
          __autoReplyType = bundle.get("autoReplyType") as AutoReplyType?
        } else {
          throw UnsupportedOperationException(AutoReplyType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__autoReplyType == null) {
          throw IllegalArgumentException("Argument \"autoReplyType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"autoReplyType\" is missing and does not have an android:defaultValue")
      }
      // By this point all three values have passed their null checks, so the constructor receives
      // them as non-null types.
      return AutoReplyFragmentArgs(__numberId, __number, __autoReplyType)
    }
  }
}
