/*
 * Builds the two navigation requests that leave the voicemail screen. The first goes to the
 * language fragment with a number id. The second goes to the business-hours settings with the id,
 * a selected day and the array of hours. Each request writes its fields into a fresh Bundle under
 * the same names and compares by value.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse

class VoicemailFragmentDirections private constructor() {
  public companion object

  public class ActionVoicemailFragmentToLanguageFragment(
    public val numberId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_voicemailFragment_to_languageFragment

    public override val arguments: Bundle
      get() = Bundle().apply {
        putString("numberId", this@ActionVoicemailFragmentToLanguageFragment.numberId)
      }

    /**
     * Uses just the id's hash, matching equals, which compares only numberId.
     */
    public override fun hashCode(): Int {
      var result = numberId.hashCode()
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionVoicemailFragmentToLanguageFragment) return false
      if (this.numberId != other.numberId) return false
      return true
    }

    public override fun toString(): String =
        "ActionVoicemailFragmentToLanguageFragment(numberId=${this.numberId})"
  }

  public class ActionVoicemailFragmentToBusinessHoursSettingsFragment(
    public val numberId: String,
    public val selectedDay: Int,
    public val businessHours: Array<BusinessHoursResponse>,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_voicemailFragment_to_businessHoursSettingsFragment

    public override val arguments: Bundle
      get() = Bundle().apply {
        putString("numberId", this@ActionVoicemailFragmentToBusinessHoursSettingsFragment.numberId)
        putInt("selectedDay",
            this@ActionVoicemailFragmentToBusinessHoursSettingsFragment.selectedDay)
        // Stored as a parcelable array, so BusinessHoursResponse must be Parcelable for this call
        // to compile.
        putParcelableArray("businessHours",
            this@ActionVoicemailFragmentToBusinessHoursSettingsFragment.businessHours)
      }

    public override fun hashCode(): Int {
      var result = numberId.hashCode()
      // selectedDay adds its own value. With id hash 1, day 2 and array hash 3, the result is
      // (1*31+2)*31+3 = 1026.
      result = 31 * result + (selectedDay)
      result = 31 * result + (businessHours.contentHashCode())
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionVoicemailFragmentToBusinessHoursSettingsFragment) return false
      if (this.numberId != other.numberId) return false
      if (this.selectedDay != other.selectedDay) return false
      // Array elements are compared one by one, because == on arrays only checks identity. The
      // hash uses contentHashCode to match.
      if (!businessHours.contentEquals(other.businessHours)) return false
      return true
    }

    /**
     * contentToString prints the elements rather than the array reference.
     */
    public override fun toString(): String =
        "ActionVoicemailFragmentToBusinessHoursSettingsFragment(numberId=${numberId}, selectedDay=${selectedDay}, businessHours=${businessHours.contentToString()})"
  }
}
