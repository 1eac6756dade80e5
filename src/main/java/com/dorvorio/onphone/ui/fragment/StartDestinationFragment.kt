/*
 * Picks the app's first real screen from the start view model's flags and navigates there as soon
 * as a view is requested. Without an access token, it chooses between login and verification. With
 * a token, the sound, notification and contacts walls are checked in that order, and the first one
 * flagged wins. The tabs screen is reached only when no wall is flagged.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.AppStartViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StartDestinationFragment : Fragment() {

    private val viewModel: AppStartViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val direction: NavDirections = when {
            !viewModel.hasAccessToken -> {
                // Login is used only when onboarding, country and number are all absent. For
                // example, no token but a saved country leads to verification, not login.
                if (!viewModel.isOnboardingFinished && !viewModel.hasCountry && !viewModel.hasNumber) {
                    StartDestinationFragmentDirections.actionStartDestinationFragmentToLoginFlowGraph()
                } else {
                    StartDestinationFragmentDirections.actionStartDestinationFragmentToVerificationMethodFragment()
                }
            }
            viewModel.showSoundWall -> {
                StartDestinationFragmentDirections.actionSoundPermissionWall()
            }
            viewModel.showNotificationWall -> {
                StartDestinationFragmentDirections.actionNotificationPermissionWall()
            }
            viewModel.showContactsWall -> {
                StartDestinationFragmentDirections.actionContactsPermissionWall()
            }
            else -> {
                StartDestinationFragmentDirections.actionStartDestinationFragmentToTabsFragment()
            }
        }

        findNavController().navigateSafely(direction)
        // Returns null because this fragment only routes and has no layout of its own.
        return null
    }
}
