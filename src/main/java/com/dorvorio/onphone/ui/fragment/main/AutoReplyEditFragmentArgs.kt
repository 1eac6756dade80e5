/*
 * Holds the arguments for the auto-reply edit screen and rebuilds them from a Bundle by key. The
 * type and mode must be present and non-null. The id, name and text fall back to null when their
 * key is absent, so one class serves both creating and editing an entry.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.data.network.AutoReplyType
import java.io.Serializable

/**
 * Parameter order is type, mode, id, name, text. fromBundle reads the keys in a different order
 * but passes them back in this one.
 */
data class AutoReplyEditFragmentArgs(
  val autoReplyType: AutoReplyType,
  val autoReplyMode: AutoReplyMode,
  val autoReplyId: String? = null,
  val autoReplyName: String? = null,
  val autoReplyText: String? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AutoReplyEditFragmentArgs {
      // Set before any read so that Parcelable values inside the Bundle are unparcelled with this
      // app's class loader.
      bundle.classLoader =AutoReplyEditFragmentArgs::class.java.classLoader
      val __autoReplyId : String?
      if (bundle.containsKey("autoReplyId")) {
        __autoReplyId = bundle.getString("autoReplyId")
      } else {
        __autoReplyId = null
      }
      val __autoReplyType : AutoReplyType?
      if (bundle.containsKey("autoReplyType")) {
        // This check passes for any Parcelable or Serializable type, including Kotlin enums, since
        // every enum class is Serializable. Any other type cannot be read back from a Bundle, so
        // it throws instead.
        if (Parcelable::class.java.isAssignableFrom(AutoReplyType::class.java) ||
            Serializable::class.java.isAssignableFrom(AutoReplyType::class.java)) {
          __autoReplyType = bundle.get("autoReplyType") as AutoReplyType?
        } else {
          throw UnsupportedOperationException(AutoReplyType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null fails here, separately from the missing-key
        // failure below.
        if (__autoReplyType == null) {
          throw IllegalArgumentException("Argument \"autoReplyType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"autoReplyType\" is missing and does not have an android:defaultValue")
      }
      val __autoReplyMode : AutoReplyMode?
      if (bundle.containsKey("autoReplyMode")) {
        if (Parcelable::class.java.isAssignableFrom(AutoReplyMode::class.java) ||
            Serializable::class.java.isAssignableFrom(AutoReplyMode::class.java)) {
          __autoReplyMode = bundle.get("autoReplyMode") as AutoReplyMode?
        } else {
          throw UnsupportedOperationException(AutoReplyMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__autoReplyMode == null) {
          throw IllegalArgumentException("Argument \"autoReplyMode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"autoReplyMode\" is missing and does not have an android:defaultValue")
      }
      val __autoReplyName : String?
      if (bundle.containsKey("autoReplyName")) {
        __autoReplyName = bundle.getString("autoReplyName")
      } else {
        __autoReplyName = null
      }
      val __autoReplyText : String?
      if (bundle.containsKey("autoReplyText")) {
        __autoReplyText = bundle.getString("autoReplyText")
      } else {
        __autoReplyText = null
      }
      return AutoReplyEditFragmentArgs(__autoReplyType, __autoReplyMode, __autoReplyId, __autoReplyName, __autoReplyText)
    }
  }
}
