/*
 * Shows one contact in a Compose view hosted inside a view-binding layout, backed by a Koin view
 * model built from the contact id and hide-actions flag in the navigation arguments. Once the view
 * exists, the fragment feeds the view model's events to an EventCollector and passes the view
 * model to a CallViewDelegate. It then sets the Compose content again on every uiState emission.
 * The binding is non-null only between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.databinding.ContactV2Binding
import com.dorvorio.onphone.ui.delegate.CallViewDelegate
import com.dorvorio.onphone.ui.delegate.Option
import com.dorvorio.onphone.ui.delegate.OptionNotAvailableDelegate
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.contact.ContactFragmentArgs
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.applyBottomMarginInsets
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.viewmodel.ContactViewV2ViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContactViewV2Fragment : BaseFragment() {

    /**
     * Assigned in onViewCreated with Option.SMS, so reading it earlier throws.
     */
    internal lateinit var optionDelegate: OptionNotAvailableDelegate

    private val navArgs: ContactFragmentArgs by navArgs()
    /**
     * Arguments are read only when the view model is first used, which happens in onViewCreated.
     */
    private val viewModel: ContactViewV2ViewModel by viewModel {
        parametersOf(navArgs.contactId, navArgs.hideActions)
    }

    private var binding: ContactV2Binding? = null
    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment is started; a denied request does nothing.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                viewModel.onMessageClick()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContactV2Binding.inflate(inflater, container, false)
        binding?.root?.applyBottomMarginInsets()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the fragment keeps no view references after its view is
        // destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        optionDelegate = OptionNotAvailableDelegate(requireContext(), layoutInflater, Option.SMS)
        // A null binding skips event collection, call-state wiring and content setup, but the view
        // model observation and optionDelegate are already set.
        val currentBinding = binding ?: return

        viewModel.events
            .collectIn(viewLifecycleOwner.lifecycleScope, EventCollector(this))

        CallViewDelegate(
            rootView = view,
            context = requireContext(),
            inflater = layoutInflater,
            navigator = navController()
        ).observeState(viewLifecycleOwner, viewModel)

        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect {
                currentBinding.composeView.setContent {
                    ContactViewV2Content(
                        !navArgs.hideActions,
                        it.name,
                        it.isBlocked,
                        it.photoUri,
                        it.numbers,
                        {
                            // Asks for RECORD_AUDIO; a grant reaches permissionLauncher's callback
                            // above.
                            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        },
                        viewModel::onMessageClick,
                        viewModel::onBlockClick,
                        viewModel::onEditClick,
                        { navigateBack() },
                        viewModel::onDeleteClick,
                        viewModel::onPhoneClick
                    )
                }
            }
        }
    }
}
