/*
 * Reads and holds the number list screen's arguments: an ISO code, an array of number types and a
 * service name. fromBundle builds the object only after it checks that each key is present and
 * non-null, and it throws IllegalArgumentException otherwise. equals, hashCode and toString
 * compare or print the array by its contents rather than by reference.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.response.CountryNumberType

class SelectNumberFragmentArgs(
  val isoCode: String,
  val types: Array<CountryNumberType>,
  val serviceName: String
) : NavArgs {

  override fun toString(): String {
    return "SelectNumberFragmentArgs(isoCode=" + isoCode + ", types=" + types.contentToString() +
        ", serviceName=" + serviceName + ")"
  }

  @Suppress("NAME_SHADOWING")
  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectNumberFragmentArgs {
      // Set before reading so the parcelable number types stored in the bundle can be unmarshalled
      // with this app's classes.
      bundle.classLoader = SelectNumberFragmentArgs::class.java.classLoader
      val isoCode : String?
      if (bundle.containsKey("isoCode")) {
        isoCode = bundle.getString("isoCode")
        if (isoCode == null) {
          throw IllegalArgumentException("Argument \"isoCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isoCode\" is missing and does not have an android:defaultValue")
      }
      val types : Array<CountryNumberType>?
      if (bundle.containsKey("types")) {
        // getParcelableArray returns a Parcelable array, so each element is cast one by one into a
        // typed array; an element of another type fails with ClassCastException.
        val __array = bundle.getParcelableArray("types")
        if (__array != null) {
          val typesList = ArrayList<CountryNumberType>(__array.size)
          for (__singleArrayItem in __array)  typesList.add(__singleArrayItem as CountryNumberType)
          types = typesList.toTypedArray()
        } else {
          throw IllegalArgumentException("Argument \"types\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"types\" is missing and does not have an android:defaultValue")
      }
      val serviceName : String?
      if (bundle.containsKey("serviceName")) {
        // A present key holding null is reported apart from a missing key, so the exception
        // message shows which case occurred.
        serviceName = bundle.getString("serviceName")
        if (serviceName == null) {
          throw IllegalArgumentException("Argument \"serviceName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serviceName\" is missing and does not have an android:defaultValue")
      }
      return SelectNumberFragmentArgs(isoCode, types, serviceName)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectNumberFragmentArgs) return false
    if (isoCode != other.isoCode) return false
    if (!types.contentEquals(other.types)) return false
    if (serviceName != other.serviceName) return false
    return true
  }

  override fun hashCode(): Int {
    var result = isoCode.hashCode()
    // Uses contentHashCode so two instances with equal arrays hash alike, matching the
    // contentEquals check in equals.
    result = 31 * result + types.contentHashCode()
    result = 31 * result + serviceName.hashCode()
    return result
  }
}
