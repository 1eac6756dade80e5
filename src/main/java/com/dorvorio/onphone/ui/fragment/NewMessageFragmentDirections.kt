/*
 * Holds the navigation actions out of the new-message screen, each a data class holding its action
 * id and arguments. The arguments getter builds a fresh Bundle on every read, keyed by the
 * property names.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R

class NewMessageFragmentDirections private constructor() {
  data class ActionNewMessageFragmentToContactFragment(
    public val isFromMessage: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_newMessageFragment_to_contactFragment

    /**
     * isFromMessage is always written, so with the default the destination reads false rather than
     * finding no key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromMessage", this.isFromMessage)
        return result
      }
  }

  data class ActionNewMessageFragmentToDialogueFragment(
    public val numberId: String,
    public val withNumber: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_newMessageFragment_to_dialogueFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("numberId", this.numberId)
        result.putString("withNumber", this.withNumber)
        return result
      }
  }

  public companion object
}
