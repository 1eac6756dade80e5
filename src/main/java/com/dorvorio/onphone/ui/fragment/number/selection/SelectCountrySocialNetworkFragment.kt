/*
 * Lets the user pick a country for a chosen service and sends them on to number selection.
 * Countries are loaded and filtered by an activity-scoped SelectNewNumberViewModel, and the
 * fragment mirrors its loading and error LiveData as a progress dialog and a toast. When the view
 * model emits CountrySelected, the fragment logs an analytics event and navigates to the auth or
 * the regular number screen, depending on navArgs.isAuth. Leaving through stop() resets the shared
 * view model first, then either pops back or reopens service selection with the saved query.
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
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.SelectNewNumberBinding
import com.dorvorio.onphone.domain.analytic.event.ServiceCountryClicked
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.activity.Stoppable
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setupSearch
import com.dorvorio.onphone.utils.extensions.showToastText
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SelectCountrySocialNetworkFragment : BaseFragment(), Stoppable {

    override fun shouldShowNavigationIcon() = true

    private val navArgs: SelectCountrySocialNetworkFragmentArgs by navArgs()

    private val analyticTracker: AnalyticTracker by inject()

    /**
     * Scoped to the activity, so its state outlives this fragment, which is why reset() runs on
     * exit and in onDestroy.
     */
    private val viewModel: SelectNewNumberViewModel by activityViewModel()

    /**
     * The first lambda builds the dialog and the second dismisses it; when each runs is decided by
     * dialogLifecycleDelegate.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate({
        createProgressDialog()
    }, {
        it.dismiss()
    })
    /**
     * Non-null only between onCreateView and onDestroyView, so getToolbar returns null outside
     * that window.
     */
    private var binding: SelectNewNumberBinding? = null
    private val back: () -> Unit = {
        proceedToNextStep()
    }

    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun stop() {
        proceedToNextStep()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectNewNumberBinding.inflate(inflater, container, false)
            .also {
                it.viewModel = viewModel
                it.lifecycleOwner = viewLifecycleOwner
                it.executePendingBindings()
            }
        // A true value shows the progress dialog and a false one hides it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }
        viewModel.loadErrorLive.observe(viewLifecycleOwner) {
            if (it) {
                showToastText(getString(R.string.couldnt_load_countries))
            }
        }
        // Collected in the view's lifecycle scope, so events stop arriving once the view is
        // destroyed.
        viewModel.eventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                is SelectNewNumberViewModel.Event.CountrySelected -> {
                    val countryCode = it.isoCode
                    val types = it.types
                    // all() on an empty list is true, so a country with no types is logged as VIP.
                    val isVip = types.all { it.isVip }
                    // ServiceCountryClicked is a single shared object whose fields are overwritten
                    // before each log, so values from the previous click stay on it until then.
                    analyticTracker.log(ServiceCountryClicked.apply {
                        country = countryCode
                        this.isVip = isVip
                    })

                    // The number types are passed as an array along with the service name, and
                    // isAuth decides which graph's action is used.
                    if (navArgs.isAuth) {
                        navigateSafely(
                            findNavController(),
                            SelectCountrySocialNetworkDirections.ToAuthSelectNumberAction(
                                countryCode,
                                types.toTypedArray(),
                                navArgs.serviceName
                            )
                        )
                    } else {
                        navigateSafely(
                            findNavController(),
                            AppNavDirections.NavigationSelectNumberAction(
                                countryCode,
                                types.toTypedArray(),
                                navArgs.serviceName
                            )
                        )
                    }
                }
                is SelectNewNumberViewModel.Event.ServiceSelected -> Unit
            }
        }
        // The binding was assigned above in this same call, so it cannot be null here.
        val root = binding!!.root
        root.applyVerticalPaddingInsets()
        return root
    }

    override fun onDestroy() {
        // Clears the shared view model, because the activity keeps it after this fragment is gone.
        viewModel.reset()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearch(binding?.toolbar, viewModel::searchSocialCountries)
        observeViewModel(viewModel)
        // Starts the load only after the search and observers are attached, so its first results
        // reach them.
        viewModel.getCountriesFromSheet()
    }

    private fun proceedToNextStep() {
        viewModel.reset()

        val serviceName = navArgs.serviceName
        val query = navArgs.query
        // Example: a serviceName of "Telegram" with query "tel" reopens service selection with
        // "tel", while "Other" or a missing query just pops back.
        if (serviceName == "Other" || query.isNullOrEmpty()) {
            popBackStack()
        } else {
            navigateSafely(
                navController(),
                AppNavDirections.SelectSocialNetworkAction(query)
            )
        }
    }
}
