package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.MyNumbersBinding
import com.dorvorio.onphone.domain.analytic.event.CancelButtonPressed
import com.dorvorio.onphone.domain.analytic.event.NewMessageButtonClicked
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely

// The target is a fragment for ids 0..2 and the my-numbers binding otherwise.
class FragmentClickListener(private val target: Any, private val fragmentId: Int) :
    View.OnClickListener {
    /**
     * Each branch casts target to the type its id implies. A mismatched id and target pair throws
     * ClassCastException on click, not when the listener is built.
     */
    override fun onClick(v: View?) {
        when (fragmentId) {
            0 -> {
                target as ContactsFragment

                target.navController.navigateSafely(R.id.toNumberSelectionAction)
            }

            1 -> {
                target as EsimFragment

                target.analyticTracker.log(CancelButtonPressed)

                // alertDialog may be null. In that case the cancel event is still logged and
                // nothing is dismissed.
                target.alertDialog?.dismiss()
            }

            2 -> {
                target as MessagesFragment

                target.analyticTracker.log(NewMessageButtonClicked)

                target.viewModel.onNewMessageClick()
            }

            else -> {
                target as MyNumbersBinding

                // The binding's viewModel is nullable. With none bound, the click does nothing.
                // Otherwise the user's numbers are loaded again from the server.
                target.viewModel?.loadData()
            }
        }
    }
}
