/*
 * Shows a screen of social networks for the query passed in the navigation arguments, using a
 * screen-scoped view model built with that query and an activity-scoped view model shared with the
 * other new-number screens. Once the view exists, the fragment logs an analytics event, observes
 * the view model's chosen network and loading flag, then starts the load. A chosen network's page
 * id goes into the shared view model before navigating to country selection.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FragmentSelectSocialNetworkBinding
import com.dorvorio.onphone.domain.analytic.event.BrandScreenShowed
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.autoCleared
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel
import com.dorvorio.onphone.viewmodel.SelectSocialNetworkViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectSocialNetworkFragment : BaseFragment() {
	private var binding: FragmentSelectSocialNetworkBinding by autoCleared()
	private val analyticTracker: AnalyticTracker by inject()
	private val navArgs: SelectSocialNetworkFragmentArgs by navArgs()
	/**
	 * Koin passes the query to the view model's constructor, which reads the navigation arguments
	 * when the view model is first accessed.
	 */
	private val viewModel: SelectSocialNetworkViewModel by viewModel { parametersOf(navArgs.query) }
	private val activityViewModel: SelectNewNumberViewModel by activityViewModel()
	override fun shouldShowNavigationIcon() = true
	private val progressDialog by dialogLifecycleDelegate({
		createProgressDialog()
	}) {
		it.dismiss()
	}
	/**
	 * Navigates to the new-number country step with the argument 1.
	 */
	private val onBack = {
		val action =
			SelectSocialNetworkFragmentDirections.ActionToAuthSelectNewNumberCountry(1)
		findNavController().navigate(action)
	}

	/**
	 * The base class's retry runs this back navigation rather than reloading the list.
	 */
	override val retryAction = onBack

	override fun getToolbar(): Toolbar = binding.toolbar

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_social_network, container, false)
		binding.viewModel = viewModel
		// The layout binds to the view model's LiveData, so it needs a lifecycle owner to receive
		// updates.
		binding.lifecycleOwner = viewLifecycleOwner

		binding.root.applyVerticalPaddingInsets()
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		observeViewModel(viewModel)

		analyticTracker.log(BrandScreenShowed)

		viewModel.apply {
			socialNetworks.observe(viewLifecycleOwner) {
				// The page id is stored before navigating so the next screens can read it from the
				// shared view model.
				activityViewModel.selectedPageId = it.pageId
				val action =
					SelectSocialNetworkFragmentDirections.ActionToSelectCountrySocialNetwork(
						serviceName = it.name,
						isAuth = true,
						query = navArgs.query
					)
				findNavController().navigate(action)
			}

			loadingLiveData.observe(viewLifecycleOwner) {
				if (it) progressDialog.show() else progressDialog.dismiss()
			}

			// The load is started only after both observers are registered.
			loadSocialNetworks()
		}

	}
}
