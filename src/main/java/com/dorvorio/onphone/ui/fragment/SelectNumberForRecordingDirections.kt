/*
 * Describes one navigation action, from choosing a number to toggling call recording. It carries
 * the number's id and its text as two required strings.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.navigation.NavDirections
import android.os.Bundle
import com.dorvorio.onphone.R

public class SelectNumberForRecordingDirections private constructor() {
  public companion object

  public class SelectNumberAction(
    public val numberId: String,
    public val number: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_selectNumberForRecordingFragment_to_fragmentToggleCallRecording

    public override val arguments: Bundle
      get() = Bundle().apply {
        // Both strings go in under their own keys. Neither can be null.
        putString("numberId", this@SelectNumberAction.numberId)
        putString("number", this@SelectNumberAction.number)
      }

    public override fun hashCode(): Int {
      // Combines both hashes as 31 * numberId hash + number hash. With hashes 1 and 2 the result
      // is 33, and larger values wrap on Int overflow.
      var result = numberId.hashCode()
      result = 31 * result + (number.hashCode())
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SelectNumberAction) return false
      if (this.numberId != other.numberId) return false
      if (this.number != other.number) return false
      return true
    }

    public override fun toString(): String =
        "ActionSelectNumberForRecordingFragmentToFragmentToggleCallRec(numberId=${this.numberId}, number=${this.number})"
  }
}
