/*
 * Reacts to email-change states collected from a flow. An invalid-email state shows an error
 * message on the fragment, a saved state navigates to the tabs screen without AuthInfo, and every
 * other state is ignored.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.ChangeEmailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class AddEmailStateCollector<T>(
    private val addEmailFragment: AddEmailFragment,
) : FlowCollector<ChangeEmailViewModel.ChangeEmailState> {

    override suspend fun emit(value: ChangeEmailViewModel.ChangeEmailState) {
        when(value) {
            ChangeEmailViewModel.ChangeEmailState.ShowEmailError -> addEmailFragment.showMessage(R.string.incorrect_email)
            // Passing null for authInfo leaves a null value under "authInfo" in the action's
            // arguments.
            ChangeEmailViewModel.ChangeEmailState.EmailSaved -> navigateSafely(addEmailFragment.findNavController(), AddEmailFragmentDirections.ActionAddEmailFragmentToTabsFragment(null))
            else -> Unit
        }
    }
}
