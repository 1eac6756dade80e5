/*
 * Carries the arguments of the business hours settings screen: a number id, a selected day index
 * and an array of BusinessHoursResponse entries. fromBundle reads the three keys in order and
 * throws IllegalArgumentException at the first one that is absent or, for the two reference
 * values, null. Because one field is an array, equals, hashCode and toString use the array content
 * functions instead of identity.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse

class BusinessHoursSettingsFragmentArgs(
        val numberId: String,
        val selectedDay: Int,
        val businessHours: Array<BusinessHoursResponse>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BusinessHoursSettingsFragmentArgs {
            bundle.classLoader = BusinessHoursSettingsFragmentArgs::class.java.classLoader
            val __numberId : String?
            if (bundle.containsKey("numberId")) {
                __numberId = bundle.getString("numberId")
                if (__numberId == null) {
                    throw IllegalArgumentException("Argument \"numberId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"numberId\" is missing and does not have an android:defaultValue")
            }
            // getInt cannot yield null, so only a missing key is rejected here; no range check is
            // applied to the day value.
            val __selectedDay : Int
            if (bundle.containsKey("selectedDay")) {
                __selectedDay = bundle.getInt("selectedDay")
            } else {
                throw IllegalArgumentException("Required argument \"selectedDay\" is missing and does not have an android:defaultValue")
            }
            // The stored array comes back as Array<Parcelable>, so each element is cast. An
            // element of another type throws ClassCastException rather than
            // IllegalArgumentException.
            val __businessHours : Array<BusinessHoursResponse>?
            if (bundle.containsKey("businessHours")) {
                // Copy element by element, the stored array is a plain Parcelable array
                __businessHours = bundle.getParcelableArray("businessHours")?.map { it as BusinessHoursResponse }?.toTypedArray()
                if (__businessHours == null) {
                    throw IllegalArgumentException("Argument \"businessHours\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"businessHours\" is missing and does not have an android:defaultValue")
            }
            return BusinessHoursSettingsFragmentArgs(__numberId, __selectedDay, __businessHours)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BusinessHoursSettingsFragmentArgs

        if (numberId != other.numberId) return false
        if (selectedDay != other.selectedDay) return false
        // contentEquals compares elements in order, so args built from separate but equal arrays
        // are equal; plain != on arrays would compare references.
        if (!businessHours.contentEquals(other.businessHours)) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31 multiplier over the same fields as equals, with a content-based array
        // hash, so equal args always hash alike.
        var result = numberId.hashCode()
        result = 31 * result + selectedDay
        result = 31 * result + businessHours.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "BusinessHoursSettingsFragmentArgs(numberId=$numberId, selectedDay=$selectedDay, businessHours=${businessHours.contentToString()})"
    }
}
