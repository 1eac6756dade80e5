/*
 * Shows a goals list whose items, title text, button state and navigation all come from
 * GoalsViewModel. onCreateView inflates and stores the binding, onViewCreated wires the click
 * listener and the lifecycle-bound collectors, and onDestroyView clears the binding. The button
 * calls viewModel.onContinue, and events from navigationFlow either open number selection or show
 * a dialog built from a reused layout. The items are refilled each time the view reaches RESUMED.
 */
package com.dorvorio.onphone.ui.fragment

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.databinding.ButtonBinding
import com.dorvorio.onphone.databinding.LayoutCountriesListBinding
import com.dorvorio.onphone.ui.delegate.SupportNavigation
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.getNavController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.GoalsViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class GoalsFragment : BaseFragment() {

	val viewModel by viewModel<GoalsViewModel>()
	private val toolbarEnabled = true
	/**
	 * Goes to the tabs screen when the user is authorized, otherwise to country selection; it is
	 * handed to the base class as retryAction.
	 */
	private val backAction: () -> Unit = {
		if (viewModel.userAuthorized) {
			navigateSafely(
				findNavController(),
				GoalsFragmentDirections.ActionToTabs(null)
			)
		} else {
			navigateSafely(
				findNavController(),
				ActionOnlyNavDirections(com.dorvorio.onphone.R.id.action_to_select_country)
			)
		}
	}
	/**
	 * A single lazily inflated view is reused by every dialog this fragment shows, which is why
	 * createAndShowDialog detaches it first.
	 */
	private val dialogBinding by lazy {
		ButtonBinding.inflate(layoutInflater)
	}
	/**
	 * Set in onCreateView and nulled in onDestroyView so no views are held after the view is gone;
	 * onViewCreated stops early if it is null.
	 */
	private var binding: LayoutCountriesListBinding? = null
	internal var dialog: AlertDialog? = null

	override fun shouldShowNavigationIcon(): Boolean {
		return toolbarEnabled
	}

	override fun getToolbar(): Toolbar? = binding?.toolbar

	override val retryAction: (() -> Unit)?
		get() = backAction

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val newBinding = LayoutCountriesListBinding.inflate(inflater, container, false)
		binding = newBinding
		return newBinding.root.apply {
			applyVerticalPaddingInsets()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val binding = binding ?: return
		// Indent the first line of the title
		binding.emptyText.apply {
			// Converts 32 dp to pixels for the screen density, for example 64 px at density 2.0,
			// and uses it as the indent of the first line only.
			val topMarginDp =
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					32F,
					requireContext().resources.displayMetrics
				).toInt()
			// Falls back to an empty string when there is no context, in which case the span
			// covers zero characters.
			val fullText: String = this@GoalsFragment.context?.getString(com.dorvorio.onphone.R.string.goals_empty)
				?: ""
			val spaggableString = SpannableString(fullText)
			spaggableString.setSpan(
				/* what = */ LeadingMarginSpan.Standard(
					/* first = */ topMarginDp,
					/* rest = */ 0
				),
				/* start = */ 0,
				/* end = */ fullText.length,
				/* flags = */ 0
			)
			text = spaggableString
		}

		SupportNavigation().observeSupportState(viewLifecycleOwner, viewModel, getNavController())
		binding.button.setOnClickListener {
			viewModel.onContinue()
		}

		viewModel.items.observe(viewLifecycleOwner) {
			// Each emission builds a new adapter and replaces the old one, so the list shows
			// exactly the latest items without any diffing.
			val adapter = GroupAdapter<GroupieViewHolder>()
			binding.list.adapter = adapter
			adapter.addAll(it)
			adapter.notifyDataSetChanged()
		}
		viewModel.selectionChanges.collectIn(
			scope = viewLifecycleOwner.lifecycleScope,
			collector = object : FlowCollector<Boolean> {
				override suspend fun emit(value: Boolean) {
					// True gives the guide colour and enables the button; false gives gray and
					// disables it, so the look and the clickability always change together.
					binding.button.backgroundTintList = ColorStateList.valueOf(
						requireContext().getColor(
							if (value) com.dorvorio.onphone.R.color.guide_color else com.dorvorio.onphone.R.color.button_gray
						)
					)
					binding.button.isEnabled = value
				}
			}
		)
		viewModel.uiStateFlow
			.collectIn(viewLifecycleOwner.lifecycleScope, object : FlowCollector<GoalsViewModel.UiState> {
				override suspend fun emit(value: GoalsViewModel.UiState) {
					binding.titleText.text = requireContext().getString(value.descriptionTextResId)
				}
			})
		viewModel.navigationFlow
			.collectIn(viewLifecycleOwner.lifecycleScope, object : FlowCollector<GoalsViewModel.NavigationEvent> {
				override suspend fun emit(value: GoalsViewModel.NavigationEvent) {
					when (value) {
						is GoalsViewModel.NavigationEvent.Navigate -> {
							// registrationOnly maps to selectedItem 1, otherwise 0. Authorized
							// users get the app-level direction through getNavController, and the
							// others get this fragment's own direction.
							if (value.authorized) {
								navigateSafely(
									getNavController(),
									AppNavDirections.SelectNewNumberAction(
										/* selectedItem = */ if (value.registrationOnly) 1 else 0
									)
								)
							} else {
								navigateSafely(
									findNavController(),
									GoalsFragmentDirections.ActionToAuthSelectNewNumberCountry(
										/* selectedItem = */ if (value.registrationOnly) 1 else 0
									)
								)
							}
						}

						is GoalsViewModel.NavigationEvent.ToFax -> {
							createAndShowDialog()
						}
					}
				}

			})

		viewLifecycleOwner.lifecycleScope.launch {
			// fillItems runs again every time the view returns to RESUMED, for example after
			// coming back from another screen, and is cancelled when the view drops below that
			// state.
			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				viewModel.fillItems()
			}
		}
	}

	private fun createAndShowDialog() {
		(dialogBinding.root.parent as? ViewGroup)?.removeView(dialogBinding.root)
		dialog = AlertDialog.Builder(requireContext()).apply {
			setView(dialogBinding.root)
		}.create().apply {
			// Touching outside does not close the dialog; the action button below dismisses it.
			setCanceledOnTouchOutside(false)
		}.apply {
			dialogBinding.actionButton.setOnClickListener { _ ->
				this@GoalsFragment.dialog?.dismiss()
			}
		}
		// A transparent window background leaves only the inflated layout's own background
		// visible.
		dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent)
		dialog?.show()
	}

}
