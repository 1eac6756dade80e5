/*
 * Shows a phone number for a social network and lets the user confirm, cancel or skip it through
 * the view model. The view model is built from the navigation arguments. Its loading flag, events
 * and UI state drive a progress dialog, NumberEventCollector and NumberStateCollector, all tied to
 * the view lifecycle. When the view is created, a congratulations dialog for the formatted number
 * is shown. Both of the dialog's actions lead to the same congratulations screen, and one of them
 * shares an invite text first.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.DialogMessageBinding
import com.dorvorio.onphone.databinding.FragmentSocialNetworkNumberBinding
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.delegate.NewNumberCongratsShareDelegate
import com.dorvorio.onphone.ui.delegate.NumberCongratsConfiguration
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.AutoClearedValue
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyInsets
import com.dorvorio.onphone.utils.extensions.collectFlow
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.formatPhoneNumber
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.normalize
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.SocialNetworkNumberViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SocialNetworkNumberFragment : BaseFragment() {

    /**
     * Internal so the collectors, which hold this fragment, can reach the views; AutoClearedValue
     * receives this fragment as its owner.
     */
    internal var binding by AutoClearedValue<FragmentSocialNetworkNumberBinding>(this)
    private var dialog: AlertDialog? = null
    private val navArgs: SocialNetworkNumberFragmentArgs by navArgs()
    /**
     * Parameters are read when the view model is first created; only the first client token is
     * passed, and an empty token list passes null.
     */
    private val viewModel: SocialNetworkNumberViewModel by viewModel {
        parametersOf(
            navArgs.countryCode,
            navArgs.number,
            navArgs.clientTokens.firstOrNull()
        )
    }

    /**
     * Internal so NumberStateCollector can look up the flag drawable for a country code.
     */
    internal val helper by inject<PhoneNumberHelper>()

    /**
     * dialogLifecycleDelegate is given a factory that builds the dialog and an action that
     * dismisses it.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate({ createProgressDialog() }, { it.dismiss() })

    private val dialogBinding: DialogMessageBinding by lazy {
        DialogMessageBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun shouldShowNavigationIcon(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentSocialNetworkNumberBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@SocialNetworkNumberFragment.viewModel
            // Lets data-binding expressions in the layout observe LiveData for as long as the view
            // lives.
            lifecycleOwner = viewLifecycleOwner

        }

        val rootView = binding.root
        rootView.applyInsets()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        binding.apply {
            confirmButton.setOnClickListener { this@SocialNetworkNumberFragment.viewModel.onConfirmNumberClick() }
            cancelButton.setOnClickListener { this@SocialNetworkNumberFragment.viewModel.onCancelClick() }
            skipButton.setOnClickListener { this@SocialNetworkNumberFragment.viewModel.onSkipClick(false) }

            // Horizontal and not reversed, so a position sent by NumberStateCollector scrolls
            // along one row.
            numbersList.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }

        // The number from the arguments is turned into text, normalized and formatted; this one
        // string feeds both the dialog and the shared invite.
        val formattedNumber = navArgs.number.toString().normalize().formatPhoneNumber()

        val shareDelegate = NewNumberCongratsShareDelegate(layoutInflater)

        // With no context attached, the congratulations dialog is neither set up nor shown.
        context?.let {
            shareDelegate.setUpDialog(
                it, NumberCongratsConfiguration(
                    formattedNumber,
                    CongratsTabsAction(this, formattedNumber),
                    TabsNavigationAction(this),
                )
            )
            shareDelegate.showDialog(true)
        }


        //Observing ViewModel states
        with(viewModel) {
            // Each true shows the progress dialog and each false dismisses it.
            loadingLiveData.observe(viewLifecycleOwner) { loading ->
                if (loading) {
                    progressDialog.show()
                } else {
                    progressDialog.dismiss()
                }
            }

            events.collectFlow(viewLifecycleOwner.lifecycleScope, NumberEventCollector(this@SocialNetworkNumberFragment))

            // The UI state collector runs inside an extra coroutine on the same scope, which is
            // also passed to collectFlow.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.uiState.collectFlow(viewLifecycleOwner.lifecycleScope, NumberStateCollector(this@SocialNetworkNumberFragment))
            }

        }

        // Called last, once the loading observer and both collectors are attached.
        viewModel.loadData()
    }

    /**
     * Share action of the congratulations dialog: shares an invite built from the formatted number
     * and a fixed link, then navigates on to the congratulations screen.
     */
    private class CongratsTabsAction(
        private val fragment: SocialNetworkNumberFragment,
        private val message: String
    ) : () -> Unit {
        override fun invoke() {
            fragment.requireActivity().shareText(
                fragment.getString(
                    R.string.invite_share_message,
                    message,
                    "https://app.example"
                )
            )
            val navDirections =
                SocialNetworkNumberFragmentDirections.actionPassportScaningFragment2ToNewNumberCongratsFragment2()
            fragment.findNavController().navigateSafely(navDirections)
        }
    }

    /**
     * Navigation action of the dialog: goes to the same destination as CongratsTabsAction without
     * sharing anything.
     */
    private class TabsNavigationAction(
        private val fragment: SocialNetworkNumberFragment
    ) : () -> Unit {
        override fun invoke() {
            val navDirections =
                SocialNetworkNumberFragmentDirections.actionPassportScaningFragment2ToNewNumberCongratsFragment2()
            fragment.findNavController().navigateSafely(navDirections)
        }
    }

}
