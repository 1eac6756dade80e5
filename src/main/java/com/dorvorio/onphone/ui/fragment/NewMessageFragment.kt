/*
 * Runs the screen for starting a new message. It inflates a data-bound layout tied to
 * NewMessageViewModel, prefills the input with "+", and keeps the keyboard shown while the
 * fragment is started. The view model gets the contacts permission state in two ways: a direct
 * repository check in onStart and onViewCreated, and the permissionStatusLive observer. A
 * permission request is made when the check fails. View model events open the dialogue screen, and
 * the attach button opens the contact screen. The binding exists only between onCreateView and
 * onDestroyView, so every binding!! access assumes that window.
 */
package com.dorvorio.onphone.ui.fragment

import com.dorvorio.onphone.R
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.data.repository.Status
import com.dorvorio.onphone.databinding.NewMessageBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.utils.extensions.showKeyboard
import com.dorvorio.onphone.viewmodel.NewMessageViewModel
import com.google.mlkit.vision.barcode.internal.AppHelpers
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewMessageFragment : BaseFragment() {

    override fun shouldShowNavigationIcon() = true

    /**
     * Null outside the view's lifetime, and cleared in onDestroyView so the fragment does not keep
     * a destroyed view hierarchy.
     */
    private var binding: NewMessageBinding? = null
    private val viewModel: NewMessageViewModel by viewModel()


    override fun getToolbar(): Toolbar {
        return binding!!.toolbar
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_message, container, false)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = viewLifecycleOwner
        val root = binding!!.root

        root.applyVerticalPaddingInsets()

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs the check again on every start, so a permission change made while the fragment was
        // stopped shows up on return.
        viewModel.updateGranted(AppHelpers.isGranted(viewModel.permissionRepository.checkStatus(Permission.CONTACTS)))
        binding!!.messageInput.showKeyboard()
    }

    override fun onStop() {
        // This undoes the showKeyboard call made in onStart.
        binding!!.messageInput.hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)

        binding!!.messageInput.setText("+")
        binding!!.messageInput.requestFocus()

        // Collection is bound to the view lifecycle scope, so it stops when the view is destroyed
        // and starts again with each new view.
        viewModel.eventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is NewMessageViewModel.Event.ToMessageFragment -> {
                    // Navigation happens only when withNumber is non-null. An event without it is
                    // dropped, and so is every other event type.
                    event.withNumber?.let {
                        navigateSafely(
                            findNavController(),
                            NewMessageFragmentDirections.ActionNewMessageFragmentToDialogueFragment(
                                event.numberId, it
                            )
                        )
                    }
                }

                else -> {}
            }
        }

        viewModel.permissionStatusLive.observe(viewLifecycleOwner){
            viewModel.updateGranted(it == Status.GRANTED)
        }

        // The request is made only when the current check fails. The observer above then turns
        // later status changes into updateGranted calls.
        if (!AppHelpers.isGranted(viewModel.permissionRepository.checkStatus(Permission.CONTACTS)))
            viewModel.requestContactsPermission()

        // Opens the contact screen with isFromMessage set to true, and the listener is given a
        // 3000L timeout.
        binding!!.attachButton.setTimeoutClickListener(3000L) {
            navigateSafely(
                findNavController(),
                NewMessageFragmentDirections.ActionNewMessageFragmentToContactFragment(
                    isFromMessage = true
                )
            )
        }

    }


}
