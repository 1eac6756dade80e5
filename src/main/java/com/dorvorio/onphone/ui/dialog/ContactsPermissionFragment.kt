/*
 * Shows the contacts permission screen, with two buttons whose click handlers are separate classes
 * given this fragment and a code. When the permission request returns granted, the fragment waits
 * on its view lifecycle and asks the checker whether to go on. It then either opens the number
 * screen with the received authInfo or pops back. A denied result leads nowhere. On API 26 and 27
 * exactly, each resume scrolls the content to its bottom.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.databinding.ScrollButtonsBinding
import com.dorvorio.onphone.ui.activity.ViewClickHandler
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.repeatOnResumed
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import org.koin.android.ext.android.inject

class ContactsPermissionFragment : BaseFragment() {

    private var binding: ScrollButtonsBinding? = null
    internal val args: ContactsPermissionFragmentArgs by navArgs()
    internal val viewModel: PermissionWallChecker by inject()

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; the click handlers launch it. A denied result is ignored,
     * leaving the user on this screen.
     */
    internal val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            observePermisionChange()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ScrollButtonsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The delayed API 27 scroll in onResume checks for this null and stops instead of touching
        // a released view.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clear binding to prevent memory leak.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // post waits until the scroll view has been laid out, so the child and viewport heights
        // are real. The offset is content height minus viewport height: 1200 - 800 = 400 brings
        // the last 800 px into view.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            val binding = binding!!
            binding.scrollView.post(Runnable {
                val child =
                    if (binding.scrollView.childCount == 0) null else binding.scrollView.getChildAt(
                        0
                    )
                if (child != null) {
                    val maxScrollY = child.height - binding.scrollView.height
                    binding.scrollView.scrollTo(0, maxScrollY)
                }
            })
        }
        // Same bottom scroll, but animated and after a fixed 30 ms delay. The binding is read
        // again when the runnable runs, so if the view was destroyed in between it returns without
        // scrolling.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    val scrollView = binding?.scrollView ?: return@postDelayed
                    val child =
                        if (scrollView.childCount == 0) null else scrollView.getChildAt(
                            0
                        )
                    if (child != null) {
                        val maxScrollY = child.height - scrollView.height
                        scrollView.smoothScrollTo(0, maxScrollY)
                    }
                }, 30
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding!!) {

        // Skips the permission request: marks the wall shown and goes on to the number screen.
        secondButton.setOnClickListener(ClickActionListener(this@ContactsPermissionFragment, 3))

        // Marks the wall shown and asks for READ_CONTACTS on every API level.
        firstButton.setOnClickListener(ViewClickHandler(this@ContactsPermissionFragment, 6))
    }

    /**
     * Navigates on once the view is resumed: to the next screen if the contacts wall
     * should be shown, otherwise back.
     */
    private fun observePermisionChange() {
        // viewLifecycleOwner throws when there is no view, so a result that arrives without one
        // does nothing.
        if (view != null) {
            viewLifecycleOwner.repeatOnResumed {

                val shouldShowContactsFlow = viewModel.shouldShowContactsWall()

                if (shouldShowContactsFlow) {
                    findNavController().navigateSafely(
                        ContactsPermissionFragmentDirections.actionContactsWallToNumberFragment(
                            args.authInfo
                        )
                    )
                } else {
                    findNavController().popBackStack()
                }

            }
        }
    }
}
