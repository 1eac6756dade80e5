/*
 * Shows the sound permission wall and routes onward once the permission request is answered. A
 * button click goes to ClickDispatcher2, the system's answer comes back to permissionLauncher, and
 * that calls launchPermissionCheck. launchPermissionCheck asks the shared PermissionWallChecker
 * which screen comes next and passes along the authInfo from the navigation arguments.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.databinding.ListActionsBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.activity.ClickDispatcher2
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.repeatOnResumed
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import org.koin.android.ext.android.inject

class SoundPermissionDialog : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; onViewCreated force-unwraps it, so it must be
     * set before that call.
     */
    internal var binding: ListActionsBinding? = null
    private val viewModel: PermissionWallChecker by inject()
    val analyticTracker: AnalyticTracker by inject()
    val appPrefs: AppPrefs by inject()
    /**
     * navArgs is read lazily, so authInfo is taken from the arguments only when the check first
     * runs.
     */
    private val navArgs by navArgs<SoundPermissionDialogArgs>()

    // Register a callback that simply runs the check once the question is answered.
    // We don't care if they said "Yes" (true) or "No" (false).
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Registering as a field initializer keeps the call before the fragment is created, as the
        // Activity Result API requires.
        launchPermissionCheck()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val localBinding = ListActionsBinding.inflate(inflater, container, false)
        binding = localBinding
        return localBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Non-null here because onCreateView assigned it just before; the !! would throw if that
        // order changed.
        val binding = binding!!
        // Logs the click, marks the wall shown and asks for the microphone; permissionLauncher
        // handles the answer.
        binding.actionButton.setOnClickListener(ClickDispatcher2(this, 8))
    }

    internal fun launchPermissionCheck() {
        // viewLifecycleOwner throws when there is no view, so a result that arrives after the view
        // is gone is dropped.
        if (view == null) return
        // The decision runs inside repeatOnResumed, tied to the view's lifecycle rather than the
        // fragment's.
        viewLifecycleOwner.repeatOnResumed {
            //check again after user clicked if notification wall is still necessary
            val authInfo = navArgs.authInfo
            // Order matters: the notification wall wins over the contacts wall, and only when
            // neither is needed does the flow reach the number screen; e.g. if both checks are
            // true, the user goes to the notification wall.
            if (viewModel.shouldShowNotificationWall()) {
                // Every branch goes through navigateSafely with SoundWallFragmentDirections and
                // the same authInfo.
                navigateSafely(
                    findNavController(),
                    SoundWallFragmentDirections.toNotificationWall(
                        authInfo
                    )
                )
            } else if (viewModel.shouldShowContactsWall()) {
                navigateSafely(findNavController(), SoundWallFragmentDirections.toContactWall(authInfo))
            } else {
                navigateSafely(
                    findNavController(),
                    SoundWallFragmentDirections.toNumberFragment(
                        authInfo
                    )
                )
            }
        }
    }
}
