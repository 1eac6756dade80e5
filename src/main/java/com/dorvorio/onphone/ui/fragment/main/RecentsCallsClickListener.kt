/*
 * One listener serves two screens, chosen by id. Id 0 sets the player's end icon to share and asks
 * the view model to share the record. Any other id logs the press and opens contact creation from
 * the calls search. Both Any arguments are cast per id, so passing them in the wrong order throws
 * ClassCastException.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment
import android.view.View
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CallsBindingBase
import com.dorvorio.onphone.databinding.PlayerControlsBinding
import com.dorvorio.onphone.domain.analytic.event.AddContactButtonClicked
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely

// For id 0 the arguments are (binding, fragment), otherwise (fragment, binding).
class RecentsCallsClickListener(
    private val id: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val binding = first as PlayerControlsBinding
                val fragment = second as RecentsFragment


                // The icon is switched before the share request goes to the view model.
                binding.iconEnd.setImageResource(R.drawable.ic_share_18dp_white)

                fragment.viewModel.onRecordShare()
            }

            else -> {
                val fragment = first as CallsFragment
                val binding = second as CallsBindingBase

                fragment.analyticTracker.log(AddContactButtonClicked)

                // The search text prefills the new contact, and the second argument is null.
                navigateSafely(
                    fragment.navController, AppNavDirections.ContactEditAction(
                        binding.searchInput.text.toString(), null
                    )
                )
            }
        }
    }
}
