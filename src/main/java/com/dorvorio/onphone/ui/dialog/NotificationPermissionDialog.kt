/*
 * Shows the notification permission screen with one button, whose click handler is a separate
 * class. Whatever the permission result, the fragment then asks the checker whether the contacts
 * wall should come next. It navigates there or straight to the number screen, passing the received
 * authInfo on either way. Unlike the contacts screen, it never pops back.
 */
package com.dorvorio.onphone.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.databinding.SimpleButtonRowBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.repeatOnResumed
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import org.koin.android.ext.android.inject

class NotificationPermissionDialog : BaseFragment() {

    private var binding: SimpleButtonRowBinding? = null
    private val args: NotificationPermissionDialogArgs by navArgs()

    internal val viewModel: PermissionWallChecker by inject()
    internal val analytics: AnalyticTracker by inject()
    internal val prefs: AppPrefs by inject()
    /**
     * Registered at construction, as the Activity Result API requires. The granted flag is
     * ignored, so a denial moves on exactly as an approval does.
     */
    internal val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        observeNotificationPermission()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SimpleButtonRowBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Turns off lint's InlinedApi check for this method.
     */
    @SuppressLint("InlinedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Non-null because onCreateView set it just before this call.
        // Logs the click, marks the wall shown and asks for notifications.
        binding!!.actionButton.setOnClickListener(ClickActionListener(this, 4))
    }

    private fun observeNotificationPermission() {
        // Without a view, viewLifecycleOwner would throw, so a result that arrives after the view
        // is gone is dropped.
        if (view != null) {
            viewLifecycleOwner.repeatOnResumed {

                // True leads to the contacts wall next; false skips it and goes to the number
                // screen.
                val shouldShowContactsFlow = viewModel.shouldShowContactsWall()

                if (shouldShowContactsFlow) {
                    findNavController().navigateSafely(
                        NotificationPermissionDirections.actionNotificationWallToContactsWall(
                            args.authInfo
                        )
                    )

                } else {
                    findNavController().navigateSafely(
                        NotificationPermissionDirections
                            .actionNotificationWallToNumberFragment(
                                args.authInfo
                            )
                    )
                }

            }
        }
    }
}
