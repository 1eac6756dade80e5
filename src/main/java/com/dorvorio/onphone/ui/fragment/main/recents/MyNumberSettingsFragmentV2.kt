/*
 * Hosts the number settings screen as a Compose UI inside a fragment. The view model is built from
 * the numberId navigation argument and is re-initialised on every resume. Its one-off effects go
 * to NavigationCollector while the view lives. Both viewModel and infoDialog are public, and the
 * option handlers in this package use them.
 */
package com.dorvorio.onphone.ui.fragment.main.recents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.main.MyNumberSettingsFragmentArgs
import com.dorvorio.onphone.ui.screen.select_number.SelectNumberSettingsScreen
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyNumberSettingsFragmentV2 : BaseFragment() {

    private val navArgs: MyNumberSettingsFragmentArgs by navArgs()
    /**
     * The number id is read from the navigation arguments only when the view model is first
     * created, so the arguments must hold it by then.
     */
    val viewModel: MyNumberSettingsViewModelV2 by viewModel { parametersOf(navArgs.numberId) }
    private val analyticTracker by inject<AnalyticTracker>()
    /**
     * NumberOptionsHandler sets this when it shows the delete dialog.
     */
    var infoDialog: AlertDialog? = null
    private var confirmDialog: AlertDialog? = null
    private var pendingAction: Any? = null
    private val phoneNumberHelper by inject<PhoneNumberHelper>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        // Collection is tied to the view lifecycle scope, so effects stop being handled once the
        // view is destroyed.
        viewModel.effectFlow.collectIn(
            viewLifecycleOwner.lifecycleScope,
            NavigationCollector(this)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The delete dialog goes with the view, so its window does not outlive the screen.
        infoDialog?.dismiss()
        infoDialog = null
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, not just the first, so init must cope with repeated calls.
        viewModel.init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        OnPhoneTheme {
            SelectNumberSettingsScreen(viewModel = viewModel)
        }
    }


}
