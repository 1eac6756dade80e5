/*
 * Builds and shows a congratulations dialog for the number in the fragment's navigation arguments.
 * The dialog is set up with the formatted number, a share action and a no-op action, then shown
 * with the subscription flag.
 */
package com.dorvorio.onphone.ui.fragment

import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.ui.delegate.NewNumberCongratsShareDelegate
import com.dorvorio.onphone.ui.delegate.NumberCongratsConfiguration

class AddEmailCongratsRunnable(private val fragment: AddEmailFragment) : Runnable {
  override fun run() {
    val context = fragment.context
    NewNumberCongratsShareDelegate(fragment.layoutInflater).apply {
      // Setup happens only while the fragment still has a context. The showDialog call below sits
      // outside this block.
      context?.let { context ->
        setUpDialog(
          context,
          NumberCongratsConfiguration(
            number = PhoneNumberFormatter.formatNumber(fragment.navArgs.number),
            ShareNumberAction(fragment),
            NoOpAction
          )
        )
      }
      showDialog(
        fragment.navArgs.isSubscription
      )
    }
  }
}
