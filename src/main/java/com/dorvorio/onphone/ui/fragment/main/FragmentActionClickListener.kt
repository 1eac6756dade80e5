/*
 * Lets one click listener serve three screens, where the action code decides what type `target`
 * must have: 0 expects ContactsFragment, 1 expects HomeBinding, and any other code expects
 * MessagesFragment.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.databinding.HomeBinding
import com.dorvorio.onphone.domain.analytic.event.AddContactButtonClicked
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely

class FragmentActionClickListener constructor(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> {
                // These casts are unchecked, so a target that does not match its code throws
                // ClassCastException when clicked.
                val fragment = target as ContactsFragment
                fragment.run {
                    analyticTracker.log(AddContactButtonClicked)
                    val action = AppNavDirections.ContactEditAction(null, null)
                    navigateSafely(navController(), action)
                }
            }
            // The binding's viewModel is nullable, so while it is unset this click does nothing.
            1 -> { (target as HomeBinding).run { viewModel?.navigateToTopUpBalance() } }
            else -> { (target as MessagesFragment).run { viewModel.onRefresh() } }
        }
    }
}
